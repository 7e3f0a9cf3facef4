// Stand-in for the publisher's alliance SDK (channel plug-in base and helpers), a small working replacement; see README.md.
package com.bellefen.alliance.common.event;

import android.util.Log;

public class StoreEventLogger {

    private static final String TAG = "StoreEventLogger";

    public static void logEvent(StoreLogEvent event) {
        Log.i(TAG, event.name());
    }

    public static void logEvent(StoreLogEvent event, String data) {
        Log.i(TAG, event.name() + " " + data);
    }
}
