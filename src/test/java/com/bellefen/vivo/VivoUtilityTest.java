/*
 * Robolectric tests that drive VivoUtility through the alliance-SDK methods and check two records.
 * One is what the shared Listener heard. The other is what VivoUnionSDK wrote to its static
 * reports and missedOrders lists. Every test launches AppActivity, clears those static lists and
 * then runs onCreate, which makes onPrivacyAgreed the first report. Purchases go through a helper
 * that idles the main looper, so their results have arrived before the asserts.
 */
package com.bellefen.vivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.bellefen.alliance.common.interfaces.AllianceInterface;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import org.cocos2dx.lua.AppActivity;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The alliance SDK's calls into its vivo plug-in, and what the plug-in tells vivo and the listeners. */
@RunWith(RobolectricTestRunner.class)
public class VivoUtilityTest {

    /**
     * Pay parameters that the plug-in accepts. orderAmount 600 comes back as price "600" in the
     * paid order. Removing signature is enough to make them a format error.
     */
    private static final String PAY = "{\"productName\":\"Gems\",\"productDesc\":\"60 gems\",\"orderAmount\":600,"
            + "\"signature\":\"sig\",\"cpOrderNumber\":\"cp-1\"}";

    /** Every listener of the alliance SDK, writing down what it hears. */
    private static class Listener implements AllianceInterface.OnSignInListener, AllianceInterface.OnSignOutListener,
            AllianceInterface.OnPurchaseListener, AllianceInterface.OnQuitListener {

        /**
         * Each callback appends a fixed tag, and tests compare the whole list as toString, so the
         * tags and their order must match exactly. Sign-in and purchase both have onSuccess,
         * onCancel and onFailed, and the parameter lists tell the overloads apart.
         */
        final List<String> heard = new ArrayList<>();
        /**
         * Holds the data of the last successful sign-in; it stays null otherwise.
         */
        Map<String, String> userData;

        @Override
        public void onSuccess(Map<String, String> userData) {
            this.userData = userData;
            heard.add("signIn onSuccess");
        }

        @Override
        public void onCancel() {
            heard.add("signIn onCancel");
        }

        @Override
        public void onFailed(int code, String message) {
            heard.add("onFailed " + code + " " + message);
        }

        @Override
        public void onComplete(String message) {
            heard.add("signOut onComplete " + message);
        }

        @Override
        public void onSuccess(String productId, String orderInfo, String extra) {
            heard.add("purchase onSuccess " + orderInfo);
        }

        @Override
        public void onCancel(String message) {
            heard.add("purchase onCancel " + message);
        }

        @Override
        public void onComplete() {
            heard.add("quit onComplete");
        }
    }

    private final VivoUtility vivo = VivoUtility.getInstance();
    private final Listener listener = new Listener();
    private Activity activity;

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, as a real launch does.
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        // These lists are static and would carry over between tests. Clearing them before onCreate
        // makes onPrivacyAgreed index 0 of reports.
        VivoUnionSDK.reports.clear();
        VivoUnionSDK.missedOrders.clear();
        vivo.onCreate(activity);
    }

    private void purchase(String payParams) {
        vivo.purchase(activity, "CNY", payParams, listener);
        // Runs whatever the purchase posted to the main looper, so the listener calls have
        // happened before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void onCreateReadsAppIdAndCpIdAndAgreesPrivacy() {
        assertEquals("YOUR_VIVO_APP_ID", VivoUtility.appId);
        assertEquals("YOUR_VIVO_CP_ID", VivoUtility.cpId);
        assertEquals("[onPrivacyAgreed]", VivoUnionSDK.reports.toString());
    }

    @Test
    public void signInGivesUserDataAndCancelGivesOnCancel() {
        // Sign-in completes during the call here. The returned map must echo the redirect URL,
        // carry a uid and a userName built from the account, and have no isSwitchingAccount key.
        vivo.signIn(activity, "https://game.example/redirect", listener);
        Map<String, String> data = listener.userData;
        assertEquals("https://game.example/redirect", data.get("redirectUrl"));
        assertTrue(data.get("uid").startsWith("openid-"));
        assertTrue(data.get("userName").startsWith("用户player"));
        assertFalse(data.containsKey("isSwitchingAccount"));

        // Calling the stored account callback directly plays a cancel event from vivo. It reaches
        // the same listener, so the plug-in keeps that listener after a success.
        vivo.mAccountCallback.onVivoAccountLoginCancel();
        assertEquals("[signIn onSuccess, signIn onCancel]", listener.heard.toString());
    }

    @Test
    public void signInWithoutActivityOrListenerDoesNothing() {
        vivo.signIn(null, "u", listener);
        vivo.signIn(activity, "u", null);
        assertTrue(listener.heard.isEmpty());
    }

    @Test
    public void vivoLogoutCompletesSignOut() {
        vivo.setSignOutListener(activity, listener);
        // A logout from vivo becomes onComplete with a null message, which the Listener writes as
        // "null".
        vivo.mAccountCallback.onVivoAccountLogout(0);
        assertEquals("[signOut onComplete null]", listener.heard.toString());
    }

    @Test
    public void purchaseUnpaidPaidAndCancelled() throws Exception {
        // With no result set, the pay fails with code 400 and a JSON message whose errCode is
        // PAY_FAILED. remove(0) leaves heard empty for the next step.
        purchase(PAY);
        String failed = listener.heard.remove(0);
        assertTrue(failed, failed.startsWith("onFailed 400 ") && failed.contains("\"errCode\":\"" + VivoUnionSDK.PAY_FAILED + "\""));

        // Result 0 pays: the order JSON echoes cpOrderNumber "cp-1" and price "600". reports index
        // 1, after onPrivacyAgreed, completes just that transNo, with false.
        VivoUnionSDK.setNextPayResult(0);
        purchase(PAY);
        JSONObject order = new JSONObject(listener.heard.remove(0).substring("purchase onSuccess ".length()));
        assertEquals("cp-1", order.getString("cpOrderNumber"));
        assertEquals("600", order.getString("price"));
        assertEquals("[reportOrderComplete [" + order.getString("transNo") + "] false]", VivoUnionSDK.reports.subList(1, 2).toString());

        // Result -1 goes to onCancel with only an errMsg, not to onFailed.
        VivoUnionSDK.setNextPayResult(-1);
        purchase(PAY);
        assertEquals("[purchase onCancel {\"errMsg\":\"支付取消\"}]", listener.heard.toString());
    }

    @Test
    public void purchaseUnknownResultQueriesMissedOrders() {
        // Result -100 counts as unknown. A toast asks the user to query the order, and the missed
        // order T2 is reported complete with true.
        vivo.signIn(activity, "u", listener);
        VivoUnionSDK.missedOrders.add(new OrderResultInfo("cp-2", "T2", "600"));
        VivoUnionSDK.setNextPayResult(-100);
        purchase(PAY);
        assertEquals("未知状态，请查询订单", ShadowToast.getTextOfLatestToast());
        assertTrue(VivoUnionSDK.reports.contains("reportOrderComplete [T2] true"));
    }

    @Test
    public void purchaseWithoutAppIdOrWithBadPayInfoFailsWith400() {
        // Both failures use code 400: first PAY without a signature, then a valid PAY with appId
        // null. The next setUp's onCreate reads appId again.
        purchase(PAY.replace("\"signature\":\"sig\",", ""));
        VivoUtility.appId = null;
        purchase(PAY);
        assertEquals("[onFailed 400 {\"errMsg\":\"pay info format error\"}, onFailed 400 {\"errMsg\":\"appId is null\"}]",
                listener.heard.toString());
    }

    @Test
    public void missedOrdersFoundAtSignInAreReportedComplete() {
        // Both missed orders go into one report, in list order. It is index 1 because
        // onPrivacyAgreed is index 0.
        VivoUnionSDK.missedOrders.add(new OrderResultInfo("cp-3", "T3", "600"));
        VivoUnionSDK.missedOrders.add(new OrderResultInfo("cp-4", "T4", "600"));
        vivo.signIn(activity, "u", listener);
        assertEquals("reportOrderComplete [T3, T4] true", VivoUnionSDK.reports.get(1));
    }

    @Test
    public void quitCompletesOnExitConfirm() {
        // quit returns true and runs the quit listener before it returns.
        vivo.setQuitListener(activity, listener);
        assertTrue(vivo.quit(activity));
        assertEquals("[quit onComplete]", listener.heard.toString());
    }

    @Test
    public void setExtDataReportsRoleInfoAndIgnoresEmptyInput() {
        vivo.signIn(activity, "u", listener);
        // The empty string sends nothing. The JSON gives one reportRoleInfo carrying id, level,
        // name, zone id and zone name.
        vivo.setExtData(activity, "");
        vivo.setExtData(activity, "{\"roleId\":\"r1\",\"roleLevel\":\"3\",\"zoneId\":\"s1\",\"roleName\":\"Ann\",\"zoneName\":\"One\"}");
        assertEquals("[onPrivacyAgreed, reportRoleInfo r1 lv3 Ann area s1 One]", VivoUnionSDK.reports.toString());
    }

    @Test
    public void newIntentWhilePayingCancelsThePurchase() {
        // There is no looper idle here: the purchase is still open when onNewIntent comes, and it
        // is cancelled with an errMsg that names onNewIntent.
        vivo.purchase(activity, "CNY", PAY, listener);
        vivo.onNewIntent(activity, new Intent());
        assertEquals("[purchase onCancel {\"errMsg\":\"支付取消,onNewIntent\"}]", listener.heard.toString());
    }
}
