/*
 * Shares the owner's selected file through the system chooser with an ACTION_SEND intent. The MIME
 * type and content URI come from StorageUtils. With nothing selected, a prompt is shown instead.
 * The popup closes either way.
 */
package explorer;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.Toast;

import app.storage.StorageUtils;

public final class ShareFileClickListener implements View.OnClickListener {
    public final FileBrowserFragment owner;
    public final PopupWindow popup;

    public ShareFileClickListener(FileBrowserFragment owner, PopupWindow popup) {
        this.owner = owner;
        this.popup = popup;
    }

    @Override
    public final void onClick(View v) {
        if (owner.selectedFile != null) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType(StorageUtils.getMimeType(owner.selectedFile));
            intent.putExtra(Intent.EXTRA_STREAM, StorageUtils.getUriForFile(owner.activity, owner.selectedFile));
            // Lets the receiving app read the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                // Exceptions from starting the chooser are printed and otherwise ignored.
                owner.startActivity(Intent.createChooser(intent, "Share!"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(owner.activity, "Please select a file to share", Toast.LENGTH_SHORT).show();
        }

        popup.dismiss();
    }
}
