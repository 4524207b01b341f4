/*
 * Whenever a dialog using this listener is dismissed, the main activity's static applyWindowFlags
 * is called to apply its window flags again.
 */
package app.home;

import android.content.DialogInterface;

import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Launcher.LabofMacoslauncher_MainActivity;

public final class MainDismissListener implements DialogInterface.OnDismissListener {
    @Override
    public void onDismiss(DialogInterface dialog) {
        LabofMacoslauncher_MainActivity.applyWindowFlags();
    }
}
