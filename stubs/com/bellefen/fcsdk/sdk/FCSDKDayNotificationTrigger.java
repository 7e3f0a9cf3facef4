// Stand-in for the publisher's FCSDK (sign-in, billing, notifications); not the real SDK, see README.md.
package com.bellefen.fcsdk.sdk;

public class FCSDKDayNotificationTrigger extends FCSDKNotificationTrigger {

    private int delay;

    public void setDelay(int delay) {
        this.delay = delay;
    }
}
