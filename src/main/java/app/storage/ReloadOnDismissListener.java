/*
 * Runs whenever a dialog is dismissed. It re-applies the main activity's window flags through that
 * class's static method, then asks the fragment to hide the soft keyboard.
 */
package app.storage;

import android.content.DialogInterface;

import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Launcher.LabofMacoslauncher_MainActivity;

import explorer.FileBrowserFragment;

public final class ReloadOnDismissListener implements DialogInterface.OnDismissListener {

    public final FileBrowserFragment fragment;

    public ReloadOnDismissListener(FileBrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // This cast throws ClassCastException if the fragment's activity is of another type.
        LabofMacoslauncher_MainActivity activity = (LabofMacoslauncher_MainActivity) fragment.activity;
        LabofMacoslauncher_MainActivity.applyWindowFlags();
        fragment.hideKeyboard();
    }
}
