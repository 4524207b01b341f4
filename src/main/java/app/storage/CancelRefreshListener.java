package app.storage;

import android.content.DialogInterface;

import explorer.FileBrowserFragment;

import app.launcher.adapters.FileExplorerAdapter;

// Cancels the dialog and leaves checkbox mode in the file list
public final class CancelRefreshListener implements DialogInterface.OnClickListener {

    /**
     * Fragment whose file list leaves checkbox mode when the dialog is cancelled through this
     * button.
     */
    public final FileBrowserFragment fragment;

    /* ------------------- Constructor ------------------- */

    public CancelRefreshListener(FileBrowserFragment fragment) {
        this.fragment = fragment;
    }

    /* ------------------- Click Handler ------------------- */

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        // Cancel the dialog
        dialog.cancel();

        // Hide checkboxes in adapter
        FileExplorerAdapter adapter = fragment.fileExplorerAdapter;
        // Clearing the flag alone redraws nothing; notifyDataSetChanged rebinds the rows so the
        // visible checkboxes go away.
        adapter.showCheckboxes = false;
        adapter.notifyDataSetChanged();
    }
}
