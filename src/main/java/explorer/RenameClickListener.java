/*
 * Creates a folder in owner.currentDir named from the dialog's text field, then refreshes the
 * listing and closes the dialog.
 */
package explorer;

import android.view.View;
import android.widget.EditText;

import androidx.documentfile.provider.DocumentFile;

import app.storage.StorageUtils;

import java.io.File;

public final class RenameClickListener implements View.OnClickListener {
    public final FileBrowserFragment owner;
    public final EditText nameInput;

    public RenameClickListener(FileBrowserFragment owner, EditText nameInput) {
        this.owner = owner;
        this.nameInput = nameInput;
    }

    @Override
    public final void onClick(View v) {
        CharSequence name = this.nameInput.getText();
        // Without an external SD card, StorageUtils.createDirectory is used; if it returns false
        // or throws, the dialog stays open.
        if (!StorageUtils.hasExtSdCard(owner.activity)) {
            try {
                if (StorageUtils.createDirectory(owner.activity, owner.currentDir.getAbsolutePath(), name)) {
                    owner.openDirectory(owner.currentDir, null);
                    // The desktop view is refreshed 500 ms later through DesktopRefreshRunnable.
                    owner.thisPcLayout.postDelayed(owner.new DesktopRefreshRunnable(), 500L);
                    // The new folder's path is currentDir plus separator plus name, e.g.
                    // "/sdcard/Docs" and "New" give "/sdcard/Docs/New".
                    StorageUtils.createDummyFileIfEmpty(this.owner.activity, new File(this.owner.currentDir.getAbsolutePath() + File.separator + name.toString()));
                    this.owner.folderDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // When currentDir is not directly writable and the "isSDCardPermGranted" preference is
            // unset, the permission dialog is shown instead, labelled with the card's folder name,
            // e.g. "sdcard1" from "/storage/sdcard1".
            if (!StorageUtils.isDirectWritable(owner.activity, owner.currentDir) && !owner.prefs.getBoolean("isSDCardPermGranted", false)) {
                String name2 = (new File(StorageUtils.getExtSdCardPaths(owner.activity)[0])).getName();
                owner.showPermissionDialog(name2);
            } else {
                boolean rslt = false;
                // This is a plain string-prefix test against the first SD path; this branch
                // expects getExtSdCardPaths to return at least one entry.
                if (owner.currentDir.getAbsolutePath().startsWith(StorageUtils.getExtSdCardPaths(this.owner.activity)[0])) {

                    File currentDir = new File(owner.currentDir.getAbsolutePath());
                    DocumentFile documentFile = StorageUtils.findDocumentFile(currentDir, owner.activity);
                    if (documentFile != null) {
                        DocumentFile documentFile1 = documentFile.createDirectory(name.toString());
                        // Success requires the returned folder to be non-null and to exist; a null
                        // documentFile leaves rslt false.
                        rslt = documentFile1 != null && documentFile1.exists();
                    }
                } else {
                    rslt = StorageUtils.createDirectory(owner.activity, owner.currentDir.getAbsolutePath(), name);
                }

                if (rslt) {
                    owner.openDirectory(owner.currentDir, null);
                    // This branch schedules DesktopUpdateRunnable, not DesktopRefreshRunnable.
                    owner.thisPcLayout.postDelayed(owner.new DesktopUpdateRunnable(), 500L);
                }

                // On the SD-card path these last two steps run even when creation failed.
                StorageUtils.createDummyFileIfEmpty(this.owner.activity, new File(this.owner.currentDir.getAbsolutePath() + File.separator + name.toString()));
                this.owner.folderDialog.dismiss();
            }
        }
    }
}
