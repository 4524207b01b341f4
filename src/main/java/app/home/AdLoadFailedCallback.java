package app.home;

import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Launcher.LabofMacoslauncher_MainActivity;

/**
 * Clears the activity's current native ad when loading fails, so no old ad reference remains.
 */
public final class AdLoadFailedCallback extends h5.c_2 {
    public final LabofMacoslauncher_MainActivity activity;

    public AdLoadFailedCallback(LabofMacoslauncher_MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void b(h5.k_2 loadAdError) {
        activity.nativeAd = null;
    }
}
