// Stand-in for the publisher's FCSDK (sign-in, billing, notifications); not the real SDK, see README.md.
package com.bellefen.fcsdk.sdk;

import android.app.Activity;

public class FCSDKAnnouncement {

    private final String text;

    public FCSDKAnnouncement(String text) {
        this.text = text;
    }

    public void showDefault(Activity activity) {
        FCSDK.ask("showDefault announcement " + text);
    }

    @Override
    public String toString() {
        return text;
    }
}
