/*
 * Sets the main activity's nativeAd field to null when an ad request fails; NativeAdPopulator
 * checks that same field before destroying a previous ad.
 */
package app.home;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Launcher.LabofMacoslauncher_MainActivity;

public final class AdLoadFailedCallback extends AdListener {
    public final LabofMacoslauncher_MainActivity activity;

    public AdLoadFailedCallback(LabofMacoslauncher_MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        activity.nativeAd = null;
    }
}
