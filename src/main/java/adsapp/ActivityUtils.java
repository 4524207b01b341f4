package adsapp;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Interstitial ads on user actions. One ad is held at a time; InterstitialAdListener2 clears it
 * once it has been shown.
 */
public final class ActivityUtils {
    public static InterstitialAd interstitialAd;
    /**
     * Actions counted by showAd. The ad shows on every interCount-th action; 0 shows none.
     */
    public static int actionCount = 0;

    /**
     * Requests an interstitial with the stored unit id unless one is already held.
     */
    public static void loadInterstitial(Activity activity) {
        if (interstitialAd != null) {
            return;
        }
        new AdKeyPrefs(activity);
        InterstitialAd.load(activity, AdKeyPrefs.getString("AdmobIntertitialKey"), new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        interstitialAd = ad;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        interstitialAd = null;
                    }
                });
    }

    /**
     * Called after a user action: shows the held ad when the action count reaches the interval,
     * otherwise requests one if none is held. The action itself never waits for the ad.
     */
    public static void showAd(Activity activity) {
        actionCount++;
        if (interstitialAd != null && AdCounters.interCount > 0 && actionCount % AdCounters.interCount == 0) {
            interstitialAd.setFullScreenContentCallback(new InterstitialAdListener2());
            interstitialAd.show(activity);
        } else if (interstitialAd == null) {
            loadInterstitial(activity);
        }
    }
}
