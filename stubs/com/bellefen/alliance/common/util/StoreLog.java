// Stand-in for the publisher's alliance SDK (channel plug-in base and helpers), a small working replacement; see README.md.
package com.bellefen.alliance.common.util;

import android.util.Log;

public class StoreLog {

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void i(String tag, String message) {
        Log.i(tag, message);
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
