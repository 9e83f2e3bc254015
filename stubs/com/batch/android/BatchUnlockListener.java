// Stand-in for the Batch SDK: the unlock listener.
package com.batch.android;

public interface BatchUnlockListener {
    void onRedeemAutomaticOffer(Offer offer);
}
