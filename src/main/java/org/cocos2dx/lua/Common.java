/*
 * Only logs: either the device make, model and Android version, or a bare init line; nothing is
 * stored.
 */
package org.cocos2dx.lua;

import android.os.Build;
import android.util.Log;

public class Common {

    public static void InitDeviceInfo() {
        Log.d("Common", "device: " + Build.MANUFACTURER + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE + " (API " + Build.VERSION.SDK_INT + ")");
    }

    public static void Init() {
        Log.d("Common", "Init");
    }
}
