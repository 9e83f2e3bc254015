// Stand-in for Facebook Audience Network: a native ad.
package com.facebook.ads;

import android.content.Context;

public class NativeAd implements Ad, AdLoad.Target {
    private final String placementId;
    private AdListener listener;

    public NativeAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    /**
     * Schedules only the fill callback; unlike Audience Network, no ad assets are fetched.
     */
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
    }
}
