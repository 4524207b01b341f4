// Stand-in for com.google.android.gms.ads.rewarded.RewardedAd (Google Mobile Ads SDK, not served here): every load
// fails "no fill" through the callback, on the main looper. Only a test may set deliverReward: then a load delivers
// an ad whose show() grants its reward.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public abstract class RewardedAd {
    /** Test switch; nothing in the app sets it. */
    public static boolean deliverReward = false;

    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback callback) {
        Handler main = new Handler(Looper.getMainLooper());
        if (deliverReward) {
            main.post(() -> callback.onAdLoaded(new RewardingAd()));
        } else {
            main.post(() -> callback.onAdFailedToLoad(new LoadAdError(LoadAdError.ERROR_CODE_NO_FILL, "No fill.")));
        }
    }

    public abstract void show(Activity activity, OnUserEarnedRewardListener listener);

    private static final class RewardingAd extends RewardedAd {
        @Override
        public void show(Activity activity, OnUserEarnedRewardListener listener) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onUserEarnedReward(new RewardItem() {
            }));
        }
    }
}
