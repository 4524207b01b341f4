/*
 * Listener that adds the shared BannerAds.bannerAd view into the container it was given once a
 * banner finishes loading. Every other callback is left empty, so a failed load changes nothing in
 * the container.
 */
package adsapp;

import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public final class BannerContainerListener extends AdListener {
    public final ViewGroup container;

    public BannerContainerListener(ViewGroup container) {
        this.container = container;
    }

    @Override
    public void onAdClosed() {
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }

    @Override
    public void onAdClicked() {

    }

    @Override
    public void onAdImpression() {

    }

    @Override
    public void onAdLoaded() {
        container.addView(BannerAds.bannerAd);
    }

    @Override
    public void onAdOpened() {

    }


}
