package adsapp;

public final class NativeAdListener implements w5.b_2.c_2 {

    /**
     * Stores the loaded ad so showNativeAd can display it once.
     */
    @Override
    public void c(w5.b_2 ad) {
        NativeAdHelper.loadedNativeAd = ad;
    }
}
