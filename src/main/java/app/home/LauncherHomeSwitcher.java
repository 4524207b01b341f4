/*
 * Switches the enabled state of LabofMacoslauncher_FakeLauncherActivity, fires a HOME intent while
 * that state is changed, then resets the component to its manifest default.
 */
package app.home;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Launcher.LabofMacoslauncher_FakeLauncherActivity;

public final class LauncherHomeSwitcher {
    public Context context;

    public LauncherHomeSwitcher(Context context) {
        this.context = context;
    }

    @SuppressLint({"WrongConstant"})
    public final void launchHomeScreen(Context context) {
        // Every call here uses the context argument; the context field set in the constructor is
        // not read.
        PackageManager packageManager = context.getPackageManager();
        ComponentName componentName = new ComponentName(context, LabofMacoslauncher_FakeLauncherActivity.class);
        int state = packageManager.getComponentEnabledSetting(componentName);
        // PackageManager states are 0 DEFAULT, 1 ENABLED and 2 DISABLED, so an enabled component
        // becomes disabled and any other state becomes enabled. The flag 1 is DONT_KILL_APP, which
        // keeps the app's process alive through the change.
        if (state == 1) {
            packageManager.setComponentEnabledSetting(componentName, 2, 1);
        } else {
            packageManager.setComponentEnabledSetting(componentName, 1, 1);
        }
        Intent intent = new Intent("android.intent.action.MAIN");
        intent.addCategory("android.intent.category.HOME");
        // FLAG_ACTIVITY_NEW_TASK is required when starting from a context that may not be an
        // activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        // After the HOME intent is sent, state 0 returns the component to whatever its manifest
        // declares.
        context.getPackageManager().setComponentEnabledSetting(componentName, 0, 1);
    }
}
