// Stand-in for the publisher's FCSDK (sign-in, billing, notifications); not the real SDK, see README.md.
package com.bellefen.fcsdk.sdk;

public enum FCSDKErrorCode {
    NETWORK_ERROR(1001),
    USER_CANCEL(1002),
    USER_NOT_SIGNED_IN(1003),
    USER_ALREADY_SIGNED_IN(1004),
    TOTP_FAILED(1005),
    USER_TEMPORARILY_BANNED(1006),
    USER_PERMANENTLY_BANNED(1007),
    REAL_NAME_REQUIRED(1008),
    PURCHASE_FAILED(2001),
    PURCHASE_IN_PROGRESS(2002),
    PURCHASE_REACHED_LIMIT(2003),
    PURCHASE_PENDING(2004),
    PURCHASE_CHANNEL_CLOSED(2005),
    PURCHASE_UNSAFE(2006);

    private final int errorCode;

    FCSDKErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
