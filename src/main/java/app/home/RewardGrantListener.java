/*
 * Runs when the user earns the rewarded ad's reward. It drops the shared ad reference and unlocks
 * the wallpapers in the given WallpaperFragment.
 */
package app.home;

import android.view.View;

import adsapp.AdKeyPrefs;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

public final class RewardGrantListener implements OnUserEarnedRewardListener {
    public final WallpaperFragment wallpaperFragment;

    @Override
    public void onUserEarnedReward(RewardItem rewardItem) {
        WallpaperFragment.rewardedAd = null;
        // With Rewardedad at 1, WallpaperFragment.onCreateView shows the unlocked layout from then
        // on, and lock taps stop loading ads.
        AdKeyPrefs.prefsEditor.putInt("Rewardedad", 1);
        AdKeyPrefs.prefsEditor.apply();
        // This matches the swap onCreateView makes when the stored flag is already 1.
        wallpaperFragment.mainWallpaperLayout.setVisibility(View.VISIBLE);
        wallpaperFragment.lockWallpaperLayout.setVisibility(View.GONE);
    }

    public RewardGrantListener(WallpaperFragment mainActivity) {
        wallpaperFragment = mainActivity;
    }
}
