// Stand-in for the publisher's FCSDK (sign-in, billing, notifications); not the real SDK, see README.md.
package com.bellefen.fcsdk.sdk;

public enum FCSDKDayType {
    SUNDAY, MONDAY, TUESDAY, WEDNESDAY, THURSDAY, FRIDAY, SATURDAY;

    /** 1 for Sunday to 7 for Saturday. */
    public int getDay() {
        return ordinal() + 1;
    }
}
