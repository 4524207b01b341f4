/*
 * Clears NativeAdHelper's shared ad slot when a native ad fails to load, so a later loadNativeAd
 * call requests again.
 */
package adsapp;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public final class AdFailedListener extends AdListener {
    @Override
    public void onAdFailedToLoad(LoadAdError e) {
        NativeAdHelper.loadedNativeAd = null;
    }
}
