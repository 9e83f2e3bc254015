/*
 * Wraps the anjlab BillingProcessor for Google Play in-app billing and reports results to native
 * code. The constructor creates the processor with the license key and stores itself in a static
 * field. The static methods requestDetails, purchase and consume can be called without an
 * instance, and do nothing until that constructor has run. Purchase outcomes return through the
 * IBillingHandler callbacks, with the activity's onActivityResult passed through here to the
 * processor. A success, or a failure while a purchase is pending, becomes one comma-separated
 * key:value string for nativeResultPurchase.
 */
package com.draralix.extensions;

import android.app.Activity;
import android.content.Intent;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.SkuDetails;
import com.anjlab.android.iab.v3.TransactionDetails;

public class InApps implements BillingProcessor.IBillingHandler {
    private static final String LOG_TAG = "id_inapp";
    /**
     * Static state shared by the static entry points and the callbacks; a second constructor call
     * replaces both the processor and this reference.
     */
    private static InApps me = null;
    private static BillingProcessor billingProcessor;
    private static String licenseKey;
    private static Activity app = null;
    private boolean readyToPurchase = false;
    /**
     * Set by purchase and cleared by either result callback; onBillingError reports only while it
     * is set, so errors outside a purchase never reach native code.
     */
    private boolean waitPurchaseResult = false;

    public InApps(Activity act, String license) {
        app = act;
        licenseKey = license;
        billingProcessor = new BillingProcessor(app, licenseKey, this);
        me = this;
    }

    public void onDestroy() {
        if (me != null) {
            if (billingProcessor != null) {
                billingProcessor.release();
            }
        }
    }

    public static void requestDetails(String productID) {
        try {
            if (me != null) {
                // A missing listing is still reported: find is false, the price is zero, the text
                // fields are empty and the requested productID is kept so the native side can
                // match it. If an exception is thrown, it is swallowed and no native call is made.
                SkuDetails products = billingProcessor.getPurchaseListingDetails(productID);
                if (products != null) {
                    nativeResultDetails(true, products.priceValue.floatValue(), products.priceText, products.productId, products.description, products.title, products.currency);
                } else {
                    nativeResultDetails(false, 0.0f, "", productID, "", "", "");
                }
            }
        } catch (Exception ex) {
        }
    }

    public static void purchase(String producTD) {
        if (me != null) {
            // Raised before the purchase flow starts, so an error raised while launching it is
            // still reported as a failed purchase.
            me.waitPurchaseResult = true;
            if (billingProcessor != null) {
                billingProcessor.purchase(app, producTD);
            }
        }
    }

    public static void consume(String producTD) {
        if (me != null) {
            if (billingProcessor != null) {
                billingProcessor.consumePurchase(producTD);
            }
        }
    }

    @Override
    public void onBillingInitialized() {
        // Called when BillingProcessor was initialized and it's ready
        // to purchase
    }

    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {
        // Called when requested PRODUCT ID was successfully purchased
        if (me != null) {
            me.waitPurchaseResult = false;
            String str = new String();
            // If details or productId is null, str stays empty and native code receives "".
            // Otherwise a product "coins" yields "result:ok,id:coins,productId:coins,orderId:..."
            // and so on, with the signature appended only when it is present.
            if (details != null && productId != null) {
                str += "result:ok";
                str += ",id:" + productId;
                str += ",productId:" + details.productId;
                str += ",orderId:" + details.orderId;
                str += ",purchaseToken:" + details.purchaseToken;
                str += ",purchaseTime:" + details.purchaseTime;
                if (details.purchaseInfo != null && details.purchaseInfo.signature != null) {
                    str += ",purchaseInfo.signature:" + details.purchaseInfo.signature;
                }
            }
            nativeResultPurchase(str);
        }
    }

    @Override
    public void onBillingError(int errorCode, Throwable error) {
        // Called when some error occurred
        if (me != null) {
            if (waitPurchaseResult == true) {
                waitPurchaseResult = false;
                String str = new String();
                // errorCode 3 with no Throwable yields "result:fail,errorcode:3".
                str += "result:fail";
                str += ",errorcode:" + errorCode;
                if (error != null) {
                    str += ",errormsg:" + error.getMessage();
                }
                nativeResultPurchase(str);
            }
        }
    }

    @Override
    public void onPurchaseHistoryRestored() {
        // Called when purchase history was restored and the list of all owned PRODUCT ID's
        // was loaded from Google Play
        if (me != null) {

        }
    }

    /**
     * Returns the processor's answer on whether it handled this request code, and false when no
     * instance or processor exists.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (me != null) {
            if (billingProcessor != null) {
                return billingProcessor.handleActivityResult(requestCode, resultCode, data);
            }
        }
        return false;
    }

    private static native void nativeResultDetails(boolean find, float cost, String costText, String id, String name, String title, String currency);

    private static native void nativeResultPurchase(String result);
}
