package adsapp;

public final class InterstitialAdListener2 extends h5.j_2 {

    @Override
    public void c() {

    }

    /**
     * Both d and f clear the shared interstitial reference.
     */
    @Override
    public void d() {

        ActivityUtils.interstitialAd = null;
    }

    @Override
    public void e() {

    }

    @Override
    public void f() {

        ActivityUtils.interstitialAd = null;
    }
}
