/*
 * Bridges the game's native code and the FCSDK platform SDK. Native code calls the public static
 * methods, which mostly post SDK calls to the activity's UI thread, and SDK callbacks answer back
 * through the native methods declared at the top. LCM_Init must run first, since it builds the
 * shared event handler that receives init, sign-in, update, announcement and sign-out events and
 * is reused for init retries. A successful init stores an FCSDKInitializer that
 * ContinueInitProcess later proceeds and that a successful sign-in clears. FetchVCBundle caches
 * the product list that DoPurchase searches, so purchases depend on an earlier successful fetch.
 */
package org.cocos2dx.lua;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;

import com.bellefen.fcsdk.sdk.AgreementType;
import com.bellefen.fcsdk.sdk.FCSDK;
import com.bellefen.fcsdk.sdk.FCSDKActivation;
import com.bellefen.fcsdk.sdk.FCSDKAnnouncement;
import com.bellefen.fcsdk.sdk.FCSDKDayNotificationTrigger;
import com.bellefen.fcsdk.sdk.FCSDKDayType;
import com.bellefen.fcsdk.sdk.FCSDKError;
import com.bellefen.fcsdk.sdk.FCSDKErrorCode;
import com.bellefen.fcsdk.sdk.FCSDKInitializer;
import com.bellefen.fcsdk.sdk.FCSDKNotificationContent;
import com.bellefen.fcsdk.sdk.FCSDKNotificationRequest;
import com.bellefen.fcsdk.sdk.FCSDKUpdater;
import com.bellefen.fcsdk.sdk.FCSDKUser;
import com.bellefen.fcsdk.sdk.FCSDKWeekNotificationTrigger;
import com.bellefen.fcsdk.sdk.InGameUserInfo;
import com.bellefen.fcsdk.sdk.MenuBarPosition;
import com.bellefen.fcsdk.sdk.Product;
import com.bellefen.fcsdk.sdk.PurchaseResult;
import com.bellefen.fcsdk.sdk.SignInStoreType;
import com.bellefen.fcsdk.sdk.UserBalance;
import com.bellefen.fcsdk.sdk.WalletBalance;
import com.bellefen.fcsdk.sdk.common.utils.AppUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every method is static and all state that the methods use lives in static fields, so there is
 * one adapter state per process, tied to AppActivity.instance.
 */
public class FCSDKAdapter
{
    /**
     * Built by each LCM_Init call and passed to initAndSignIn. The init-failure retry dialog hands
     * this same handler back to the SDK, so it must stay set after LCM_Init.
     */
    static FCSDK.EventHandler lcxEventhandler;
    /**
     * Set by a successful onInitComplete and cleared by a successful onSignInComplete.
     * ContinueInitProcess does nothing while it is null.
     */
    static FCSDKInitializer lcxInitializer;

    //data define
    private static int nNoticeId = 0;
    /**
     * Set back to zero each time sign-in succeeds.
     */
    private static int nSessionErrorCount = 0;
    /**
     * Replaced wholesale by each successful FetchVCBundle and null until the first one; a failed
     * fetch leaves the previous list in place. DoPurchase reads it to turn a product id into a
     * Product.
     */
    private static List<Product> vcBundleList;
    private List<SignInStoreType> storeTypes;

    /**
     * These are implemented in the game's native library and reached through JNI, and the Java
     * side only calls them. Calling one before that library is loaded throws UnsatisfiedLinkError.
     */
    public static native void Init();
    public static native void OnInitComplete(boolean status);
    public static native void SetChannelID(String affCode);
    public static native void OnSessionUpdate(String sessionToken,String username);
    public static native void OnSessionError(int nount,String msg,int times);
    public static native void OnRemoteMessage(String type, String roomid);
    public static native void OnUpdate(String type);
    public static native void OnAnnouncement(String msg);
    public static native void OnActivation();
    public static native void OnLogoutComplete(String msg);
    public static native void OnLoginComplete(String sessionId,String exData);
    /**
     * In this class OnShowBalance and OnShowWalletBalance are only called with true, each just
     * before the matching successful Complete call.
     */
    public static native void OnShowBalance(boolean isDollar);
    public static native void OnShowWalletBalance(boolean isDollar);
    public static native void OnGetBalanceComplete(boolean status, long nCash, long nGold);
    public static native void OnGetWalletBalanceComplete(boolean status, long nCash, long nGold);
    /**
     * Purchase callbacks put the memo in the order_id slot and the matched product id in goods_id.
     * error is 0 on success, 1 when no product list is cached, and the SDK error code otherwise.
     */
    public static native void OnPurchaseComplete(boolean status, String order_id, String goods_id, int error);
    public static native void OnFetchBundleComplete(boolean status);

    /**
     * Starts the SDK session. On the UI thread it builds the event handler and calls
     * initAndSignIn, whose results come back through the handler's callbacks below.
     */
    public static void LCM_Init()
    {
        Log.d("FCSDK_Adapter", "LCM_Init");

        AppActivity.instance.runOnUiThread(new Runnable() {
            public void run() {

                //设置fcsdk event handler
                lcxEventhandler = new FCSDK.EventHandler() {

                    @Override
                    public void onInitComplete(FCSDKError error, FCSDKInitializer init) {

                        Log.d("FCSDK_Adapter", "onInitComplete affCode:" +FCSDK.getAffCode());

                        // The success path runs in a fixed order. The channel id reaches native
                        // code first, then the share and device helpers start and the initializer
                        // is kept. Native code then hears OnInitComplete(true), and only after
                        // that is the network receiver registered.
                        if (null == error) {
                            /// 这里进行初始化完成逻辑处理
                            FCSDKAdapter.SetChannelID(FCSDK.getAffCode());

                            WeChatShare.initSdk(AppActivity.instance);

                            Common.InitDeviceInfo();
                            Common.Init();

                            //若回调中有FCSDKInitializer，需要调用它的proceed
                            lcxInitializer = init;

                            FCSDKAdapter.OnInitComplete(true);

                            AppActivity me = (AppActivity) AppActivity.instance;
                            me.StaticRegisterNetReceiver(me);

                        } else {
                            /// 这里根据错误处理并将必要信息提供给玩家
                            String comment = error.getErrorMessage();
                            Log.d("FCSDK_Adapter", "onInitComplete error:" + comment + ", error code = " + error.getErrorCode());

                            // Native code is not told about a failed init; the game waits on this
                            // dialog. setCancelable(false) below means the player cannot dismiss
                            // it without retrying. Retry restarts initAndSignIn with the same
                            // handler, which leads back to this callback, so the loop repeats
                            // until init succeeds.
                            AlertDialog.Builder init_failed = new AlertDialog.Builder(AppActivity.instance).setTitle("警告").setMessage("初始化失败！")
                                    .setPositiveButton("重 试", new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                            FCSDK.initAndSignIn(AppActivity.instance, lcxEventhandler);

                                            dialog.dismiss();
                                        }
                                    });

                            init_failed.setCancelable(false);
                            init_failed.show();

                        }
                    }

                    @Override
                    public void onRemoteMessage(String msg, String roomId) {
                        Log.d("FCSDK_Adapter", "onRemoteMessage. msg:" + msg + " extra:" + roomId);
                        // Null arguments become empty strings, so the native side always receives
                        // a non-null string.
                        FCSDKAdapter.OnRemoteMessage(msg==null?"":msg, roomId==null?"":roomId);
                    }

                    @Override
                    public void onUpdate(FCSDKUpdater updater) {
                        Log.d("FCSDK_Adapter", "OnUpdate. updater:" + updater.toString());
                        // The SDK's default update UI is shown before native code hears about the
                        // update. The native side gets only the updater's toString text, not the
                        // object.
                        updater.showDefault();
                        FCSDKAdapter.OnUpdate(updater.toString());
                    }

                    @Override
                    public void onAnnouncement(FCSDKAnnouncement announcement) {
                        Log.d("FCSDK_Adapter", "onAnnouncement msg:" + announcement.toString());
                        // Native code is told first, and then the SDK's default announcement view
                        // is shown.
                        FCSDKAdapter.OnAnnouncement(announcement.toString());
                        announcement.showDefault(AppActivity.instance);
                    }

                    @Override
                    public void onActivation(FCSDKActivation activation) {
                        Log.d("FCSDK_Adapter", "onActivation msg:" + activation.toString());

                        // OnActivation carries no data; the activation object is used only for the
                        // SDK's default dialog.
                        FCSDKAdapter.OnActivation();

                        activation.showDefaultDialog(AppActivity.instance);
                    }

                    @Override
                    public void onSignOutComplete(String msg) {
                        Log.d("FCSDK_Adapter", "onLogoutComplete extra:" + msg);
                        // Null becomes an empty string before it crosses to native code.
                        FCSDKAdapter.OnLogoutComplete(msg==null?"":msg);
                    }

                    @Override
                    public void onSignInComplete(FCSDKError error, FCSDKUser user) {

                        if (null == error) {
                            /// 这里进行登录完成其他逻辑处理，许多SDK内回调函数和接口都需要用户先登录成功后才能调用
                            Log.d("FCSDK_Adapter", "onLoginComplete userid:" + user.getFCSDKUserId());

                            nSessionErrorCount = 0;

                            //增加处理登录公告
                            AppActivity.instance.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // runOnUiThread runs this at once if the callback is already
                                    // on the UI thread; otherwise it is queued there.
                                    FCSDK.checkPostSignInAnnouncement();
                                }
                            });

                            // Sign-in completing ends the init flow, so a later
                            // ContinueInitProcess call becomes a no-op.
                            lcxInitializer = null;

                            //会在此处调用getTokenId，获取用户token
                            FCSDK.getIdToken(new FCSDK.GetIdTokenCallback() {
                                @Override
                                public void onComplete(FCSDKError error, String token) {

                                    // On a token error the user is signed out, so the native side
                                    // hears OnLogoutComplete and can sign in again.
                                    if (null != error) {
                                        /// 这里根据错误处理并将必要信息提供给玩家
                                        FCSDKAdapter.Logout();
                                        return;
                                    } else {
                                        /// 这里可以直接通过SDK返回的产生的token进行校验或者将token返回给自己的服务端校验并获取结果
                                        Log.d("FCSDK_Adapter", "OnLoginComlete token = " + token);
                                        // Native code receives the token as sessionId and the SDK
                                        // user id, turned into a string, as exData.
                                        FCSDKAdapter.OnLoginComplete(token,String.valueOf(FCSDK.getFCSDKUser().getFCSDKUserId()));
                                    }
                                }
                            });

                        } else {
                            // An already-signed-in error is ignored with no dialog and no native
                            // callback, so the existing session stays as it is.
                            if (error.getErrorCode() == FCSDKErrorCode.USER_ALREADY_SIGNED_IN.getErrorCode()) {
                                Log.d("FCSDK_Adapter", "Login Error: User Already Signed in");
                                return;
                            }

                            // This is the default text for any error code that the chain below
                            // does not match. The chain picks a more specific message for a TOTP
                            // failure, a temporary or permanent ban, a user cancel, or missing
                            // real-name verification.
                            String msg = "登录失败";

                            if (FCSDKErrorCode.TOTP_FAILED.getErrorCode() == error.getErrorCode()) {
                                msg = "设备时间异常，请到“日期和时间”设置中选择“使用网络提供的时间”后再重试!";
                            } else if (error.getErrorCode() == FCSDKErrorCode.USER_TEMPORARILY_BANNED.getErrorCode()) {
                                msg = "该用户被临时冻结，详情请联系客服";
                            } else if (error.getErrorCode() == FCSDKErrorCode.USER_PERMANENTLY_BANNED.getErrorCode()) {
                                msg = "该用户被永久冻结，详情请联系客服";
                            } else if (error.getErrorCode() == FCSDKErrorCode.USER_CANCEL.getErrorCode()) {
                                msg = "用户取消登录";
                            } else if (error.getErrorCode() == FCSDKErrorCode.REAL_NAME_REQUIRED.getErrorCode()) {
                                msg = "登录失败，根据国家法律法规的要求，您需要进行实名制认证后才能登录游戏";
                            }

                            // This dialog keeps AlertDialog's default cancelable setting, unlike
                            // the init dialog, so Back closes it with neither a retry nor an exit.
                            // Retry signs in again with the CN store type, and Exit leaves the
                            // app.
                            AlertDialog signInFailedDialog = new AlertDialog.Builder(AppActivity.instance, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
                                    .setMessage(msg)//设置对话框的内容
                                    .setPositiveButton("重 试", new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            FCSDK.signIn(AppActivity.instance, SignInStoreType.CN);
                                        }
                                    }).setNegativeButton("退 出", new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            AppUtil.exitApp(AppActivity.instance);
                                        }
                                    }).create();
                            signInFailedDialog.show();
                        }

                    }

                    @Override
                    public void onAutoRestorePurchases(FCSDKError error, PurchaseResult result) {
                        // 补单结果无处理逻辑
                        if (null != result) {
                            if (result.getPurchaseSucceedTransactions().isEmpty()) {
                                result.getPurchaseFailedTransactions().isEmpty();
                            }
                        }
                    }
                };

                //FCSDK初始化|登录
                Log.d("FCSDK_Adapter", "LCX_Init----------------------1");
                // Starts init; its outcome arrives in onInitComplete above.
                FCSDK.initAndSignIn(AppActivity.instance, lcxEventhandler);
            }
        });
    }

    /**
     * Turns an index from native code into a MenuBarPosition. The names of values() are listed in
     * declaration order and pos picks one, so 0 is the first declared constant. A pos outside 0 to
     * values().length-1 throws IndexOutOfBoundsException inside the UI-thread runnable, not in the
     * caller.
     */
    public static void ShowMenubar(int pos)
    {
        Log.d("FCSDK_Adapter", "ShowMenubar");

        final List<String> menuBarPositionNames = new ArrayList<String>();
        MenuBarPosition[] menuBarPositions = MenuBarPosition.values();
        for (MenuBarPosition item : menuBarPositions) {
            menuBarPositionNames.add(item.toString());
        }

        AppActivity.instance.runOnUiThread(new Runnable() {
            public void run() {
                FCSDK.showMenuBar(AppActivity.instance, MenuBarPosition.valueOf(menuBarPositionNames.get(pos)));
            }
        });
    }

    /**
     * Counterpart of ShowMenubar, also posted to the UI thread.
     */
    public static void HideMenubar()
    {
        Log.d("FCSDK_Adapter", "HideMenubar");

        AppActivity.instance.runOnUiThread(new Runnable() {
            public void run() {
                FCSDK.hideMenuBar(AppActivity.instance);
            }
        });
    }

    /**
     * Reports the player's role to the SDK, with key as the user id. extData must be a JSON object
     * with string fields roleId, roleName, zoneId, zoneName and partyName, int fields roleLevel,
     * vip and balance, and a long createRoleTime. An example is
     * {"roleId":"r1","roleName":"hero","roleLevel":12,"createRoleTime":1000,"zoneId":"3","zoneName":"S3","partyName":"G1","vip":2,"balance":50}.
     */
    public static void SendExtData(final String key, final String extData)
    {
        Log.d("FCSDK_Adapter", "SendExtData");

        AppActivity.instance.runOnUiThread(new Runnable() {
            public void run() {
                try {
                    // A missing key or a value of the wrong type throws JSONException. That
                    // exception is printed and drops the whole report, so nothing reaches the SDK
                    // or native code.
                    JSONObject object = new JSONObject(extData);

                    final String user_id = key;
                    final String role_id = object.getString("roleId");
                    final String role_name = object.getString("roleName");
                    final int role_lv = object.getInt("roleLevel");
                    final long role_create_time = object.getLong("createRoleTime");
                    final String server_id = object.getString("zoneId");
                    final String server_name = object.getString("zoneName");
                    final String server_group = object.getString("partyName");
                    final int vipLv = object.getInt("vip");
                    final int balance = object.getInt("balance");

                    //构造角色数据
                    final InGameUserInfo.RoleInfo roleInfo = new InGameUserInfo.RoleInfo(role_id, role_name, role_lv, role_create_time, server_id, server_name, server_group, vipLv, balance);
                    final InGameUserInfo inGameUserInfo = new InGameUserInfo(user_id, roleInfo, null);

                    // The result is only logged, and native code gets no callback for this report
                    // either way.
                    FCSDK.putInGameUserInfo(AppActivity.instance, inGameUserInfo, new FCSDK.PutInGameUserInfoResultCallback() {

                        @Override
                        public void onComplete(FCSDKError error) {
                            if (null != error) {
                                Log.d("FCSDK_Adapter", "putInGameUserInfo, error " + error.getErrorMessage());
                            }
                        }
                    });

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Forwards key and extData to reportEvent unchanged. Unlike SendExtData it does not parse
     * extData, so any string passes through, and the full payload is logged.
     */
    public static void SendAliYunExtData(final String key, final String extData)
    {
        Log.d("FCSDK_Adapter", "SendAliYunExtData key = "+key +" extData = "+extData);
        AppActivity.instance.runOnUiThread(new Runnable() {
            public void run() {
                FCSDK.reportEvent(key,extData);
            }
        });
    }

    /**
     * Opens the SDK's account cancellation screen on the UI thread; no result comes back to native
     * code from here.
     */
    public static void ShowAccountCancellation()
    {
        AppActivity.instance.runOnUiThread(new Runnable() {
            public void run() {
                FCSDK.showAccountCancellation(AppActivity.instance);
            }
        });
    }

    /**
     * An aType of 0 opens the privacy agreement; every other value, negatives included, opens the
     * user agreement.
     */
    public static void ShowAgreement(final int aType)
    {
        Log.d("FCSDK_Adapter", "agreementType");
        AppActivity.instance.runOnUiThread(new Runnable() {
            public void run() {
                if (aType == 0)
                {
                    FCSDK.showAgreement(AppActivity.instance, AgreementType.PRIVACY);
                }
                else
                {
                    FCSDK.showAgreement(AppActivity.instance, AgreementType.USER);
                }
            }
        });
    }
    
    /**
     * Signs in with the CN store type, the same one the sign-in retry dialog uses.
     */
    public static void Login()
    {
        Log.d("FCSDK_Adapter", "Login");
        AppActivity.instance.runOnUiThread(new Runnable() {
            public void run() {
                FCSDK.signIn(AppActivity.instance, SignInStoreType.CN);
            }
        });
    }

    /**
     * Also called from the token callback when getIdToken fails; it posts signOut to the UI
     * thread.
     */
    public static void Logout()
    {
        Log.d("FCSDK_Adapter", "Logout");
        AppActivity.instance.runOnUiThread(new Runnable() {
            public void run() {
                FCSDK.signOut(AppActivity.instance);
            }
        });
    }

    public static void GetCurrentBalance()
    {
    }

    /**
     * Schedules a one-shot local notification. mainEx as a string is the notification id, subEx
     * sets the hour and days sets the minute, with no delay and no repeat. For example,
     * NoticeOnce(7, 20, 30, t, d) asks for id "7" at hour 20, minute 30.
     */
    public static boolean NoticeOnce(int mainEx, int subEx, int days, String title, String des) {

        Log.d("FCSDK_Adapter", "NoticeOnce");

        final String notificationId = String.valueOf(mainEx);

        FCSDKNotificationContent content = new FCSDKNotificationContent();
        content.setTitle(title);
        content.setBody(des);

        FCSDKDayNotificationTrigger trigger = new FCSDKDayNotificationTrigger();
        trigger.setHour(subEx);
        trigger.setMinute(days);

        trigger.setDelay(0);
        trigger.setRepeat(false);

        FCSDKNotificationRequest request = new FCSDKNotificationRequest();
        request.setId(notificationId);
        request.setContent(content);
        request.setTrigger(trigger);

        // Unlike most methods here, this runs on the caller's thread and not through
        // runOnUiThread. The callback only logs.
        FCSDK.addLocalNotification(AppActivity.instance, request, sdkError -> {
            if (null != sdkError) {
                Log.d("FCSDK_Adapter", "AddLocalNotification notice once, error msg = " + sdkError.getErrorMessage());
            } else {
                Log.d("FCSDK_Adapter", "AddLocalNotification notice once, success");
            }
        });

        // Returns true whatever the callback reports, so a true result does not mean the
        // notification was accepted.
        return true;
    }

    /**
     * Same request shape as NoticeOnce, but it repeats, and the extra delay argument goes to
     * setDelay instead of 0.
     */
    public static boolean NoticeEveryDay(int mainEx, int subEx, int days, String title, String des, int delay) {

        Log.d("FCSDK_Adapter", "NoticeEveryDay");

        final String notificationId = String.valueOf(mainEx);

        FCSDKNotificationContent content = new FCSDKNotificationContent();
        content.setTitle(title);
        content.setBody(des);

        FCSDKDayNotificationTrigger trigger = new FCSDKDayNotificationTrigger();
        trigger.setHour(subEx);
        trigger.setMinute(days);

        trigger.setDelay(delay);
        trigger.setRepeat(true);

        FCSDKNotificationRequest request = new FCSDKNotificationRequest();
        request.setId(notificationId);
        request.setContent(content);
        request.setTrigger(trigger);

        FCSDK.addLocalNotification(AppActivity.instance, request, sdkError -> {
            if (null != sdkError) {
                Log.d("FCSDK_Adapter", "AddLocalNotification notice every day, error msg = " + sdkError.getErrorMessage());
            } else {
                Log.d("FCSDK_Adapter", "AddLocalNotification notice every day, success");
            }
        });

        // As in NoticeOnce, the true result does not depend on the SDK outcome.
        return true;
    }

    /**
     * Maps a number to the FCSDKDayType whose getDay() equals it, checking Sunday through Saturday
     * in turn. A number that matches none falls back to SUNDAY, so the result is never null.
     */
    public static FCSDKDayType GetDayType(int days) {
        FCSDKDayType day_type = FCSDKDayType.SUNDAY;

        if (days == FCSDKDayType.SUNDAY.getDay()) {
            day_type = FCSDKDayType.SUNDAY;
        } else if (days == FCSDKDayType.MONDAY.getDay()) {
            day_type = FCSDKDayType.MONDAY;
        } else if (days == FCSDKDayType.TUESDAY.getDay()) {
            day_type = FCSDKDayType.TUESDAY;
        } else if (days == FCSDKDayType.WEDNESDAY.getDay()) {
            day_type = FCSDKDayType.WEDNESDAY;
        } else if (days == FCSDKDayType.THURSDAY.getDay()) {
            day_type = FCSDKDayType.THURSDAY;
        } else if (days == FCSDKDayType.FRIDAY.getDay()) {
            day_type = FCSDKDayType.FRIDAY;
        } else if (days == FCSDKDayType.SATURDAY.getDay()) {
            day_type = FCSDKDayType.SATURDAY;
        }
        return day_type;
    }

    /**
     * Weekly repeating notification. The 1 to 7 range check runs before anything is built, and it
     * is the only path among the Notice methods that returns false. The id, hour and minute come
     * from the arguments as in NoticeOnce, the day comes from GetDayType, and this trigger gets no
     * delay.
     */
    public static boolean NoticeEveryDayOfWeek(int mainEx, int subEx, int days, String title, String des, int weekDay) {
        if (weekDay < 1 || weekDay > 7) {
            Log.d("FCSDK_Adapter", "AddLocalNotification notice every day of week, week day must be 1-7, current week day is " + weekDay);
            return false;
        }
        Log.d("FCSDK_Adapter", "NoticeEveryDayOfWeek");

        final String notificationId = String.valueOf(mainEx);

        FCSDKNotificationContent content = new FCSDKNotificationContent();
        content.setTitle(title);
        content.setBody(des);

        FCSDKWeekNotificationTrigger trigger = new FCSDKWeekNotificationTrigger();
        trigger.setHour(subEx);
        trigger.setMinute(days);
        trigger.setDayOfWeek(GetDayType(weekDay));
        trigger.setRepeat(true);

        FCSDKNotificationRequest request = new FCSDKNotificationRequest();
        request.setId(notificationId);
        request.setContent(content);
        request.setTrigger(trigger);

        FCSDK.addLocalNotification(AppActivity.instance, request, sdkError -> {
            if (null != sdkError) {
                Log.d("FCSDK_Adapter", "AddLocalNotification notice every day of week, error msg = " + sdkError.getErrorMessage());
            } else {
                Log.d("FCSDK_Adapter", "AddLocalNotification notice every day of week, success");
            }
        });

        return true;
    }

    /**
     * Uses the same String.valueOf(mainEx) id as the Notice methods, so it targets what was
     * scheduled with that mainEx. The boolean returned is whatever the SDK returns.
     */
    public static boolean RemoveOneNotification(int mainEx) {
        Log.d("FCSDK_Adapter", "RemoveOneNotification");
        return FCSDK.removeLocalNotification(AppActivity.instance, String.valueOf(mainEx));
    }

    /**
     * Always returns 0; the SDK call's outcome is not reported.
     */
    public static int RemoveAllNotification() {
        Log.d("FCSDK_Adapter", "RemoveAllNotification");
        FCSDK.removeAllLocalNotifications(AppActivity.instance);
        return 0;
    }

    // iap
    public static void FetchVCBundle()
    {
        // Loads the purchasable products, and DoPurchase can find a product only after this
        // succeeds. Native code hears OnFetchBundleComplete(true) after the cache is replaced. On
        // an error it hears false, and the old cache is kept.
        AppActivity.instance.runOnUiThread(new Runnable() {
            public void run() {
                FCSDK.getProductList(AppActivity.instance, new FCSDK.GetProductListCallback() {
                    @Override
                    public void onComplete(FCSDKError error, List<Product> bundles) {
                        if (null != error) {
                            /// 这里根据错误处理并将必要信息提供给玩家
                            Log.d("FCSDK_Adapter", "getAsList error:" + error.getErrorMessage());
                            FCSDKAdapter.OnFetchBundleComplete(false);
                        } else {
                            /// 接入方决定处理逻辑，一般可以在一个页面中加载产品列表，在另一个页面继续允许用户选择商品
                            FCSDKAdapter.vcBundleList = bundles;
                            Log.d("FCSDK_Adapter", "getAsList size:" + FCSDKAdapter.vcBundleList.size());
                            FCSDKAdapter.OnFetchBundleComplete(true);
                        }
                    }
                });
            }
        });
    }

    /**
     * Looks up in-game currency balances for server_id and reports the first entry named exactly
     * "Lcoin". For that entry it calls OnShowBalance(true), then OnGetBalanceComplete with the
     * paid amount as nCash and the free amount as nGold. With paid 100 and free 20, the log shows
     * 120 and native code gets (true, 100, 20). An error, an empty list or no Lcoin entry each
     * give (false, 0, 0).
     */
    public static void GetCurrentBalanceLCX(final String server_id)
    {
        AppActivity.instance.runOnUiThread(new Runnable() {
            public void run() {
                Log.d("FCSDK_Adapter", "GetCurrentBalanceLCX server_id:"+server_id);
                FCSDK.getUserBalance(server_id, new FCSDK.GetUserBalanceCallback() {
                    @Override
                    public void onComplete(FCSDKError error, List<UserBalance> userBalances) {

                        if (null != error) {
                            /// 这里根据错误处理并将必要信息提供给玩家
                            Log.d("FCSDK_Adapter", "getUserBalance error:" + error.getErrorMessage());
                            FCSDKAdapter.OnGetBalanceComplete(false,0,0);
                        } else {
                            if(!userBalances.isEmpty())
                            {
                                for(UserBalance curBalance : userBalances){
                                    Log.d("FCSDK_Adapter", "getInGameCurrencyName = " + curBalance.getInGameCurrencyName());
                                    // equals is case-sensitive, so an entry named "lcoin" would
                                    // not match.
                                    if(curBalance.getInGameCurrencyName().equals("Lcoin")) {
                                        // 成功获取数据
                                        FCSDKAdapter.OnShowBalance(true);
                                        Log.d("FCSDK_Adapter", "GetCurrentBalance:"+String.valueOf(curBalance.getFreeAmount()+curBalance.getPaidAmount()));
                                        // 接入方自行处理获取到的游戏内货币数据，更新接入方自行管理的玩家余额
                                        FCSDKAdapter.OnGetBalanceComplete(true,curBalance.getPaidAmount(),curBalance.getFreeAmount());
                                        // Returning here ends the loop, so a later duplicate Lcoin
                                        // entry is ignored and the false fallback below is
                                        // skipped.
                                        return;
                                    }
                                }
                                //未获取到Lcoin数据
                                FCSDKAdapter.OnGetBalanceComplete(false,0,0);
                            }
                            else //no Balance
                            {
                                Log.d("FCSDK_Adapter", "userBalances.isEmpty");
                                FCSDKAdapter.OnGetBalanceComplete(false,0,0);
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Follows the GetCurrentBalanceLCX pattern for the wallet. The first entry with currency code
     * "CNY" is reported through OnShowWalletBalance(true) and OnGetWalletBalanceComplete(true,
     * paid, free). An error, an empty list or no CNY entry give (false, 0, 0).
     */
    public static void GetCurrentWalletBalance() {
        AppActivity.instance.runOnUiThread(new Runnable() {
            public void run() {
                Log.d("FCSDK_Adapter", "getWalletBalance, GetCurrentWalletBalance===============" );
                FCSDK.getWalletBalance( new FCSDK.GetWalletBalanceCallback(){
                    @Override
                    public void onComplete(FCSDKError error, List<WalletBalance> walletBalances) {
                        if (error != null) {
                            // Error is not null, so handle and inform user.
                            Log.d("FCSDK_Adapter", "getWalletBalance error:" + error.getErrorMessage());
                            FCSDKAdapter.OnGetWalletBalanceComplete(false,0,0);
                        } else {
                            if(!walletBalances.isEmpty()) {
                                for (WalletBalance curBalance : walletBalances) {
                                    Log.d("FCSDK_Adapter", "getWalletBalance, getCurrencyCode = " + curBalance.getCurrencyCode());

                                    if (curBalance.getCurrencyCode().equals("CNY")) {
                                        //feel free to implement user balance, reconcile/adjust balance business

                                        FCSDKAdapter.OnShowWalletBalance(true);
                                        // longValue drops any fractional part, so an amount of
                                        // 12.5 is sent as 12. The logged total is the sum of the
                                        // two truncated amounts.
                                        Log.d("FCSDK_Adapter", "getWalletBalance, GetCurrentWalletBalance:" + String.valueOf(curBalance.getFreeAmount().longValue() + curBalance.getPaidAmount().longValue()));
                                        FCSDKAdapter.OnGetWalletBalanceComplete(true, curBalance.getPaidAmount().longValue(), curBalance.getFreeAmount().longValue());
                                        return;
                                    }
                                }
                                //未获取到Wallet数据
                                FCSDKAdapter.OnGetWalletBalanceComplete(false,0,0);
                            }
                            else //no Balance
                            {
                                Log.d("FCSDK_Adapter", "getWalletBalance, userBalances.isEmpty");
                                FCSDKAdapter.OnGetWalletBalanceComplete(false,0,0);
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Entry point for native code; it only delegates to DoPurchase.
     */
    public static void Purchase(String order_id, String memo)
    {
        DoPurchase(order_id, memo);
    }

    /**
     * Finds the cached Product whose id equals order_id and starts the SDK purchase for it. memo
     * is passed through to the SDK, and its "server_id" field, if present, becomes the server id.
     * The lookup runs on the caller's thread, while the purchase itself is posted to the UI
     * thread. With no cached list, or an empty one, native code gets OnPurchaseComplete(false,
     * memo, order_id, 1) at once, before any SDK call.
     */
    public static void DoPurchase(String order_id, String memo)
    {
        Log.d("FCSDKAdapter", "11111sku = " + order_id);
        if (vcBundleList != null && vcBundleList.size() != 0)
        {
            Log.d("FCSDKAdapter", "22222sku = " + order_id);
            for(Product product:vcBundleList)
            {
                Log.d("FCSDKAdapter", "3333sku = " + order_id + " productid = "+product.getProductId());
                if(order_id.equals(product.getProductId()))
                {
                    String server_id = "";
                    // Any parsing failure, including a memo that is not JSON or has no server_id,
                    // is swallowed and leaves server_id as the empty string. For the memo
                    // {"server_id":"s9"} the value is "s9".
                    try {
                        JSONObject object = new JSONObject(memo);
                        server_id = object.getString("server_id");
                    } catch (Exception e) { }

                    final String server_id1 = server_id;
                    AppActivity.instance.runOnUiThread(new Runnable() {
                        public void run()
                        {
                            FCSDK.purchase(AppActivity.instance, product, memo, server_id1, new FCSDK.PurchaseResultCallback() {
                                @Override
                                public void onComplete(FCSDKError error) {
                                    // Every error branch reports the same way,
                                    // OnPurchaseComplete(false, ...) with the SDK error code. The
                                    // branches differ only in the log line, so native code tells
                                    // the cases apart by the code.
                                    if (error != null) {
                                        // Error is not null, so handle and inform user.
                                        if (error.getErrorCode() == FCSDKErrorCode.PURCHASE_IN_PROGRESS.getErrorCode()) {
                                            Log.d("FCSDKAdapter", "订单正在处理中，请稍后");
                                            FCSDKAdapter.OnPurchaseComplete(false, memo, order_id, error.getErrorCode());
                                        } else if (error.getErrorCode() == FCSDKErrorCode.PURCHASE_REACHED_LIMIT.getErrorCode()) {
                                            Log.d("FCSDKAdapter", "支付金额达到上限，如果疑问，请联系客服人员");
                                            FCSDKAdapter.OnPurchaseComplete(false, memo, order_id, error.getErrorCode());
                                        } else if (error.getErrorCode() == FCSDKErrorCode.PURCHASE_PENDING.getErrorCode()) {
                                            Log.d("FCSDKAdapter", "交易在队列中，但其最终状态有待外部操作");
                                            FCSDKAdapter.OnPurchaseComplete(false, memo, order_id, error.getErrorCode());
                                        } else if (error.getErrorCode() == FCSDKErrorCode.PURCHASE_CHANNEL_CLOSED.getErrorCode()) {
                                            Log.d("FCSDKAdapter", "交易通道关闭，如有疑问，请联系客服人员");
                                            FCSDKAdapter.OnPurchaseComplete(false, memo, order_id, error.getErrorCode());
                                        } else if (error.getErrorCode() == FCSDKErrorCode.PURCHASE_UNSAFE.getErrorCode()) {
                                            Log.d("FCSDKAdapter", "您的账号存在代充安全风险，交易已取消，如有疑问，请联系客服人员");
                                            FCSDKAdapter.OnPurchaseComplete(false, memo, order_id, error.getErrorCode());
                                        } else if (error.getErrorCode() == FCSDKErrorCode.USER_CANCEL.getErrorCode()) {
                                            Log.d("FCSDKAdapter", "用户取消支付");
                                            FCSDKAdapter.OnPurchaseComplete(false, memo, order_id, error.getErrorCode());
                                        } else if (error.getErrorCode() == FCSDKErrorCode.NETWORK_ERROR.getErrorCode()) {
                                            Log.d("FCSDKAdapter", "网络超时");
                                            FCSDKAdapter.OnPurchaseComplete(false, memo, order_id, error.getErrorCode());
                                        } else {
                                            Log.d("FCSDKAdapter", "支付失败，请重试！");
                                            FCSDKAdapter.OnPurchaseComplete(false, memo, order_id, error.getErrorCode());
                                        }
                                        Log.d("FCSDKAdapter", "memo = " + memo + " order_id = "+order_id);
                                    } else {
                                        //Purchase successful, handle logic
                                        FCSDKAdapter.OnPurchaseComplete(true, memo, order_id, 0);
                                    }
                                }
                            });
                        }
                    });

                    // Stops at the first matching product, so only one purchase starts even if ids
                    // repeat in the list.
                    return;
                }
            }
        }
        else
        {
            Log.d("FCSDK_Adapter", "OnPurchaseComplete error: bundles is empty!");
            OnPurchaseComplete(false, memo, order_id, 1);
        }
    }

    /**
     * Lets native code resume an init that the SDK paused by handing over an FCSDKInitializer.
     * proceed runs on the UI thread, and the call does nothing before init succeeds or after
     * sign-in has cleared the initializer.
     */
    public static void ContinueInitProcess() {

        AppActivity.instance.runOnUiThread(new Runnable() {
            public void run() {
                if(null != lcxInitializer){
                    //若回调中有FCSDKInitializer，需要调用它的proceed
                    lcxInitializer.proceed();
                }
            }
        });
    }
}
