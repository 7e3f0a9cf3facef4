// Stand-in for the publisher's FCSDK (sign-in, billing, notifications); not the real SDK, see README.md.
package com.bellefen.fcsdk.sdk.common.utils;

import android.app.Activity;
import android.util.Log;

public class AppUtil {

    public static void exitApp(Activity activity) {
        Log.d("FCSDK-stub", "exitApp");
        activity.finish();
    }
}
