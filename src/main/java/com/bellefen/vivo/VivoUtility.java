/*
 * Connects the shared alliance store interface to the vivo union SDK through a lazily created
 * singleton. onCreate reads the app id from the alliance XML and a cp id from manifest metadata,
 * records privacy consent and registers a handler for missed orders. signIn registers the account
 * callback and starts login, and a successful login stores the openid in uid and hands a request
 * map to the sign-in listener. purchase parses JSON pay parameters into static fields and a
 * VivoPayInfo, then mVivoPayCallback turns the SDK result into success, cancel or failure JSON for
 * the listener and reports paid orders back. onCreate must run before purchase, and signIn before
 * setExtData or an unknown pay result, because they rely on appId and mActivity.
 */
package com.bellefen.vivo;

import android.app.Activity;
import android.content.Intent;
import android.content.res.XmlResourceParser;
import android.text.TextUtils;
import android.widget.Toast;

import com.bellefen.alliance.common.event.StoreEventLogger;
import com.bellefen.alliance.common.event.StoreLogEvent;
import com.bellefen.alliance.common.interfaces.AllianceInterface;
import com.bellefen.alliance.common.interfaces.AllianceUtility;
import com.bellefen.alliance.common.util.StoreLog;
import com.bellefen.alliance.common.util.StoreResource;
import com.bellefen.alliance.common.util.Utils;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParserException;

public class VivoUtility extends AllianceUtility {

    private static final String TAG = "VivoUtility";

    /**
     * Created on the first getInstance call and returned by every later call.
     */
    private static VivoUtility mVivoUtility = null;
    private Activity mActivity;
    /**
     * The openid from the latest successful login, sent as the extUid of each payment and used to
     * query missed orders.
     */
    private String uid;

    private AllianceInterface.OnSignInListener mOnSignInListener;
    private AllianceInterface.OnSignOutListener mOnSignOutListener;
    private String mRedirectUrl;
    private JSONObject roleInfo;

    private HashMap<String, String> orderInfo;

    /**
     * signIn sets this to true just before checking it.
     */
    private boolean isInit = false;

    /**
     * Static, so the pay callback, sendProp and onNewIntent all report to the listener passed to
     * the most recent purchase call.
     */
    public static AllianceInterface.OnPurchaseListener mOnPurchaseListener;

    private boolean isSwitchingAccount = false;
    private AllianceInterface.OnQuitListener mOnQuitListener;
    /**
     * True from the start of purchase until the pay callback runs; onNewIntent reads it to decide
     * whether to report a cancel.
     */
    private boolean isInPay = false;

    // vivo Info
    public static String appId;
    /**
     * These static fields hold the values from the latest purchase call and are overwritten on
     * every call.
     */
    public static String mPayParams;
    public static String cpId;
    public static String transNo;
    public static String productName;
    public static String productDesc;
    public static String price;
    public static String signature;

    /**
     * Registered with the SDK in signIn, which returns before registering if the listener is null,
     * so mOnSignInListener is set whenever these callbacks fire.
     */
    VivoAccountCallback mAccountCallback = new VivoAccountCallback() {

        @Override
        public void onVivoAccountLogin(String username, String openid, String authtoken) {
            StoreLog.d(TAG, "onAccountLogin - name=" + username + ", openid=" + openid);
            StoreLog.i(TAG, "login succes");
            // Reset before the map is built, so a map from a login here never carries the
            // isSwitchingAccount key.
            isSwitchingAccount = false;
            VivoUtility.this.uid = openid;
            HashMap<String, String> map = setRequestData(username, openid, authtoken, isSwitchingAccount);
            mOnSignInListener.onSuccess(map);
            StoreEventLogger.logEvent(StoreLogEvent.ALLIANCE_LOGIN_SUCCESS);
            // Once the user is known, asks the SDK to look up unfinished orders for this openid.
            VivoUnionSDK.queryMissOrderResult(uid);
        }

        @Override
        public void onVivoAccountLogout(int requestCode) {
            StoreLog.d(TAG, "requstCode:" + requestCode);
            // The sign-out listener is optional and is skipped when none was set.
            if(mOnSignOutListener != null)
                mOnSignOutListener.onComplete(null);
        }

        @Override
        public void onVivoAccountLoginCancel() {
            StoreLog.d(TAG, "onVivoAccountLoginCancel");
            mOnSignInListener.onCancel();
            StoreEventLogger.logEvent(StoreLogEvent.ALLIANCE_LOGIN_ERROR);
        }
    };

    private VivoUtility() {

    }

    public static VivoUtility getInstance() {
        if (mVivoUtility == null) {
            mVivoUtility = new VivoUtility();
        }
        return mVivoUtility;
    }

    @Override
    public void init(Activity activity, JSONObject jsonObject) {
        StoreLog.i(TAG, "init");
    }

    @Override
    public void signIn(Activity activity, String redirectUrl, AllianceInterface.OnSignInListener listener) {
        StoreLog.i(TAG, "signIn");
        StoreLog.d(TAG, "redirectUrl:" + redirectUrl);
        StoreLog.d(TAG, "listener:" + listener);
        StoreLog.d(TAG, "activity:" + activity);
        // With a null activity or listener it returns without calling any listener, so the caller
        // gets no result.
        if(activity == null) {
            StoreLog.e(TAG, "activity is null!");
            return;
        }
        if(listener == null) {
            StoreLog.e(TAG, "listener is null!");
            return;
        }
        isInit = true;
        mRedirectUrl = redirectUrl;
        mOnSignInListener = listener;
        mActivity = activity;

        // The callback is registered before login so the login outcome reaches mAccountCallback.
        VivoUnionSDK.registerAccountCallback(activity, this.mAccountCallback);

        // isInit was set to true two lines above, so this branch starts login.
        if (isInit) {
            login(activity);
        } else {
            listener.onFailed(101, "init error");
        }
    }

    private void login(Activity activity) {
        StoreEventLogger.logEvent(StoreLogEvent.ALLIANCE_LOGIN_INIT);
        VivoUnionSDK.login(activity);
    }

    @Override
    public void setSignOutListener(Activity activity, AllianceInterface.OnSignOutListener listener) {
        StoreLog.i(TAG, "setSignOutListener");
        mOnSignOutListener = listener;
    }

    @Override
    public void purchase(final Activity activity, String gameMoneyType, String payParams, AllianceInterface.OnPurchaseListener listener) {
        StoreLog.i(TAG, "purchase params:" + payParams);
        // The listener and params are stored before validation, so the pay callback and
        // onNewIntent use them.
        mOnPurchaseListener = listener;
        mPayParams = payParams;
        isInPay = true;
        HashMap map = new HashMap();

        // appId comes from onCreate; when it is empty the listener gets code 400 with
        // {"errMsg":"appId is null"} and nothing is parsed.
        if(TextUtils.isEmpty(appId)) {
            if (listener != null) {
                map.put("errMsg", "appId is null");
                listener.onFailed(400, new JSONObject(map).toString());
            }
            return;
        }

        try {
            // productName, productDesc, orderAmount, signature and cpOrderNumber are required, and
            // a missing one throws JSONException, which is reported below as "pay info format
            // error"; extInfo and notifyUrl fall back to "" through optString.
            JSONObject jsonObject = new JSONObject(payParams);
            StoreLog.d(TAG, "start to pay payParams:" + jsonObject.toString());
            productName = jsonObject.getString("productName");
            productDesc = jsonObject.getString("productDesc");
            // orderAmount is read as a long and turned into text, so 600 becomes "600", which the
            // next log line labels as fen.
            price = String.valueOf(jsonObject.getLong("orderAmount"));
            signature = jsonObject.getString("signature");
            transNo = jsonObject.getString("cpOrderNumber");
            String extInfo = jsonObject.optString("extInfo");
            String notifyUrl = jsonObject.optString("notifyUrl");

            StoreLog.i(TAG, "支付金额price为："+price + "（分）");
            final VivoPayInfo vivoPayInfo = new VivoPayInfo.Builder()
                    // appid
                    .setAppId(appId)
                    // 订单号
                    .setCpOrderNo(transNo)
                    // 透传信息
                    .setExtInfo(extInfo)
                    // 通知地址
                    .setNotifyUrl(notifyUrl)
                    // 支付金额
                    .setOrderAmount(price)
                    // 订单描述
                    .setProductDesc(productDesc)
                    // 商品名称
                    .setProductName(productName)
                    // sign
                    .setVivoSignature(signature)
                    // 游戏用户的唯一id，使用 vivo openId
                    .setExtUid(uid)
                    .build();
            StoreLog.i(TAG, "vivoPayInfo：" + vivoPayInfo.toString());
            StoreEventLogger.logEvent(StoreLogEvent.ALLIANCE_PURCHASE_INIT);
            // The SDK delivers the result to mVivoPayCallback.
            VivoUnionSDK.payV2(activity, vivoPayInfo, mVivoPayCallback);

        } catch (JSONException e) {
            e.printStackTrace();
            map.put("errMsg", "pay info format error");
            JSONObject result = new JSONObject(map);
            if (listener != null) {
                listener.onFailed(400, result.toString());
            }
        }
    }

    /**
     * Branches on resultCode: 0 is success, -1 is cancel, -100 is an unknown state, and any other
     * code is a failure.
     */
    VivoPayCallback mVivoPayCallback = new VivoPayCallback() {
        @Override
        public void onVivoPayResult(int resultCode, OrderResultInfo orderResultInfo) {
            StoreLog.d(TAG, "orderResultInfo:" + orderResultInfo.toString());
            // Cleared first so that a later onNewIntent does not report a cancel for a payment
            // that has already finished.
            isInPay = false;
            if (resultCode == 0) {
                // 支付成功
                StoreLog.d(TAG, "支付成功");
                try {
                    orderInfo = new HashMap<>();
                    orderInfo.put("cpOrderNumber", orderResultInfo.getCpOrderNumber());
                    orderInfo.put("transNo", orderResultInfo.getTransNo());
                    orderInfo.put("price", orderResultInfo.getProductPrice());
                    // The listener receives JSON such as
                    // {"cpOrderNumber":…,"transNo":…,"price":…}; any exception from it is caught
                    // so that the order is still reported complete below.
                    mOnPurchaseListener.onSuccess(null, new JSONObject(orderInfo).toString(), null);
                    StoreEventLogger.logEvent(StoreLogEvent.ALLIANCE_PURCHASE_SUCCESS);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // An order is only reported complete when the SDK gave a transNo.
                if (TextUtils.isEmpty(orderResultInfo.getTransNo())) {
                    return;
                }
                List<String> transNos = new ArrayList<>();
                transNos.add(orderResultInfo.getTransNo());
                VivoUnionSDK.reportOrderComplete(transNos, false);
            } else if (resultCode == -1) {
                // 支付取消
                StoreLog.d(TAG, "支付取消");
                try {
                    orderInfo = new HashMap<>();
                    orderInfo.put("cpOrderNumber", orderResultInfo.getCpOrderNumber());
                    orderInfo.put("transNo", orderResultInfo.getTransNo());
                    orderInfo.put("price", orderResultInfo.getProductPrice());
                    orderInfo.put("errCode", String.valueOf(resultCode));
                    orderInfo.put("action", "VivoConstants.PAYMENT_RESULT_CODE_CANCEL");
                    // The listener gets only {"errMsg":…}, while the full orderInfo, including
                    // errCode and action, goes to the event log.
                    mOnPurchaseListener.onCancel(buildErrorMessage("支付取消"));
                    StoreEventLogger.logEvent(StoreLogEvent.ALLIANCE_PURCHASE_ERROR, new JSONObject(orderInfo).toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (resultCode == -100) {
                // 未知状态
                Toast.makeText(mActivity, "未知状态，请查询订单", Toast.LENGTH_SHORT).show();
                VivoUnionSDK.queryMissOrderResult(uid);
            } else {
                // 支付失败
                StoreLog.d(TAG, "支付失败");
                try {
                    orderInfo = new HashMap<>();
                    orderInfo.put("cpOrderNumber", orderResultInfo.getCpOrderNumber());
                    orderInfo.put("transNo", orderResultInfo.getTransNo());
                    orderInfo.put("price", orderResultInfo.getProductPrice());
                    orderInfo.put("errCode", String.valueOf(resultCode));
                    orderInfo.put("action", "pay failed");
                    // Failures reach the listener as code 400 with the order fields plus errCode
                    // and the action "pay failed".
                    mOnPurchaseListener.onFailed(400, new JSONObject(orderInfo).toString());
                    StoreEventLogger.logEvent(StoreLogEvent.ALLIANCE_PURCHASE_ERROR, new JSONObject(orderInfo).toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Reports every missed order's transNo complete in one batch; a null or empty list does
     * nothing, and the purchase listener is not called here.
     */
    public void checkOrder(List<OrderResultInfo> orderResultInfos) {
        if (orderResultInfos == null || orderResultInfos.isEmpty()) {
            return;
        }
        List<String> transNos = new ArrayList<>();
        for(int i = 0; i < orderResultInfos.size(); i++){
            transNos.add(orderResultInfos.get(i).getTransNo());
        }
        if(transNos.isEmpty()){
            return;
        }
        VivoUnionSDK.reportOrderComplete(transNos, true);
    }

    /**
     * Delivers a recovered order to the latest purchase listener as a success, then reports its
     * transNo complete with the flag set to true.
     */
    private void sendProp(OrderResultInfo orderResultInfo) {
        StoreLog.d(TAG, "查询到订单支付成功,进行补单 ");
        try {
            orderInfo = new HashMap<>();
            orderInfo.put("cpOrderNumber", orderResultInfo.getCpOrderNumber());
            orderInfo.put("transNo", orderResultInfo.getTransNo());
            orderInfo.put("price", orderResultInfo.getProductPrice());
            mOnPurchaseListener.onSuccess(null, new JSONObject(orderInfo).toString(), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(orderResultInfo.getTransNo())) {
            return;
        }
        List<String> transNos = new ArrayList<>();
        transNos.add(orderResultInfo.getTransNo());
        VivoUnionSDK.reportOrderComplete(transNos, true);
    }

    /**
     * Builds the sign-in map: for username "abc" the userName entry is the user-name prefix
     * followed by "abc", and isSwitchingAccount is only added when true.
     */
    public HashMap<String, String> setRequestData(String username, String openid, String authtoken, boolean isSwitchingAccount){
        HashMap<String, String> userData = new HashMap<>();
        userData.put("redirectUrl", mRedirectUrl);
        userData.put("uid", openid);
        userData.put("userName","用户" + username);
        userData.put("token", authtoken);
        userData.put("isOldVersion", String.valueOf(false));
        userData.put("vivoUnionSDK", "4.4.2.0");
        if (isSwitchingAccount)
            userData.put("isSwitchingAccount", String.valueOf(isSwitchingAccount));
        userData.put("from", "weak");
        return userData;
    }

    @Override
    public boolean quit(Activity activity) {
        StoreLog.i(TAG, "quit");
        VivoUnionSDK.exit(activity, new VivoExitCallback() {
            @Override
            public void onExitCancel() {
                StoreLog.d(TAG, "onExitCancel");
            }

            @Override
            public void onExitConfirm() {
                mOnQuitListener.onComplete();
            }
        });
        return true;
    }

    @Override
    public void setQuitListener(Activity activity, AllianceInterface.OnQuitListener listener) {
        StoreLog.i(TAG, "setQuitListener");
        mOnQuitListener = listener;
    }

    @Override
    public void setExtData(Activity activity, String extData) {
        StoreLog.i(TAG, "setExtData: " + extData);
        if(TextUtils.isEmpty(extData))
            return;

        try {
            // roleInfo keeps the whole object even when a role key read below is missing.
            roleInfo = new JSONObject(extData);

            JSONObject jsonObject = new JSONObject(extData);
            // roleId, roleLevel, zoneId, roleName and zoneName are all required; a missing one is
            // only logged and nothing is reported.
            String vivo_roleId = jsonObject.getString("roleId");//角色Id
            String vivo_roleLevel = jsonObject.getString("roleLevel");//角色等级
            String vivo_serviceArea = jsonObject.getString("zoneId");//所在区服Id
            String vivo_roleName = jsonObject.getString("roleName");//角色名
            String vivo_serviceAreaName = jsonObject.getString("zoneName");//所在区服名称
            // Runs on the UI thread of the activity stored by signIn; VivoRoleInfo receives
            // roleId, roleLevel, roleName, zoneId and zoneName in that order.
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    VivoUnionSDK.reportRoleInfo(new VivoRoleInfo(vivo_roleId, vivo_roleLevel, vivo_roleName, vivo_serviceArea, vivo_serviceAreaName));
                }
            });
        } catch (JSONException e) {
            StoreLog.e(TAG, e.toString());
        }

    }

    /**
     * For "x" this returns {"errMsg":"x"}.
     */
    public String buildErrorMessage(String errorMessage) {
        Map map = new HashMap();
        map.put("errMsg", errorMessage);
        return new JSONObject(map).toString();

    }
    @Override
    public void onCreate(Activity activity) {
        StoreLog.i(TAG, "onCreate");
        StoreEventLogger.logEvent(StoreLogEvent.ALLIANCE_INIT);
        // The resource helper must be set up before its alliance parser is read.
        StoreResource.getInstance().initialize(activity);
        // get appId and cpId
        XmlResourceParser parser = StoreResource.getInstance().getAllianceParser();

        try {
            // Walks the XML events until the first start tag named vivo and takes its app_id
            // attribute; if no such tag exists appId keeps its earlier value, and parse errors are
            // logged while setup continues.
            while(parser.getEventType() != XmlResourceParser.END_DOCUMENT) {
                if(parser.getEventType() == XmlResourceParser.START_TAG && parser.getName().equals("vivo")) {
                    appId = parser.getAttributeValue(null, "app_id");
                    break;
                }
                parser.next();
            }
        } catch (XmlPullParserException e) {
            StoreLog.e(TAG, e.getMessage());
        } catch (IOException e) {
            StoreLog.e(TAG, e.getMessage());
        }

        String cpIdString = Utils.getMetadataKey(activity, "Cp_Id");
        // Keeps the text after the first '=', so a value of "cp=1234" gives "1234"; the metadata
        // must contain '='.
        cpId = cpIdString.split("=")[1];

        StoreLog.d(TAG, "appid: "+ appId);
        StoreLog.d(TAG, "cpId: "+ cpId);

        // Consent is recorded with the SDK before the missed-order handler is registered.
        VivoUnionSDK.onPrivacyAgreed(activity);
        StoreEventLogger.logEvent(StoreLogEvent.ALLIANCE_INIT_SUCCESS);
        // 掉单订单回调
        VivoUnionSDK.registerMissOrderEventHandler(activity, orderResultInfo -> {
            StoreLog.d(TAG, "orderResultInfo: "+ orderResultInfo.toString());
            checkOrder(orderResultInfo);
        });
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        StoreLog.i(TAG, "onNewIntent");
        // A new intent while a payment is pending is reported to the purchase listener as a cancel
        // and logged as a purchase error.
        if(isInPay && mOnPurchaseListener != null) {
            StoreLog.d(TAG,"onNewIntent->paycallback");
            mOnPurchaseListener.onCancel(buildErrorMessage("支付取消,onNewIntent"));
            StoreEventLogger.logEvent(StoreLogEvent.ALLIANCE_PURCHASE_ERROR, "支付取消,onNewIntent");
        }
    }
}
