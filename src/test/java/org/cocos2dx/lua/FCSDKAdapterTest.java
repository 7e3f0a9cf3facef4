/*
 * Robolectric tests that play the native layer. They call FCSDKAdapter's static entry points, or
 * its lcxEventhandler directly, and then check two logs: ShadowFCSDKAdapter.calls for what went
 * back to native code, and FCSDK.requests for what the SDK was asked. setUp launches AppActivity,
 * runs LCM_Init, and then clears both logs and FCSDK's product and balance lists, all of which are
 * static. Dialog tests take the latest AlertDialog and click its buttons, idling the main looper
 * so the click's work runs before the asserts.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import com.bellefen.fcsdk.sdk.FCSDK;
import com.bellefen.fcsdk.sdk.FCSDKActivation;
import com.bellefen.fcsdk.sdk.FCSDKAnnouncement;
import com.bellefen.fcsdk.sdk.FCSDKDayType;
import com.bellefen.fcsdk.sdk.FCSDKError;
import com.bellefen.fcsdk.sdk.FCSDKErrorCode;
import com.bellefen.fcsdk.sdk.FCSDKUpdater;
import com.bellefen.fcsdk.sdk.FCSDKUser;
import com.bellefen.fcsdk.sdk.Product;
import com.bellefen.fcsdk.sdk.PurchaseResult;
import com.bellefen.fcsdk.sdk.UserBalance;
import com.bellefen.fcsdk.sdk.WalletBalance;

import org.cocos2dx.nativelayer.ShadowFCSDKAdapter;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.List;

/** The native layer's calls into FCSDKAdapter, and what reaches the native layer back. */
@RunWith(RobolectricTestRunner.class)
public class FCSDKAdapterTest {

    /**
     * A role JSON with every field that SendExtData needs. Its values appear in the report as lv3,
     * created 1700000000, vip2 and balance 50, and dropping vip alone makes the whole JSON
     * skipped.
     */
    private static final String ROLE = "{\"roleId\":\"r1\",\"roleName\":\"Ann\",\"roleLevel\":3,\"createRoleTime\":1700000000,"
            + "\"zoneId\":\"s1\",\"zoneName\":\"One\",\"partyName\":\"p\",\"vip\":2,\"balance\":50}";

    /**
     * This is the same list object as the static log, so clearing it here clears that log.
     */
    private final List<String> calls = ShadowFCSDKAdapter.calls;
    private AppActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        FCSDKAdapter.LCM_Init();
        // Cleared after LCM_Init, so the calls and requests of that setup run don't count in the
        // tests.
        calls.clear();
        FCSDK.requests.clear();
        FCSDK.products.clear();
        FCSDK.userBalances.clear();
        FCSDK.walletBalances.clear();
    }

    private String lastCall() {
        return calls.get(calls.size() - 1);
    }

    private void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Button handlers may post work to the main looper; idling runs it before the next assert.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void initThenContinueSignsInAndSendsTokenAndUserId() {
        // Init reports the channel "vivo" and then success. Sign-in waits for ContinueInitProcess.
        FCSDKAdapter.LCM_Init();
        assertEquals("[SetChannelID(vivo), OnInitComplete(true)]", calls.toString());

        // ContinueInitProcess signs in. For user 10001, for example, the call is
        // OnLoginComplete(10001.<uuid>, 10001), because getIdToken gives the user id, a dot and a
        // random UUID. The post-sign-in announcement check is also requested.
        FCSDKAdapter.ContinueInitProcess();
        String userId = String.valueOf(FCSDK.getFCSDKUser().getFCSDKUserId());
        assertTrue(lastCall(), lastCall().matches("OnLoginComplete\\(" + userId + "\\.[0-9a-f-]+, " + userId + "\\)"));
        assertTrue(FCSDK.requests.contains("checkPostSignInAnnouncement"));

        // the initializer is spent after sign-in
        FCSDKAdapter.ContinueInitProcess();
        // The three calls are SetChannelID, OnInitComplete and OnLoginComplete; a second sign-in
        // would make four.
        assertEquals(3, calls.size());
    }

    @Test
    public void initFailureShowsUncancellableDialogWhoseRetryInitsAgain() {
        // An init error goes to a dialog and not to native code, so calls stays empty. The dialog
        // cannot be dismissed by back or by an outside touch.
        FCSDKAdapter.lcxEventhandler.onInitComplete(new FCSDKError(FCSDKErrorCode.NETWORK_ERROR.getErrorCode(), "offline"), null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("初始化失败！", shadowOf(dialog).getMessage());
        assertFalse(shadowOf(dialog).isCancelable());
        assertTrue(calls.isEmpty());

        // Retry runs init again: the SDK sees initAndSignIn, and native code now hears
        // OnInitComplete(true).
        click(dialog, AlertDialog.BUTTON_POSITIVE);
        assertEquals("[initAndSignIn]", FCSDK.requests.toString());
        assertEquals("OnInitComplete(true)", lastCall());
    }

    @Test
    public void signInErrorsShowMessageByCodeWithRetryAndExit() {
        // Each listed error code has its own message, paired by index with messages. The test only
        // checks that the dialog text contains that message.
        FCSDKErrorCode[] codes = {FCSDKErrorCode.TOTP_FAILED, FCSDKErrorCode.USER_TEMPORARILY_BANNED,
                FCSDKErrorCode.USER_PERMANENTLY_BANNED, FCSDKErrorCode.USER_CANCEL, FCSDKErrorCode.REAL_NAME_REQUIRED};
        String[] messages = {"设备时间异常", "临时冻结", "永久冻结", "用户取消登录", "实名制认证"};
        for (int i = 0; i < codes.length; i++) {
            FCSDKAdapter.lcxEventhandler.onSignInComplete(new FCSDKError(codes[i].getErrorCode(), "x"), null);
            String message = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
            assertTrue(message, message.contains(messages[i]));
        }
        // Any other code, here NETWORK_ERROR, falls back to the generic sign-in failure message.
        FCSDKAdapter.lcxEventhandler.onSignInComplete(new FCSDKError(FCSDKErrorCode.NETWORK_ERROR.getErrorCode(), "x"), null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("登录失败", shadowOf(dialog).getMessage().toString());

        // The positive button retries sign-in with store type CN; the negative one finishes the
        // activity.
        click(dialog, AlertDialog.BUTTON_POSITIVE);
        assertEquals("signIn CN", FCSDK.requests.get(0));
        click(dialog, AlertDialog.BUTTON_NEGATIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void loginAndLogout() {
        // Logout passes the SDK's sign-out message through unchanged as OnLogoutComplete.
        FCSDKAdapter.Logout();
        assertEquals("[OnLogoutComplete(signed out)]", calls.toString());

        // Signing in after the logout reports OnLoginComplete.
        FCSDKAdapter.Login();
        assertTrue(lastCall().startsWith("OnLoginComplete("));

        // already signed in: nothing reaches the native layer and no dialog shows
        FCSDKAdapter.Login();
        assertEquals(2, calls.size());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // a sign-in whose id token can't be had signs out, so the native layer can sign in again
        FCSDKAdapter.Logout();
        calls.clear();
        // Logout left the SDK with no user, and that is what makes getIdToken fail here, even
        // though user 5 is passed in.
        FCSDKAdapter.lcxEventhandler.onSignInComplete(null, new FCSDKUser(5));
        assertEquals("[OnLogoutComplete(signed out)]", calls.toString());
    }

    @Test
    public void sdkEventsReachNativeLayerAndDefaultUi() {
        FCSDK.EventHandler handler = FCSDKAdapter.lcxEventhandler;
        // Every event here except the restored purchases is forwarded to native code. Update,
        // announcement and activation also get the SDK's default UI. A null message arrives as an
        // empty string, and activation is forwarded with no argument. Restored purchases with
        // empty lists cause no call at all.
        handler.onRemoteMessage(null, "room9");
        handler.onUpdate(new FCSDKUpdater("v2"));
        handler.onAnnouncement(new FCSDKAnnouncement("news"));
        handler.onActivation(new FCSDKActivation("code"));
        handler.onAutoRestorePurchases(null, new PurchaseResult(Collections.emptyList(), Collections.emptyList()));

        assertEquals("[OnRemoteMessage(, room9), OnUpdate(v2), OnAnnouncement(news), OnActivation()]", calls.toString());
        assertEquals("[showDefault updater v2, showDefault announcement news, showDefaultDialog activation code]",
                FCSDK.requests.toString());
    }

    @Test
    public void menuBarAgreementAccountCancellationAndEventReport() throws InterruptedException {
        // Menu bar 1 becomes TOP_RIGHT, and agreement 0 and 1 become PRIVACY and USER.
        FCSDKAdapter.ShowMenubar(1);
        FCSDKAdapter.HideMenubar();
        FCSDKAdapter.ShowAgreement(0);
        FCSDKAdapter.ShowAgreement(1);
        // native code calls from its own thread; the SDK UI must wait for the UI thread
        Thread nativeThread = new Thread(FCSDKAdapter::ShowAccountCancellation);
        nativeThread.start();
        nativeThread.join();
        // Only four requests are logged so far: the account-cancellation request was posted to the
        // UI thread and has not run yet.
        assertEquals(4, FCSDK.requests.size());
        // Running the main looper lets the posted request through, as the fifth entry.
        shadowOf(Looper.getMainLooper()).idle();
        // The event key and its JSON reach reportEvent unchanged.
        FCSDKAdapter.SendAliYunExtData("level_up", "{\"lv\":4}");

        assertEquals("[showMenuBar TOP_RIGHT, hideMenuBar, showAgreement PRIVACY, showAgreement USER, "
                + "showAccountCancellation, reportEvent level_up {\"lv\":4}]", FCSDK.requests.toString());
    }

    @Test
    public void sendExtDataReportsRoleAndSkipsIncompleteJson() {
        // The single report combines the user id with every ROLE field, in the order shown in the
        // expected string.
        FCSDKAdapter.SendExtData("u7", ROLE);
        assertEquals("[putInGameUserInfo user u7 role r1 Ann lv3 created 1700000000 server s1 One p vip2 balance 50]",
                FCSDK.requests.toString());

        // Without vip, the JSON is skipped as a whole, so no second request is made.
        FCSDKAdapter.SendExtData("u7", ROLE.replace("\"vip\":2,", ""));
        assertEquals(1, FCSDK.requests.size());
    }

    @Test
    public void localNotificationsAddAndRemoveById() {
        // Each Notice call returns true when the notification is added. Day of week 8 is refused
        // with false and adds nothing.
        assertTrue(FCSDKAdapter.NoticeOnce(12, 9, 30, "t", "d"));
        assertTrue(FCSDKAdapter.NoticeEveryDay(13, 9, 30, "t", "d", 60));
        assertTrue(FCSDKAdapter.NoticeEveryDayOfWeek(14, 9, 30, "t", "d", 3));
        assertFalse(FCSDKAdapter.NoticeEveryDayOfWeek(15, 9, 30, "t", "d", 8));
        // Ids are stored as strings in insertion order, so the keys print as [12, 13, 14].
        assertEquals("[12, 13, 14]", FCSDK.notifications.keySet().toString());
        // Day 3 maps to TUESDAY.
        assertEquals(FCSDKDayType.TUESDAY, FCSDKAdapter.GetDayType(3));

        // Removing an id reports whether it was present, so a second removal of 12 gives false.
        // RemoveAllNotification returns 0 here and empties the map.
        assertTrue(FCSDKAdapter.RemoveOneNotification(12));
        assertFalse(FCSDKAdapter.RemoveOneNotification(12));
        assertEquals(0, FCSDKAdapter.RemoveAllNotification());
        assertTrue(FCSDK.notifications.isEmpty());
    }

    @Test
    public void purchaseNeedsFetchedProductsAndForwardsTheResult() {
        String memo = "{\"server_id\":\"s9\"}";
        // With no products fetched, the fetch still succeeds, but Purchase fails with code 1
        // without asking the SDK.
        FCSDKAdapter.FetchVCBundle();
        FCSDKAdapter.Purchase("sku_1", memo);
        assertEquals("[OnFetchBundleComplete(true), OnPurchaseComplete(false, " + memo + ", sku_1, 1)]", calls.toString());

        // Once sku_1 is in the fetched list, the SDK is asked, with server_id s9 taken from the
        // memo. FCSDK answers unpaid by default, so the code is PURCHASE_FAILED's.
        FCSDK.products.add(new Product("sku_1"));
        FCSDKAdapter.FetchVCBundle();
        FCSDKAdapter.Purchase("sku_1", memo);
        assertEquals("OnPurchaseComplete(false, " + memo + ", sku_1, " + FCSDKErrorCode.PURCHASE_FAILED.getErrorCode() + ")", lastCall());
        assertEquals("purchase sku_1 server s9", FCSDK.requests.get(0));

        // This one purchase is paid, giving success with code 0 and the same memo and product.
        FCSDK.setNextPurchasePaid();
        FCSDKAdapter.Purchase("sku_1", memo);
        assertEquals("OnPurchaseComplete(true, " + memo + ", sku_1, 0)", lastCall());
    }

    @Test
    public void balancesReportOnlyTheirOwnEntry() {
        // Empty lists give failure with zeros for both balances.
        FCSDKAdapter.GetCurrentBalanceLCX("s1");
        FCSDKAdapter.GetCurrentWalletBalance();
        assertEquals("[OnGetBalanceComplete(false, 0, 0), OnGetWalletBalanceComplete(false, 0, 0)]", calls.toString());
        calls.clear();

        // Only the Lcoin and CNY entries are reported, as 30, 5 and 12, 3, each after its show
        // call. The Gem and USD entries are ignored.
        FCSDK.userBalances.add(new UserBalance("Gem", 1, 1));
        FCSDK.userBalances.add(new UserBalance("Lcoin", 30, 5));
        FCSDK.walletBalances.add(new WalletBalance("USD", BigDecimal.ONE, BigDecimal.ONE));
        FCSDK.walletBalances.add(new WalletBalance("CNY", new BigDecimal("12"), new BigDecimal("3")));
        FCSDKAdapter.GetCurrentBalanceLCX("s1");
        FCSDKAdapter.GetCurrentWalletBalance();
        assertEquals("[OnShowBalance(true), OnGetBalanceComplete(true, 30, 5), "
                + "OnShowWalletBalance(true), OnGetWalletBalanceComplete(true, 12, 3)]", calls.toString());

        // Removing the Lcoin and CNY entries at index 1 brings the failure back, even though other
        // entries remain.
        FCSDK.userBalances.remove(1);
        FCSDK.walletBalances.remove(1);
        calls.clear();
        FCSDKAdapter.GetCurrentBalanceLCX("s1");
        FCSDKAdapter.GetCurrentWalletBalance();
        assertEquals("[OnGetBalanceComplete(false, 0, 0), OnGetWalletBalanceComplete(false, 0, 0)]", calls.toString());
    }
}
