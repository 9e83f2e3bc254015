/*
 * Checks what InApps reports to the engine's native callbacks, read back through Engine.received.
 * Each test starts with Engine.launch, which clears the recorded calls and resets the singletons,
 * so one test's results do not reach the next.
 */
package com.draralix.extensions;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.PurchaseInfo;
import com.anjlab.android.iab.v3.SkuDetails;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.games.Engine;
import com.games.activity.GameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;

import static org.junit.Assert.assertEquals;

/** Job 3: product details and purchases; the billing stand-in answers unpaid. */
@RunWith(RobolectricTestRunner.class)
public class InAppsTest {

    @Test
    public void detailsFoundOrNot() {
        Engine.launch();
        // Only gold_100 is listed. gems_5 therefore reaches the engine as not found, with a cost
        // of 0.0 and empty strings for the text fields.
        BillingProcessor.listProduct(new SkuDetails("gold_100", "Gold", "100 gold", "USD", 0.99, "$0.99"));
        InApps.requestDetails("gold_100");
        InApps.requestDetails("gems_5");
        assertEquals(Arrays.asList("nativeResultDetails(true, 0.99, $0.99, gold_100, 100 gold, Gold, USD)",
                "nativeResultDetails(false, 0.0, , gems_5, , , )"), Engine.received("nativeResultDetails"));
    }

    @Test
    public void purchaseFailsUnpaidAndErrorsWithoutPurchaseAreDropped() {
        GameActivity activity = Engine.launch();
        // The instance is created so its billing callbacks can be called directly below.
        InApps inApps = new InApps(activity, "license");
        InApps.purchase("gold_100");
        assertEquals(Collections.singletonList("nativeResultPurchase(result:fail,errorcode:3)"),
                Engine.received("nativeResultPurchase"));
        // No purchase is pending when this error arrives, so nothing new is recorded and the count
        // stays 1.
        inApps.onBillingError(6, new Exception("late"));
        assertEquals(1, Engine.received("nativeResultPurchase").size());
    }

    @Test
    public void purchasedProductReachesTheEngineWithItsSignatureIfAny() {
        GameActivity activity = Engine.launch();
        InApps inApps = new InApps(activity, "license");
        // A fixed time, so both expected strings render it the same way through Date.toString.
        Date time = new Date(1700000000000L);
        inApps.onProductPurchased("gold_100", new TransactionDetails("gold_100", "order-1", "token-1", time,
                new PurchaseInfo("{}", "sig-1")));
        // A null signature ends the message after purchaseTime, with no signature field.
        inApps.onProductPurchased("gold_100", new TransactionDetails("gold_100", "order-2", "token-2", time,
                new PurchaseInfo("{}", null)));
        String ok = "nativeResultPurchase(result:ok,id:gold_100,productId:gold_100,orderId:order-";
        assertEquals(Arrays.asList(ok + "1,purchaseToken:token-1,purchaseTime:" + time + ",purchaseInfo.signature:sig-1)",
                ok + "2,purchaseToken:token-2,purchaseTime:" + time + ")"), Engine.received("nativeResultPurchase"));
    }
}
