// Stand-in for the Batch SDK: an offer and its features. The public constructor lets a run hand
// the unlock listener an offer the way the service would.
package com.batch.android;

import java.util.ArrayList;
import java.util.List;

public class Offer {
    private final List<Feature> features;

    public Offer(List<Feature> features) {
        this.features = new ArrayList<>(features);
    }

    public List<Feature> getFeatures() {
        return features;
    }
}
