package adsapp;

import android.view.ViewGroup;

public final class BannerContainerListener extends h5.c_2 {
    public final ViewGroup container;

    public BannerContainerListener(ViewGroup container) {
        this.container = container;
    }

    @Override
    public void a() {
    }

    @Override
    public void b(h5.k_2 loadAdError) {
    }

    @Override
    public void T() {

    }

    @Override
    public void c() {

    }

    /**
     * Attaches the shared bannerAd. It must be set and not already have a parent, or addView
     * throws.
     */
    @Override
    public void d() {
        container.addView(BannerAds.bannerAd);
    }

    @Override
    public void e() {

    }


}
