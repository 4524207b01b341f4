/*
 * Interstitial ad callbacks for the permission activity. When the ad loads it is shown and the
 * loading dialog closes; on a load error the dialog closes after five seconds. Impression, click,
 * display and dismiss events are ignored.
 */
package app.home;

import android.os.Handler;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Launcher.LabofMacoslauncher_Activity_Permission;

public final class PermissionAdListener implements InterstitialAdListener {

    public final LabofMacoslauncher_Activity_Permission activity;

    public PermissionAdListener(LabofMacoslauncher_Activity_Permission activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdLoaded(Ad ad) {
        // Shows only the activity's own interstitialAd, and only if it reports loaded; otherwise
        // the loading dialog stays open.
        if (this.activity.interstitialAd != null && this.activity.interstitialAd.isAdLoaded()) {
            this.activity.interstitialAd.show();
            this.activity.loadingDialog.dismiss();
        }
    }

    @Override
    public final void onLoggingImpression(Ad ad) {
    }

    @Override
    public final void onAdClicked(Ad ad) {
    }

    @Override
    public final void onError(Ad ad, AdError adError) {
        Log.i("ok", "onError:n " + adError.getErrorCode() + " " + adError.getErrorMessage());
        // The 5000 ms delay keeps the loading dialog up for a while after the error is logged.
        new Handler().postDelayed(new Runnable() {

            public final void run() {
                activity.loadingDialog.dismiss();
            }
        }, 5000);
    }

    @Override
    public final void onInterstitialDisplayed(Ad ad) {
    }

    @Override
    public final void onInterstitialDismissed(Ad ad) {
    }
}
