package app.storage;

import android.content.DialogInterface;

import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Launcher.LabofMacoslauncher_MainActivity;

import explorer.FileBrowserFragment;

// Re-applies the main activity's window flags when the dialog is dismissed
public final class MainActivityDismissListener implements DialogInterface.OnDismissListener {

    /** The file browser fragment. */
    public final FileBrowserFragment fragment;

    public MainActivityDismissListener(FileBrowserFragment fragment) {
        this.fragment = fragment;
    }

    // Called when the dialog is dismissed
    @Override
    public final void onDismiss(DialogInterface dialog) {
        // The cast throws ClassCastException unless the fragment's activity is a
        // LabofMacoslauncher_MainActivity.
        LabofMacoslauncher_MainActivity activity = (LabofMacoslauncher_MainActivity) fragment.activity;
        // applyWindowFlags is static and runs on every dismissal, whatever ended the dialog.
        LabofMacoslauncher_MainActivity.applyWindowFlags();
    }
}
