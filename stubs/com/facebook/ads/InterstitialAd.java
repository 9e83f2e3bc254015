// Stand-in for Facebook Audience Network: an interstitial. show() plays it to the end:
// displayed, then dismissed, later on the main looper.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad, AdLoad.Target {
    private final String placementId;
    private InterstitialAdListener listener;
    private boolean loaded = false;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    /**
     * Unlike Audience Network, no full-screen activity is started and no user action is awaited;
     * all three callbacks run in one main-looper task.
     */
    public boolean show() {
        if (!loaded) return false;
        loaded = false;
        AdLoad.HANDLER.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                listener.onInterstitialDisplayed(InterstitialAd.this);
                listener.onLoggingImpression(InterstitialAd.this);
                listener.onInterstitialDismissed(InterstitialAd.this);
            }
        });
        return true;
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    @Override
    public void loadAd() {
        AdLoad.load(this, this);
    }

    @Override
    public void destroy() {
        listener = null;
    }

    @Override
    public AdListener listener() {
        return listener;
    }

    @Override
    public void loaded(boolean fill) {
        loaded = fill;
    }
}
