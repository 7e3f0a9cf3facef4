// Stand-in for the publisher's FCSDK (sign-in, billing, notifications); not the real SDK, see README.md.
// It keeps its state in memory, answers at once and logs each call.
package com.bellefen.fcsdk.sdk;

import android.app.Activity;
import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class FCSDK {

    public interface EventHandler {
        void onInitComplete(FCSDKError error, FCSDKInitializer initializer);
        void onRemoteMessage(String msg, String roomId);
        void onUpdate(FCSDKUpdater updater);
        void onAnnouncement(FCSDKAnnouncement announcement);
        void onActivation(FCSDKActivation activation);
        void onSignOutComplete(String msg);
        void onSignInComplete(FCSDKError error, FCSDKUser user);
        void onAutoRestorePurchases(FCSDKError error, PurchaseResult result);
    }

    public interface GetIdTokenCallback { void onComplete(FCSDKError error, String token); }
    public interface PutInGameUserInfoResultCallback { void onComplete(FCSDKError error); }
    public interface AddLocalNotificationCallback { void onComplete(FCSDKError error); }
    public interface GetProductListCallback { void onComplete(FCSDKError error, List<Product> products); }
    public interface GetUserBalanceCallback { void onComplete(FCSDKError error, List<UserBalance> balances); }
    public interface GetWalletBalanceCallback { void onComplete(FCSDKError error, List<WalletBalance> balances); }
    public interface PurchaseResultCallback { void onComplete(FCSDKError error); }

    private static final String TAG = "FCSDK-stub";

    /** What the app asked of the SDK and its own UI, oldest first. */
    public static final List<String> requests = new ArrayList<>();
    /** Local notifications by id. */
    public static final Map<String, FCSDKNotificationRequest> notifications = new LinkedHashMap<>();
    /** What the store and the wallet hold; empty until a caller adds some. */
    public static final List<Product> products = new ArrayList<>();
    public static final List<UserBalance> userBalances = new ArrayList<>();
    public static final List<WalletBalance> walletBalances = new ArrayList<>();

    private static final String affCode = "vivo";
    private static EventHandler handler;
    private static FCSDKUser user;
    /**
     * User ids come from this counter, so the first local user in a process is 10001 and each
     * later sign-in gets the next number; nothing resets it.
     */
    private static long lastUserId = 10000;
    private static boolean nextPurchasePaid;

    static void ask(String request) {
        Log.d(TAG, request);
        requests.add(request);
    }

    public static String getAffCode() {
        return affCode;
    }

    public static void initAndSignIn(Activity activity, EventHandler eventHandler) {
        ask("initAndSignIn");
        handler = eventHandler;
        // In this stub the initializer signs a new local user in as soon as proceed() runs. The
        // handler is stored first because signInLocalUser, signIn and signOut all report through
        // it, so initAndSignIn has to run before any of them.
        handler.onInitComplete(null, FCSDK::signInLocalUser);
    }

    public static void signIn(Activity activity, SignInStoreType storeType) {
        ask("signIn " + storeType);
        if (user != null) {
            handler.onSignInComplete(new FCSDKError(FCSDKErrorCode.USER_ALREADY_SIGNED_IN.getErrorCode(), "user already signed in"), null);
        } else {
            signInLocalUser();
        }
    }

    private static void signInLocalUser() {
        user = new FCSDKUser(++lastUserId);
        handler.onSignInComplete(null, user);
    }

    public static void signOut(Activity activity) {
        ask("signOut");
        user = null;
        handler.onSignOutComplete("signed out");
    }

    public static FCSDKUser getFCSDKUser() {
        return user;
    }

    public static void getIdToken(GetIdTokenCallback callback) {
        if (user == null) {
            callback.onComplete(new FCSDKError(FCSDKErrorCode.USER_NOT_SIGNED_IN.getErrorCode(), "no user signed in"), null);
        } else {
            // The token is the user id, a dot and a random UUID, for example 10001 followed by a
            // new UUID, so each call gives a different token.
            callback.onComplete(null, user.getFCSDKUserId() + "." + UUID.randomUUID());
        }
    }

    public static void checkPostSignInAnnouncement() {
        ask("checkPostSignInAnnouncement");
    }

    public static void showMenuBar(Activity activity, MenuBarPosition position) {
        ask("showMenuBar " + position);
    }

    public static void hideMenuBar(Activity activity) {
        ask("hideMenuBar");
    }

    public static void showAgreement(Activity activity, AgreementType type) {
        ask("showAgreement " + type);
    }

    public static void showAccountCancellation(Activity activity) {
        ask("showAccountCancellation");
    }

    public static void reportEvent(String key, String data) {
        ask("reportEvent " + key + " " + data);
    }

    public static void putInGameUserInfo(Activity activity, InGameUserInfo info, PutInGameUserInfoResultCallback callback) {
        ask("putInGameUserInfo " + info);
        callback.onComplete(null);
    }

    public static void addLocalNotification(Activity activity, FCSDKNotificationRequest request, AddLocalNotificationCallback callback) {
        ask("addLocalNotification " + request.getId());
        notifications.put(request.getId(), request);
        callback.onComplete(null);
    }

    public static boolean removeLocalNotification(Activity activity, String id) {
        ask("removeLocalNotification " + id);
        return notifications.remove(id) != null;
    }

    public static void removeAllLocalNotifications(Activity activity) {
        ask("removeAllLocalNotifications");
        notifications.clear();
    }

    public static void getProductList(Activity activity, GetProductListCallback callback) {
        callback.onComplete(null, new ArrayList<>(products));
    }

    public static void getUserBalance(String serverId, GetUserBalanceCallback callback) {
        callback.onComplete(null, new ArrayList<>(userBalances));
    }

    public static void getWalletBalance(GetWalletBalanceCallback callback) {
        callback.onComplete(null, new ArrayList<>(walletBalances));
    }

    /** Answers unpaid, unless a test has called setNextPurchasePaid. */
    public static void purchase(Activity activity, Product product, String memo, String serverId, PurchaseResultCallback callback) {
        ask("purchase " + product.getProductId() + " server " + serverId);
        boolean paid = nextPurchasePaid;
        nextPurchasePaid = false;
        callback.onComplete(paid ? null : new FCSDKError(FCSDKErrorCode.PURCHASE_FAILED.getErrorCode(), "not paid"));
    }

    /** For tests only: the next purchase goes through. */
    public static void setNextPurchasePaid() {
        nextPurchasePaid = true;
    }
}
