/*
 * Shows a read-only properties dialog for one file item. For the external storage directory it
 * lists total and free capacity. For a regular file it lists path, modification date and size, and
 * for anything else path and date. Tapping a listed item does nothing, and the OK button dismisses
 * the dialog.
 */
package app.storage;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.os.StatFs;
import android.text.format.DateFormat;
import android.view.ContextThemeWrapper;

import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.R;

import files.FileOperations;
import model.FileItem;

import java.io.File;
import java.io.IOException;

// Build and show the "Properties" dialog
public final class PropertiesDialog {

    @SuppressLint("ResourceType")
    public static void showProperties(FileItem fileItem, Activity activity) {
        // Without an activity there is nothing to build the dialog from, so the method returns
        // without showing anything.
        if (activity == null) {
            return;
        }

        // Build the dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(
                new ContextThemeWrapper(activity, R.style.AlertDialogCustom));
        builder.setTitle(activity.getString(R.string.properties_for, fileItem.name));

        // Whether the item is the external storage root
        boolean isRoot = false;
        // If resolving either canonical path throws IOException, isRoot stays false and the item
        // is shown as a file or folder.
        try {
            File currentDir = fileItem.file;
            File rootDir = StorageUtils.rootDir;
            // Canonical paths resolve links and relative parts, so another path to the storage
            // root still counts as the root.
            isRoot = currentDir.getCanonicalPath().equals(Environment.getExternalStorageDirectory().getCanonicalPath());
        } catch (IOException e) {
            // fallback: treat as not root
        }

        CharSequence[] items;
        if (isRoot) {
            StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
            // The block count is widened to long before multiplying so large volumes don't
            // overflow int. For example, 2,000,000 blocks of 4096 bytes is 8,192,000,000 bytes,
            // which is beyond int range.
            long totalSpace = (long) stat.getBlockCount() * stat.getBlockSize();
            // Free space counts only the blocks available to applications.
            long freeSpace = (long) stat.getAvailableBlocks() * stat.getBlockSize();
            items = new CharSequence[] {
                    activity.getString(R.string.total_capacity, StorageUtils.formatFileSize(totalSpace)),
                    activity.getString(R.string.free_space, StorageUtils.formatFileSize(freeSpace))
            };
        } else if (fileItem.file.isFile()) {
            // Only regular files get a size line; directories and other paths show just path and
            // date.
            items = new CharSequence[] {
                    activity.getString(R.string.filepath_is, fileItem.file.getAbsolutePath()),
                    activity.getString(R.string.mtime_is, DateFormat.getDateFormat(activity).format(fileItem.lastModified)),
                    activity.getString(R.string.size_is, FileOperations.formatSize(fileItem.size))
            };
        } else {
            items = new CharSequence[] {
                    activity.getString(R.string.filepath_is, fileItem.file.getAbsolutePath()),
                    activity.getString(R.string.mtime_is, DateFormat.getDateFormat(activity).format(fileItem.lastModified))
            };
        }

        // Set the items and buttons
        builder.setItems(items, new NoOpClickListener())
                .setPositiveButton(android.R.string.ok, new OkClickListener())
                .show();
    }

    // No-op click listener for items
    public static final class NoOpClickListener implements DialogInterface.OnClickListener {
        @Override
        public final void onClick(DialogInterface dialog, int which) {
            // Do nothing
        }
    }

    // OK button click listener
    public static final class OkClickListener implements DialogInterface.OnClickListener {
        /**
         * dismiss closes the dialog without running any cancel listener.
         */
        @Override
        public final void onClick(DialogInterface dialog, int which) {
            // Dismisses the dialog
            dialog.dismiss();
        }
    }

    // Dismissing click listener
    public static final class DismissClickListener implements DialogInterface.OnClickListener {
        @Override
        public final void onClick(DialogInterface dialog, int which) {
            // Dismiss the dialog
            dialog.dismiss();
        }
    }
}
