/*
 * When the dialog closes, casts owner.activity to the launcher main activity and calls its static
 * applyWindowFlags. The cast throws if the activity is of any other type.
 */
package explorer;

import android.content.DialogInterface;

import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Launcher.LabofMacoslauncher_MainActivity;

public final class LauncherDismissListener implements DialogInterface.OnDismissListener {
    public final FileBrowserFragment owner;

    public LauncherDismissListener(FileBrowserFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        LabofMacoslauncher_MainActivity activity = (LabofMacoslauncher_MainActivity) owner.activity;
        LabofMacoslauncher_MainActivity.applyWindowFlags();
    }
}
