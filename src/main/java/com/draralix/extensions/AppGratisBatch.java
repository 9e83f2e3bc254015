/*
 * Bridges the Batch SDK's unlock callbacks to the game's native code. The constructor records the
 * activity, sets the Batch config from the given key and builds a handler. onStart then registers
 * this object as the unlock listener, and the other lifecycle methods forward to Batch once an
 * instance exists. When Batch redeems an offer, its features become messages to the handler, which
 * passes their text to nativeOnRedeemFeature on the UI thread.
 */
package com.draralix.extensions;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.batch.android.Batch;
import com.batch.android.BatchUnlockListener;
import com.batch.android.Config;
import com.batch.android.Feature;
import com.batch.android.Offer;

public class AppGratisBatch implements BatchUnlockListener {

    /**
     * Set only by the constructor; every lifecycle method and the redeem callback does nothing
     * while it is null, so construction must come first.
     */
    static AppGratisBatch me = null;
    private static Activity app = null;
    public final int MSG_ON_REDEEM = 1;
    String appKey;
    Handler handler;
    Message msg1;

    @SuppressLint("HandlerLeak")
    public AppGratisBatch(Activity act, String appkeyBatch) {
        app = act;
        appKey = appkeyBatch;
        me = this;
        // A Handler built with no argument uses the looper of the constructing thread, which is
        // the main thread when GameActivity creates this in onCreate.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_ON_REDEEM:
                        // Kept in a field so the Runnable can read the message text when it later
                        // runs.
                        msg1 = msg;
                        app.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                nativeOnRedeemFeature((String) msg1.obj);
                            }
                        });

                        break;
                    default:
                        break;
                }
            }
        };
        // The config must be set before onStart calls Batch.onStart.
        Batch.setConfig(new Config(appKey));
    }

    @Override
    public void onRedeemAutomaticOffer(Offer offer) {
        if (me != null) {
            String str = new String();
            for (Feature feature : offer.getFeatures()) {
                String reference = feature.getReference();
                String value = feature.getValue();

                // Features (a,1) then (b,2) give "a:1," and then "a:1,b:2,", so two messages are
                // sent and the trailing comma stays; an offer with no features sends nothing.
                str += reference + ":";
                str += value + ",";
                // The accumulated feature list is sent after each feature
                Message msg = new Message();
                msg.obj = str;
                msg.what = MSG_ON_REDEEM;
                handler.sendMessage(msg);
            }
        }
    }

    public void onStart() {
        if (me != null) {
            Batch.onStart(app);
            // The listener is registered on each start rather than in the constructor, so no
            // redeem callback arrives before the first onStart.
            Batch.Unlock.setUnlockListener(this);
        }
    }

    public void onStop() {
        if (me != null) {
            Batch.onStop(app);
        }
    }

    public void onDestroy() {
        if (me != null) {
            Batch.onDestroy(app);
        }
    }

    public void onNewIntent(Intent intent) {
        if (me != null) {
            Batch.onNewIntent(app, intent);
        }
    }

    native void nativeOnRedeemFeature(String param);
}
