// Stand-in for the publisher's FCSDK (sign-in, billing, notifications); not the real SDK, see README.md.
package com.bellefen.fcsdk.sdk;

public class FCSDKUser {

    private final long userId;

    public FCSDKUser(long userId) {
        this.userId = userId;
    }

    public long getFCSDKUserId() {
        return userId;
    }
}
