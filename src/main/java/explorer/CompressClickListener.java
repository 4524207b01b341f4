/*
 * Zips the owner's selected item from a popup action, then closes the popup and reloads the
 * listing. A directory is archived from its direct children into "<path>.zip" beside it. A single
 * file goes into a zip in its own folder. When zipFiles returns false a toast reports it,
 * exceptions are only printed, and the closing steps run in every case.
 */
package explorer;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.Toast;

import app.launcher.adapters.FileExplorerAdapter;

import java.io.File;
import java.util.ArrayList;

public final class CompressClickListener implements View.OnClickListener {
    public final FileBrowserFragment owner;
    public final PopupWindow popup;

    public CompressClickListener(FileBrowserFragment owner, PopupWindow popup) {
        this.owner = owner;
        this.popup = popup;
    }

    @Override
    public final void onClick(View v) {
        // With nothing selected, only a prompt is shown; the closing steps still run.
        if (owner.selectedFile == null)
            Toast.makeText(owner.activity, "Please select a folder to compress", Toast.LENGTH_SHORT).show();
        else {
            if (owner.selectedFile.isDirectory()) {
                File[] list = owner.selectedFile.listFiles();
                // listFiles returns null when the directory cannot be read; then nothing is zipped
                // and no toast appears.
                if (list != null) {
                    ArrayList<String> path = new ArrayList<>();

                    for (File file : list)
                        path.add(file.toString());

                    try {
                        // For example, "/sdcard/Docs" holding a.txt and b.txt gives
                        // "/sdcard/Docs.zip" built from those two child paths.
                        if (!FileBrowserFragment.zipFiles(path.toArray(new String[path.size()]), owner.selectedFile.getPath() + ".zip"))
                            Toast.makeText(owner.activity, "Compression failed", Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            } else if (owner.selectedFile.isFile()) {

                // Because of the first-dot rule, "a.tar.gz" gives "a.zip", and a name with no dot
                // such as "notes" gives "notes.zip".
                try {
                    // The archive name is the text before the first "." of the file name, in the same
                    // directory, e.g. "/sdcard/a.txt" gives "/sdcard/a.zip".
                    if (!FileBrowserFragment.zipFiles(new String[]{owner.selectedFile.getPath()}, new File(owner.selectedFile.getParentFile(), owner.selectedFile.getName().split("\\.")[0] + ".zip").getPath()))
                        Toast.makeText(owner.activity, "Compression failed", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        popup.dismiss();
        // The listing is reloaded so that a new archive appears.
        owner.openDirectory(owner.currentDir, null);
        FileExplorerAdapter fileAdapter = owner.fileExplorerAdapter;
        // Turning the checkboxes off ends selection mode after the action.
        fileAdapter.showCheckboxes = false;
        fileAdapter.notifyDataSetChanged();
    }
}
