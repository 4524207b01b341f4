package adsapp;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public final class InterstitialAdListener2 extends FullScreenContentCallback {

    @Override
    public void onAdDismissedFullScreenContent() {

    }

    /**
     * A failed show and a shown ad both clear the shared interstitial reference.
     */
    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {

        ActivityUtils.interstitialAd = null;
    }

    @Override
    public void onAdImpression() {

    }

    @Override
    public void onAdShowedFullScreenContent() {

        ActivityUtils.interstitialAd = null;
    }
}
