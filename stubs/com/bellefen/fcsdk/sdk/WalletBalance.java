// Stand-in for the publisher's FCSDK (sign-in, billing, notifications); not the real SDK, see README.md.
package com.bellefen.fcsdk.sdk;

import java.math.BigDecimal;

/** A wallet balance of the signed-in user in one currency. */
public class WalletBalance {

    private final String currencyCode;
    private final BigDecimal paidAmount;
    private final BigDecimal freeAmount;

    public WalletBalance(String currencyCode, BigDecimal paidAmount, BigDecimal freeAmount) {
        this.currencyCode = currencyCode;
        this.paidAmount = paidAmount;
        this.freeAmount = freeAmount;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public BigDecimal getPaidAmount() {
        return paidAmount;
    }

    public BigDecimal getFreeAmount() {
        return freeAmount;
    }
}
