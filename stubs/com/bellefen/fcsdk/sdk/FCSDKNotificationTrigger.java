// Stand-in for the publisher's FCSDK (sign-in, billing, notifications); not the real SDK, see README.md.
package com.bellefen.fcsdk.sdk;

/** When a local notification fires: the base of the day and the week triggers. */
public abstract class FCSDKNotificationTrigger {

    protected int hour;
    protected int minute;
    protected boolean repeat;

    public void setHour(int hour) {
        this.hour = hour;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public void setRepeat(boolean repeat) {
        this.repeat = repeat;
    }
}
