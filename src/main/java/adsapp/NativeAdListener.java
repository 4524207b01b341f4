/*
 * Puts each loaded native ad into NativeAdHelper's single shared slot, replacing any ad already
 * there.
 */
package adsapp;

import com.google.android.gms.ads.nativead.NativeAd;

public final class NativeAdListener implements NativeAd.OnNativeAdLoadedListener {

    @Override
    public void onNativeAdLoaded(NativeAd ad) {
        NativeAdHelper.loadedNativeAd = ad;
    }
}
