// Stand-in for Facebook Audience Network: banner sizes in dp.
package com.facebook.ads;

public enum AdSize {
    BANNER_320_50(50);

    private final int height;

    AdSize(int height) {
        this.height = height;
    }

    public int getHeight() {
        return height;
    }
}
