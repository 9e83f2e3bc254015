// Stand-in for the anjlab billing library: a product's store listing.
package com.anjlab.android.iab.v3;

public class SkuDetails {
    public final String productId;
    public final String title;
    public final String description;
    public final String currency;
    public final Double priceValue;
    public final String priceText;

    /**
     * Fields are set one by one here, while the library builds a listing from the store's JSON.
     */
    public SkuDetails(String productId, String title, String description, String currency, Double priceValue, String priceText) {
        this.productId = productId;
        this.title = title;
        this.description = description;
        this.currency = currency;
        this.priceValue = priceValue;
        this.priceText = priceText;
    }
}
