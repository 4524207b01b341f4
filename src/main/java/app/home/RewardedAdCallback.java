package app.home;

import android.os.Handler;
import android.util.Log;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public final class RewardedAdCallback extends RewardedAdLoadCallback {
    public final WallpaperFragment wallpaperFragment;

    /**
     * Clearing the static ad lets the next lock tap start a new load. The dialog closes five
     * seconds after the failure.
     */
    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        Log.d("ContentValues", loadAdError.getMessage());
        WallpaperFragment.rewardedAd = null;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                wallpaperFragment.loadingDialog.dismiss();
            }
        }, 5000);
    }

    @Override
    public void onAdLoaded(RewardedAd obj) {
        // Stored while it shows. An ad shows only once, so it is released after show: an ad closed
        // before its reward must not keep the next lock tap from loading a new one.
        WallpaperFragment.rewardedAd = obj;
        Log.d("ContentValues", "onAdLoaded");
        WallpaperFragment.rewardedAd.show(wallpaperFragment.getActivity(), new RewardGrantListener(wallpaperFragment));
        WallpaperFragment.rewardedAd = null;
        wallpaperFragment.loadingDialog.dismiss();
    }

    public RewardedAdCallback(WallpaperFragment wallpaperFragment2) {
        wallpaperFragment = wallpaperFragment2;
    }
}
