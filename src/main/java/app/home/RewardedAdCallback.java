package app.home;

import android.os.Handler;
import android.util.Log;

public final class RewardedAdCallback extends z5.c_2 {
    public final WallpaperFragment wallpaperFragment;

    /**
     * Clearing the static ad lets the next lock tap start a new load. The dialog closes five
     * seconds after the failure.
     */
    public void c(h5.k_2 loadAdError) {
        Log.d("ContentValues", loadAdError.b);
        WallpaperFragment.rewardedAd = null;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                wallpaperFragment.loadingDialog.dismiss();
            }
        }, 5000);
    }

    public void d(Object obj) {
        // Stored before use so that RewardGrantListener can clear it once the reward is granted.
        WallpaperFragment.rewardedAd = (z5.b_2) obj;
        Log.d("ContentValues", "onAdLoaded");
        WallpaperFragment.rewardedAd.c(wallpaperFragment.r(), new RewardGrantListener(wallpaperFragment));
        wallpaperFragment.loadingDialog.dismiss();
    }

    public RewardedAdCallback(WallpaperFragment wallpaperFragment2) {
        wallpaperFragment = wallpaperFragment2;
    }
}
