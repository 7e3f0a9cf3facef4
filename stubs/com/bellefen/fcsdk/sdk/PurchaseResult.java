// Stand-in for the publisher's FCSDK (sign-in, billing, notifications); not the real SDK, see README.md.
package com.bellefen.fcsdk.sdk;

import java.util.List;

/** The transactions of an automatic restore of purchases. */
public class PurchaseResult {

    private final List<String> succeedTransactions;
    private final List<String> failedTransactions;

    public PurchaseResult(List<String> succeedTransactions, List<String> failedTransactions) {
        this.succeedTransactions = succeedTransactions;
        this.failedTransactions = failedTransactions;
    }

    public List<String> getPurchaseSucceedTransactions() {
        return succeedTransactions;
    }

    public List<String> getPurchaseFailedTransactions() {
        return failedTransactions;
    }
}
