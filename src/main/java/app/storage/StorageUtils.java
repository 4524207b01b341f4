package app.storage;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.UriPermission;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.ContextThemeWrapper;
import android.webkit.MimeTypeMap;
import android.widget.EditText;

import androidx.core.content.FileProvider;
import androidx.documentfile.provider.DocumentFile;

import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.R;

import files.FileOperations;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Storage helpers of the file explorer: the copy/cut clipboard, the public folders, file kinds,
 * folder creation, the removable card (written through the storage access framework) and the
 * "go to path" dialog.
 */
public final class StorageUtils {
    /** Request code of the document-tree picker that grants writes on a removable card. */
    public static final int REQUEST_DOCUMENT_TREE = 42;

    private static final List<String> IMAGE_EXTENSIONS = Arrays.asList("jpg", "jpeg", "png", "gif", "bmp", "webp");
    private static final List<String> VIDEO_EXTENSIONS = Arrays.asList("mp4", "3gp", "mkv", "webm", "avi", "mov", "m4v");

    /** The file copied or cut last, and how it is pasted: 0 copy, 1 move. */
    public static File rootDir;
    public static int mode;

    public static File getRootDir() {
        return rootDir;
    }

    public static void setRootDir(File file, int pasteMode) {
        rootDir = file;
        mode = pasteMode;
    }

    public static int getMode() {
        return mode;
    }

    public static File getDocumentsDir() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS);
    }

    public static File getDownloadsDir() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
    }

    public static File getPicturesDir() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
    }

    public static File getDcimDir() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
    }

    /** The top of a drive: the internal storage, a card under /storage, or the filesystem root. */
    public static boolean isRootPath(File file) {
        if (file == null || file.getParentFile() == null) {
            return true;
        }
        try {
            String path = file.getCanonicalPath();
            return path.equals(Environment.getExternalStorageDirectory().getCanonicalPath())
                    || "/storage".equals(file.getCanonicalFile().getParent());
        } catch (IOException e) {
            return false;
        }
    }

    /** System folders and anything this app cannot read. */
    public static boolean isInaccessible(File file) {
        String path = file.getAbsolutePath();
        return !file.canRead() || path.startsWith("/proc") || path.startsWith("/sys")
                || path.startsWith("/dev") || path.startsWith("/system");
    }

    public static boolean isImageFile(File file) {
        return IMAGE_EXTENSIONS.contains(getFileExtension(file.getName()).toLowerCase(Locale.US));
    }

    public static boolean isVideoFile(Context context, File file) {
        String extension = getFileExtension(file.getName()).toLowerCase(Locale.US);
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        return type != null ? type.startsWith("video/") : VIDEO_EXTENSIONS.contains(extension);
    }

    /** The text after the last dot of a name, or "" when it has none. */
    public static String getFileExtension(String name) {
        int dot = name.lastIndexOf('.');
        return dot <= 0 || dot == name.length() - 1 ? "" : name.substring(dot + 1);
    }

    /** The MIME type of a file by its extension, or any type when unknown. */
    public static String getMimeType(File file) {
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(getFileExtension(file.getName()).toLowerCase(Locale.US));
        return type != null ? type : isImageFile(file) ? "image/*" : "*/*";
    }

    /** A content URI other apps may read (a file URI would leave the app in an intent). */
    public static Uri getUriForFile(Context context, File file) {
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }

    public static String formatFileSize(long size) {
        return FileOperations.formatSize(size);
    }

    public static boolean createDirectory(Activity activity, String parent, CharSequence name) {
        File dir = new File(parent, name.toString());
        if (dir.exists()) {
            return false;
        }
        if (dir.mkdir()) {
            return true;
        }
        DocumentFile parentDocument = findDocumentFile(new File(parent), activity);
        return parentDocument != null && parentDocument.createDirectory(name.toString()) != null;
    }

    /** Lets the media store (and a computer over USB) see a new, empty folder. */
    public static void createDummyFileIfEmpty(Activity activity, File dir) {
        String[] names = dir.list();
        if (names != null && names.length == 0) {
            MediaScannerConnection.scanFile(activity, new String[]{dir.getAbsolutePath()}, null, null);
        }
    }

    public static boolean hasExtSdCard(Activity activity) {
        return getExtSdCardPaths(activity).length > 0;
    }

    /** The roots of the removable cards: each secondary app folder up to "/Android/data". */
    public static String[] getExtSdCardPaths(Context context) {
        ArrayList<String> paths = new ArrayList<>();
        File[] dirs = context.getExternalFilesDirs("external");
        for (int i = 1; i < dirs.length; i++) {
            if (dirs[i] == null) {
                continue;
            }
            String path = dirs[i].getAbsolutePath();
            int index = path.lastIndexOf("/Android/data");
            if (index > 0) {
                paths.add(path.substring(0, index));
            }
        }
        return paths.toArray(new String[0]);
    }

    /** Whether files can be written straight into dir (a removable card usually refuses). */
    public static boolean isDirectWritable(Activity activity, File dir) {
        try {
            File probe = File.createTempFile("probe", null, dir);
            return probe.delete();
        } catch (IOException | SecurityException e) {
            return false;
        }
    }

    /** The document of file inside a card tree this app was granted, or null. */
    public static DocumentFile findDocumentFile(File file, Activity activity) {
        String path = file.getAbsolutePath();
        for (String root : getExtSdCardPaths(activity)) {
            if (!path.startsWith(root)) {
                continue;
            }
            for (UriPermission permission : activity.getContentResolver().getPersistedUriPermissions()) {
                DocumentFile document = DocumentFile.fromTreeUri(activity, permission.getUri());
                if (document == null || !permission.isWritePermission()) {
                    continue;
                }
                for (String part : path.substring(root.length()).split("/")) {
                    if (!part.isEmpty() && document != null) {
                        document = document.findFile(part);
                    }
                }
                if (document != null) {
                    return document;
                }
            }
        }
        return null;
    }

    public static void openDocumentTree(Activity activity) {
        activity.startActivityForResult(new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE), REQUEST_DOCUMENT_TREE);
    }

    /** Keeps the card tree the user picked and records that writes on the card are granted. */
    public static void onDocumentTreeResult(Activity activity, Uri tree) {
        activity.getContentResolver().takePersistableUriPermission(tree,
                Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("isSDCardPermGranted", true).apply();
    }

    /** Asks for a path, starting from current; the callback gets the typed path or a cancel. */
    public static void showGoToPathDialog(String current, Fragment fragment, DialogDismissCallback callback) {
        Activity activity = fragment.getActivity();
        EditText input = new EditText(activity);
        input.setSingleLine();
        input.setText(current);
        new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.AlertDialogCustom))
                .setTitle(R.string.go_to_path)
                .setView(input)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String text = input.getText().toString().trim();
                        File file = new File(text);
                        callback.onDismiss(!file.isDirectory(), text, file);
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onDismiss(true, null, null);
                    }
                })
                .show();
    }

    public interface DialogDismissCallback {
        void onDismiss(boolean failedOrCancelled, String text, File file);
    }
}
