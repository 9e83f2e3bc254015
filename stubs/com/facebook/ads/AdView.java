// Stand-in for Facebook Audience Network: a banner view.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout implements Ad, AdLoad.Target {
    private final String placementId;
    private AdListener listener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
        setMinimumHeight((int) (adSize.getHeight() * context.getResources().getDisplayMetrics().density));
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    /**
     * Schedules only the fill callback; unlike Audience Network, no banner content is fetched or
     * drawn, and click or impression callbacks never fire.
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
