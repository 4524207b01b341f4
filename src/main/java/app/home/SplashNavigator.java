/*
 * Leaves the splash screen: starts LabofMacoslauncher_Getstart from the static splash activity
 * instance, finishes that activity, then asks AppOpenManager to show an app-open ad. The static
 * instance must be set before run executes.
 */
package app.home;

import android.content.Intent;

import com.ads.sdk.adssdk.AppOpenManager;
import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Launcher.LabofMacoslauncher_Getstart;
import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Launcher.LabofMacoslauncher_SplashActivity;

public final class SplashNavigator implements Runnable {
    @Override
    public final void run() {
        LabofMacoslauncher_SplashActivity.activityInstance.startActivity(new Intent(LabofMacoslauncher_SplashActivity.activityInstance,
                LabofMacoslauncher_Getstart.class));
        LabofMacoslauncher_SplashActivity.activityInstance.finish();
        AppOpenManager.showAdIfAvailable();
    }
}
