package adsapp;

public final class AdFailedListener extends h5.c_2 {
    /**
     * Clears the held ad so the next loadNativeAd call requests again.
     */
    @Override
    public void b(h5.k_2 e) {
        NativeAdHelper.loadedNativeAd = null;
    }
}
