// Stand-in for the publisher's FCSDK (sign-in, billing, notifications); not the real SDK, see README.md.
package com.bellefen.fcsdk.sdk;

public class FCSDKWeekNotificationTrigger extends FCSDKNotificationTrigger {

    private FCSDKDayType dayOfWeek;

    public void setDayOfWeek(FCSDKDayType dayOfWeek) {
        this.dayOfWeek = dayOfWeek;
    }
}
