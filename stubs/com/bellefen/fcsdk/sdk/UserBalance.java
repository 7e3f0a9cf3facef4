// Stand-in for the publisher's FCSDK (sign-in, billing, notifications); not the real SDK, see README.md.
package com.bellefen.fcsdk.sdk;

/** An in-game currency balance of the signed-in user on one server. */
public class UserBalance {

    private final String inGameCurrencyName;
    private final long paidAmount;
    private final long freeAmount;

    public UserBalance(String inGameCurrencyName, long paidAmount, long freeAmount) {
        this.inGameCurrencyName = inGameCurrencyName;
        this.paidAmount = paidAmount;
        this.freeAmount = freeAmount;
    }

    public String getInGameCurrencyName() {
        return inGameCurrencyName;
    }

    public long getPaidAmount() {
        return paidAmount;
    }

    public long getFreeAmount() {
        return freeAmount;
    }
}
