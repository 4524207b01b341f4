package explorer;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.Toast;

import app.launcher.adapters.FileExplorerAdapter;

import java.io.File;
import java.io.IOException;

/**
 * Extracts the owner's selected file into currentDir, not the file's own folder. Both must be
 * non-null, or a prompt is shown. Only IOException is caught and reported by toast. The popup is
 * always dismissed, the listing reloaded and the checkboxes hidden.
 */
public final class UnzipClickListener implements View.OnClickListener {
    public final FileBrowserFragment owner;
    public final PopupWindow popup;

    public UnzipClickListener(FileBrowserFragment owner, PopupWindow popup) {
        this.owner = owner;
        this.popup = popup;
    }

    @Override
    public final void onClick(View v) {
        File file = owner.selectedFile;
        if (file != null && owner.currentDir != null) {
            try {
                FileBrowserFragment.unzip(file, owner.currentDir);
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(owner.activity, "Failed to unzip the selected file", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(owner.activity, "Please select a compressed file to unzip", Toast.LENGTH_SHORT).show();
        }

        popup.dismiss();
        owner.openDirectory(owner.currentDir, null);
        FileExplorerAdapter fileAdapter = owner.fileExplorerAdapter;
        fileAdapter.showCheckboxes = false;
        fileAdapter.notifyDataSetChanged();
    }
}
