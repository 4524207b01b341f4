/*
 * Finishes an unlock by launching the chosen target, using the context, package and activity held
 * in a FingerprintCallback. It vibrates briefly, sends a local "finish_yourself" broadcast to
 * in-app receivers, then opens either the hidden-apps screen or the target app.
 */
package app.home;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Launcher.LabofMacoslauncher_HiddenAppsActivity;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public final class AppLaunchRunnable implements Runnable {
    public final FingerprintCallback params;

    @Override
    public final void run() {
        AppUtils.vibrateShort(this.params.context);
        // The broadcast is sent before the launch, so listening screens are told to close before
        // the new activity starts.
        LocalBroadcastManager.getInstance(this.params.context).sendBroadcast(new Intent("finish_yourself"));
        final String packageName = this.params.packageName;
        final String activityName = this.params.activityName;
        // The pseudo name "open_hidden_apps" is matched case-insensitively and opens the
        // hidden-apps list instead of an app.
        if (packageName.equalsIgnoreCase("open_hidden_apps")) {
            Context context = this.params.context;
            context.startActivity(new Intent(context, LabofMacoslauncher_HiddenAppsActivity.class));
        } else {
            final ComponentName cn = new ComponentName(packageName, activityName);
            final Intent intent = new Intent("android.intent.action.MAIN");
            intent.addCategory("android.intent.category.LAUNCHER");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            intent.setComponent(cn);
            this.params.context.startActivity(intent);
            // After the explicit MAIN/LAUNCHER start, the package's default launch intent is also
            // started, and any exception from this second call is ignored.
            try {
                this.params.context.startActivity(this.params.context.getPackageManager()
                        .getLaunchIntentForPackage(packageName));
            } catch (Exception ignored) {
            }
        }
    }

    // Callback constructor
    public AppLaunchRunnable(final FingerprintCallback callbackParams) {
        this.params = callbackParams;
    }
}
