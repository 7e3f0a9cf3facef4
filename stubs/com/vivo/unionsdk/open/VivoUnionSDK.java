// Stand-in for vivo's union SDK (vivo account sign-in and payment); not the real SDK, see README.md.
// It keeps its state in memory, answers at once (payments later, on the main thread) and logs each call.
package com.vivo.unionsdk.open;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class VivoUnionSDK {

    /** The result code of a payment that did not go through. */
    public static final int PAY_FAILED = -2;

    private static final String TAG = "VivoUnionSDK-stub";

    /** What the SDK was told: privacy agreed, role info, completed orders; oldest first. */
    public static final List<String> reports = new ArrayList<>();
    /** Paid orders whose result never reached the game; empty until a test adds some. */
    public static final List<OrderResultInfo> missedOrders = new ArrayList<>();

    private static VivoAccountCallback accountCallback;
    private static MissOrderEventHandler missOrderEventHandler;
    private static int nextPayResult = PAY_FAILED;
    private static int lastAccount = 0;

    private static void report(String report) {
        Log.d(TAG, report);
        reports.add(report);
    }

    public static void onPrivacyAgreed(Activity activity) {
        report("onPrivacyAgreed");
    }

    public static void registerAccountCallback(Activity activity, VivoAccountCallback callback) {
        accountCallback = callback;
    }

    /** Signs a new local account in. */
    public static void login(Activity activity) {
        lastAccount++;
        accountCallback.onVivoAccountLogin("player" + lastAccount, "openid-" + lastAccount, UUID.randomUUID().toString());
    }

    /**
     * Answers later on the main thread, as the payment screen would: unpaid, unless a test has set the
     * next result with setNextPayResult.
     */
    public static void payV2(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
        int result = nextPayResult;
        nextPayResult = PAY_FAILED;
        String transNo = result == 0 ? "vivo" + UUID.randomUUID().toString().replace("-", "") : null;
        Log.d(TAG, "payV2 " + payInfo.getCpOrderNo() + " result " + result);
        OrderResultInfo order = new OrderResultInfo(payInfo.getCpOrderNo(), transNo, payInfo.getOrderAmount());
        new Handler(Looper.getMainLooper()).post(() -> callback.onVivoPayResult(result, order));
    }

    /** For tests only: the result code of the next payment (0 paid, -1 cancelled, -100 unknown). */
    public static void setNextPayResult(int result) {
        nextPayResult = result;
    }

    public static void registerMissOrderEventHandler(Activity activity, MissOrderEventHandler handler) {
        missOrderEventHandler = handler;
    }

    /** Hands the missed orders to the registered handler, once. */
    public static void queryMissOrderResult(String uid) {
        List<OrderResultInfo> orders = new ArrayList<>(missedOrders);
        missedOrders.clear();
        missOrderEventHandler.process(orders);
    }

    public static void reportOrderComplete(List<String> transNos, boolean fromMissOrder) {
        report("reportOrderComplete " + transNos + " " + fromMissOrder);
    }

    public static void reportRoleInfo(VivoRoleInfo roleInfo) {
        report("reportRoleInfo " + roleInfo);
    }

    public static void exit(Activity activity, VivoExitCallback callback) {
        callback.onExitConfirm();
    }
}
