package adsapp;

import android.util.Log;

public final class MobileAdsInitListener implements n5.b_2 {

    /**
     * Called when the ad SDK reports that initialisation is complete. It only logs, at error
     * level.
     */
    @Override
    public final void a() {
        Log.e("Mobile Ads :", "Mobile Ads initialize complete!");
    }
}
