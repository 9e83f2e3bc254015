// Stand-in for Facebook Audience Network: an ad. Ads are not served here.
package com.facebook.ads;

public interface Ad {
    String getPlacementId();

    void loadAd();

    void destroy();
}
