package app.home;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Handler;
import android.os.Looper;

import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Launcher.LabofMacoslauncher_FingerPrintActivity;

/**
 * Result of the fingerprint scan started by the lock screen. A recognised finger opens the target
 * (packageName = package or "open_hidden_apps", activityName = activity); a finger that is not
 * recognised tints the lock screen's fingerprint image red.
 */
public class FingerprintCallback extends FingerprintManager.AuthenticationCallback {
    public Context context;
    public String packageName;
    public String activityName;

    public FingerprintCallback(Context context, String packageName, String activityName) {
        this.context = context;
        this.packageName = packageName;
        this.activityName = activityName;
    }

    @Override
    public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
        new Handler(Looper.getMainLooper()).post(new AppLaunchRunnable(this));
    }

    @Override
    public void onAuthenticationFailed() {
        if (LabofMacoslauncher_FingerPrintActivity.fingerprint != null) {
            LabofMacoslauncher_FingerPrintActivity.fingerprint.setColorFilter(Color.RED, PorterDuff.Mode.SRC_IN);
        }
    }
}
