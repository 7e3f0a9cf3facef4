// Stand-in for the publisher's FCSDK (sign-in, billing, notifications); not the real SDK, see README.md.
package com.bellefen.fcsdk.sdk;

public class FCSDKUpdater {

    private final String text;

    public FCSDKUpdater(String text) {
        this.text = text;
    }

    public void showDefault() {
        FCSDK.ask("showDefault updater " + text);
    }

    @Override
    public String toString() {
        return text;
    }
}
