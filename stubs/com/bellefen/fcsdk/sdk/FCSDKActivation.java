// Stand-in for the publisher's FCSDK (sign-in, billing, notifications); not the real SDK, see README.md.
package com.bellefen.fcsdk.sdk;

import android.app.Activity;

public class FCSDKActivation {

    private final String text;

    public FCSDKActivation(String text) {
        this.text = text;
    }

    public void showDefaultDialog(Activity activity) {
        FCSDK.ask("showDefaultDialog activation " + text);
    }

    @Override
    public String toString() {
        return text;
    }
}
