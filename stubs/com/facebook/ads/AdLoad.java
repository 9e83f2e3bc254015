// Stand-in for Facebook Audience Network: how every ad of this stand-in loads. An empty placement
// id fails, any other loads; the listener hears it later, on the main looper.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

final class AdLoad {
    static final Handler HANDLER = new Handler(Looper.getMainLooper());

    interface Target {
        AdListener listener();

        void loaded(boolean fill);
    }

    static void load(final Ad ad, final Target target) {
        final boolean fill = ad.getPlacementId() != null && !ad.getPlacementId().isEmpty();
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                target.loaded(fill);
                AdListener listener = target.listener();
                if (listener == null) return;
                if (fill) {
                    listener.onAdLoaded(ad);
                } else {
                    listener.onError(ad, new AdError(AdError.NO_FILL_ERROR_CODE, "No fill"));
                }
            }
        });
    }

    private AdLoad() {
    }
}
