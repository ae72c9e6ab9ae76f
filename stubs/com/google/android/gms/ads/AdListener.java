/*
 * Stand-in for Google Mobile Ads' AdListener (the SDK is not served): a PublisherAdView tells it
 * how its load went.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
