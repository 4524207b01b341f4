/*
 * Sends each selected regular file over the network with TransferRequest and records its path in
 * fileOperations. A toast reports the result, then finishMoveOperation runs.
 */
package explorer;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.Toast;

import transfer.TransferRequest;

import java.io.File;

public final class ShareNetworkClickListener implements View.OnClickListener {
    public final FileBrowserFragment owner;
    public final PopupWindow popup;

    public ShareNetworkClickListener(FileBrowserFragment owner, PopupWindow popup) {
        this.owner = owner;
        this.popup = popup;
    }

    @Override
    public final void onClick(View v) {
        // collectSelected must run first; it fills owner.selectedItems, which everything below
        // reads.
        owner.collectSelected();

        // With an empty selection, the checkboxes are hidden and the popup is closed here;
        // finishMoveOperation is not called.
        if (owner.selectedItems.size() == 0) {
            Toast.makeText(owner.activity, "Please select a file to share on network", Toast.LENGTH_SHORT).show();
            owner.fileExplorerAdapter.showCheckboxes = false;
            owner.fileExplorerAdapter.notifyDataSetChanged();
            popup.dismiss();
            return;
        }

        File selectedFile = null;

        for (int i = 0; i < owner.selectedItems.size(); i++) {
            String path = owner.selectedItems.get(i).file.toString();
            selectedFile = new File(path);
            // Directories are skipped, with no transfer and no tracking.
            if (selectedFile.isFile()) {
                owner.fileOperations.trackPath(path);
                String name = owner.selectedItems.get(i).name;
                new TransferRequest(path, name).send();
            }
        }

        // With one item, the message depends on whether that item was a file. With more than one,
        // the "files shared" message shows even if all were folders.
        if (owner.selectedItems.size() == 1) {
            if (selectedFile != null) {
                if (selectedFile.isFile())
                    Toast.makeText(owner.activity, "Selected file shared on Network", Toast.LENGTH_SHORT).show();
                else
                    Toast.makeText(owner.activity, "Folder cannot be shared on Network", Toast.LENGTH_SHORT).show();
            }
        } else
            Toast.makeText(owner.activity, "Selected files shared on Network", Toast.LENGTH_SHORT).show();

        owner.finishMoveOperation();
    }
}
