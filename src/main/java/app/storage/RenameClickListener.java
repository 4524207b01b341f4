/*
 * Handles the confirm button of a rename dialog. It reads the typed name, keeps the old extension
 * when the new name has none, and renames the file inside its own folder. On success it notifies
 * the optional callback, shows a toast and refreshes the fragment's listing. On failure it
 * notifies the callback and shows an error dialog.
 */
package app.storage;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.ContextThemeWrapper;
import android.widget.EditText;
import android.widget.Toast;

import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.R;

import callback.FileOperationCallback;
import explorer.FileBrowserFragment;

import java.io.File;

public final class RenameClickListener implements DialogInterface.OnClickListener {
    public final EditText input;
    public final File file;
    public final FileOperationCallback callback;
    public final FileBrowserFragment fragment;

    @Override
    public final void onClick(DialogInterface dialog, int whichButton) {
        // The name is used exactly as typed, with no trimming.
        String newName = input.getText().toString();

        // Add original extension if new name has none
        if (StorageUtils.getFileExtension(newName).equals("") && file.isFile()
                && !StorageUtils.getFileExtension(file.getName()).equals("")) {
            // Renaming photo.jpg to holiday gives holiday.jpg. Directories, and files whose old
            // name has no extension, keep the name exactly as typed.
            newName += new StringBuilder(".")
                    .append(StorageUtils.getFileExtension(file.getName()))
                    .toString();
        }

        try {
            // renameTo signals failure by returning false, which the else branch handles; a thrown
            // exception goes to the catch block instead.
            if (file.renameTo(new File(file.getParentFile(), newName))) {
                if (callback != null) {
                    callback.onSuccess(); // success callback
                }

                // file still holds the old path after renaming, so the toast shows the old name
                // next to the new one.
                Toast.makeText(fragment.getActivity(),
                        fragment.getString(R.string.rename_toast, file.getName(), newName),
                        Toast.LENGTH_SHORT).show();

                fragment.refresh();
            } else {
                if (callback != null) {
                    // renameTo gives no reason for a false return, so the callback receives a
                    // plain Exception.
                    callback.onError(new Exception()); // error callback
                }

                new AlertDialog.Builder(
                        new ContextThemeWrapper(fragment.getActivity(), R.style.AlertDialogCustom)
                ).setTitle(fragment.getString(R.string.error))
                        .setMessage(fragment.getString(R.string.rename_failed, file.getName()))
                        .show();
            }
        } catch (Exception e) {
            // Any exception thrown in the try block ends up here, including one thrown from
            // onSuccess, the toast or refresh, and it is passed to the callback.
            if (callback != null) {
                callback.onError(e); // error callback
            }

            new AlertDialog.Builder(
                    new ContextThemeWrapper(fragment.getActivity(), R.style.AlertDialogCustom)
            ).setIcon(android.R.drawable.ic_dialog_alert)
                    .setTitle(fragment.getString(R.string.error))
                    .setMessage(fragment.getString(R.string.rename_failed, file.getName()))
                    .show();
        }
    }

    public RenameClickListener(EditText input, File file, FileOperationCallback callback, FileBrowserFragment fragment) {
        this.input = input;
        this.file = file;
        this.callback = callback;
        this.fragment = fragment;
    }
}
