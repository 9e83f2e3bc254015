// Stand-in for Facebook Audience Network: a native ad.
package com.facebook.ads;

import android.content.Context;

public class NativeAd implements Ad, AdLoad.Target {
    private final String placementId;
    private AdListener listener;
    private boolean loaded = false;

    public NativeAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public boolean isAdLoaded() {
        return loaded;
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
        loaded = false;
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
