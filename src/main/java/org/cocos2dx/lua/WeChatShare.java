/*
 * Registers the app with the WeChat SDK under the fixed APP_ID. The result of registerApp is only
 * logged, so a failed registration never reaches the caller.
 */
package org.cocos2dx.lua;

import android.app.Activity;
import android.util.Log;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WeChatShare {

    /** The app's WeChat app id: replace the placeholder. */
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";

    /**
     * Registers the app with WeChat, so that WeChat accepts its share and sign-in requests.
     */
    public static void initSdk(Activity activity) {
        // The final true turns on the SDK's check of the app signature.
        IWXAPI api = WXAPIFactory.createWXAPI(activity, APP_ID, true);
        boolean registered = api.registerApp(APP_ID);
        Log.d("WeChatShare", "registerApp " + APP_ID + ": " + registered);
    }
}
