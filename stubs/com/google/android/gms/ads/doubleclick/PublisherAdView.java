/*
 * Stand-in for Google Mobile Ads' PublisherAdView (the SDK is not served, and no ad network is
 * reached): a plain banner. loadAd tells the listener afterwards, on the main thread, that the ad
 * loaded when an ad unit id is set, or that it failed (no fill, 3) when there is none.
 */
package com.google.android.gms.ads.doubleclick;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;

public class PublisherAdView extends TextView {

    private AdListener adListener;
    private String adUnitId;

    public PublisherAdView(Context context) {
        super(context);
        setText("Ad");
        setGravity(Gravity.CENTER);
        setTextColor(Color.BLACK);
        setBackgroundColor(Color.rgb(255, 204, 0));
    }

    public void setAdSizes(AdSize... adSizes) {
        setMinimumWidth((int) (adSizes[0].getWidth() * getResources().getDisplayMetrics().density));
        setMinimumHeight((int) (adSizes[0].getHeight() * getResources().getDisplayMetrics().density));
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(PublisherAdRequest request) {
        post(new Runnable() {
            @Override
            public void run() {
                if (adListener == null) {
                    return;
                }
                if (TextUtils.isEmpty(adUnitId)) {
                    adListener.onAdFailedToLoad(3);
                } else {
                    adListener.onAdLoaded();
                }
            }
        });
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        adListener = null;
    }
}
