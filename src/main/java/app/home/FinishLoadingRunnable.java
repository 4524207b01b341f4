package app.home;

import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;

import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Launcher.LabofMacoslauncher_LiveFullActivity;
import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Launcher.LabofMacoslauncher_MainActivity;

/**
 * Runs a second after the live wallpaper has been downloaded: hides the progress and opens the
 * system's live wallpaper chooser. Coming back from it resumes the download screen, which then
 * returns to the home (its returnPending path). Without a chooser it returns to the home at once.
 */
public final class FinishLoadingRunnable implements Runnable {
    public final LabofMacoslauncher_LiveFullActivity activity;

    public FinishLoadingRunnable(LabofMacoslauncher_LiveFullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.isFinishing()) {
            return;
        }
        activity.loadingLayout.setVisibility(View.GONE);
        try {
            activity.startActivity(new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER));
        } catch (ActivityNotFoundException e) {
            activity.returnPending = false;
            activity.finish();
            activity.startActivity(new Intent(activity, LabofMacoslauncher_MainActivity.class));
        }
    }
}
