// Stand-in for the publisher's alliance SDK (channel plug-in base and helpers), a small working replacement; see README.md.
package com.bellefen.alliance.common.interfaces;

import android.app.Activity;
import android.content.Intent;

import org.json.JSONObject;

/** The base of a channel plug-in: the alliance SDK calls these on the channel it loaded. */
public abstract class AllianceUtility {

    public abstract void onCreate(Activity activity);

    public abstract void init(Activity activity, JSONObject jsonObject);

    public abstract void signIn(Activity activity, String redirectUrl, AllianceInterface.OnSignInListener listener);

    public abstract void setSignOutListener(Activity activity, AllianceInterface.OnSignOutListener listener);

    public abstract void purchase(Activity activity, String gameMoneyType, String payParams, AllianceInterface.OnPurchaseListener listener);

    public abstract boolean quit(Activity activity);

    public abstract void setQuitListener(Activity activity, AllianceInterface.OnQuitListener listener);

    public abstract void setExtData(Activity activity, String extData);

    public abstract void onNewIntent(Activity activity, Intent intent);
}
