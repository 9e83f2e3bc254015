// Stand-in for the anjlab billing library: a purchase's details.
package com.anjlab.android.iab.v3;

import java.util.Date;

public class TransactionDetails {
    public final String productId;
    public final String orderId;
    public final String purchaseToken;
    public final Date purchaseTime;
    public final PurchaseInfo purchaseInfo;

    /**
     * Fields are given separately here, while the library derives them from its PurchaseInfo.
     */
    public TransactionDetails(String productId, String orderId, String purchaseToken, Date purchaseTime, PurchaseInfo purchaseInfo) {
        this.productId = productId;
        this.orderId = orderId;
        this.purchaseToken = purchaseToken;
        this.purchaseTime = purchaseTime;
        this.purchaseInfo = purchaseInfo;
    }
}
