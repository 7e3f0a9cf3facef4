/*
 * Hosts the game on Android. onCreate stores the running activity in a static field and then
 * starts FCSDKAdapter. A separate static helper registers a connectivity receiver at most once per
 * process, guarded by the static netReceiver field. That receiver only logs whether any network is
 * connected.
 */
package org.cocos2dx.lua;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;

/**
 * The launcher activity. The native game layer reaches it through FCSDKAdapter, which posts its
 * SDK work to the UI thread of instance.
 */
public class AppActivity extends Activity {

    /**
     * Each onCreate overwrites this field, so it holds the most recently created activity. It is
     * null until the first onCreate.
     */
    public static Activity instance;

    private static BroadcastReceiver netReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        FCSDKAdapter.Init();
    }

    /**
     * Registers, once for the app, a receiver that logs every change of the network state.
     */
    public static void StaticRegisterNetReceiver(Context context) {
        if (netReceiver != null) {
            return;
        }
        netReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo info = manager.getActiveNetworkInfo();
                Log.d("AppActivity", "network changed, connected = " + (info != null && info.isConnected()));
            }
        };
        // The receiver is registered on the application context rather than the caller's, so it is
        // not tied to the lifetime of any one activity.
        context.getApplicationContext().registerReceiver(netReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }
}
