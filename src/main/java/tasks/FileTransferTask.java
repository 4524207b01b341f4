/*
 * Runs one paste on a background thread and hands the outcome back on the main thread.
 * doInBackground checks the source and the target, picks a free name with uniqueDestination and,
 * for a move, first tries a plain rename. Otherwise it copies recursively, either with file
 * streams or through the target's DocumentFile tree, and a move then deletes the source. Any
 * failure is caught and returned as the result instead of being thrown, and onPostExecute passes
 * it to report.
 */
package tasks;

import android.app.Activity;
import android.app.Fragment;
import android.os.AsyncTask;

import androidx.documentfile.provider.DocumentFile;

import app.storage.StorageUtils;
import callback.FileOperationCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Pastes the clipboard file (StorageUtils.rootDir) into the target folder: mode 0 copies it, mode 1
 * moves it. A folder that can't be written directly (a removable card) is written through its
 * granted document tree. The callback hears the result on the main thread.
 */
public final class FileTransferTask extends AsyncTask<File, Void, Throwable> {
    public final Fragment fragment;
    /**
     * Only the value 1 is tested, so 0 and any other value copy.
     */
    public final int mode;
    public final FileOperationCallback<Void> callback;
    public final Activity activity;

    public FileTransferTask(Fragment fragment, int mode, FileOperationCallback<Void> callback) {
        this.fragment = fragment;
        this.mode = mode;
        this.callback = callback;
        this.activity = fragment.getActivity();
    }

    @Override
    protected Throwable doInBackground(File... targets) {
        File source = StorageUtils.getRootDir();
        File targetDir = targets[0];
        try {
            if (source == null || !source.exists()) {
                throw new IOException("Nothing to paste");
            }
            // An existing folder passes without a mkdirs call; a missing one is created first,
            // parents included.
            if (!targetDir.isDirectory() && !targetDir.mkdirs()) {
                throw new IOException("Cannot create " + targetDir);
            }
            File destination = uniqueDestination(targetDir, source.getName());
            // Refuses to move a folder into its own subtree before any rename; the added separator
            // keeps a sibling such as /a/bc from matching the source /a/b.
            if (mode == 1 && destination.getCanonicalPath().startsWith(source.getCanonicalPath() + File.separator)) {
                throw new IOException("Cannot move " + source + " into itself");
            }
            // A successful rename moves everything at once; when it fails, for example across
            // storage volumes, the move falls through to copy and then delete.
            if (mode == 1 && source.renameTo(destination)) {
                return null;
            }
            if (StorageUtils.isDirectWritable(activity, targetDir)) {
                // The canonical destination is passed as root so the recursion skips the new copy
                // when the target lies inside the source: pasting /a into /a/sub would otherwise
                // copy /a/sub/a into itself again and again.
                copy(source, destination, destination.getCanonicalFile());
            } else {
                DocumentFile document = StorageUtils.findDocumentFile(targetDir, activity);
                if (document == null) {
                    throw new IOException("No write access to " + targetDir);
                }
                copyToDocument(source, document, destination.getName(), destination.getCanonicalFile());
            }
            // Reached only after the whole copy succeeded; an exception above skips this, so the
            // source stays in place.
            if (mode == 1) {
                delete(source);
            }
            return null;
        } catch (Throwable t) {
            return t;
        }
    }

    @Override
    protected void onPostExecute(Throwable error) {
        report(callback, error);
    }

    /** Tells the callback, if any, of success (no error) or of the error. */
    public static void report(FileOperationCallback<Void> callback, Throwable error) {
        // A null callback just drops the result.
        if (callback == null) {
            return;
        }
        if (error == null) {
            callback.onSuccess();
        } else {
            callback.onError(error);
        }
    }

    /** The name itself, or "name (n).ext" when the folder already holds that name. */
    public static File uniqueDestination(File dir, String name) {
        File destination = new File(dir, name);
        String extension = StorageUtils.getFileExtension(name);
        // For "a.txt" with the extension "txt" the base is "a"; with no extension the whole name
        // is the base.
        String base = extension.isEmpty() ? name : name.substring(0, name.length() - extension.length() - 1);
        // Counts upward until a name is free: with a.txt and a (1).txt present the result is a
        // (2).txt.
        for (int i = 1; destination.exists(); i++) {
            destination = new File(dir, base + " (" + i + ")" + (extension.isEmpty() ? "" : "." + extension));
        }
        return destination;
    }

    static void copy(File source, File destination, File root) throws IOException {
        if (source.isDirectory()) {
            // mkdirs also returns false for a folder that already exists, so only a folder still
            // missing afterwards is an error.
            if (!destination.mkdirs() && !destination.isDirectory()) {
                throw new IOException("Cannot create " + destination);
            }
            File[] children = source.listFiles();
            if (children != null) {
                for (File child : children) {
                    if (!child.getCanonicalFile().equals(root)) {
                        copy(child, new File(destination, child.getName()), root);
                    }
                }
            }
            return;
        }
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(destination)) {
            pipe(in, out);
        }
    }

    void copyToDocument(File source, DocumentFile parent, String name, File root) throws IOException {
        if (source.isDirectory()) {
            DocumentFile dir = parent.createDirectory(name);
            File[] children = source.listFiles();
            // Document creation signals failure by returning null, which becomes an IOException
            // here.
            if (dir == null) {
                throw new IOException("Cannot create " + name);
            }
            if (children != null) {
                for (File child : children) {
                    if (!child.getCanonicalFile().equals(root)) {
                        copyToDocument(child, dir, child.getName(), root);
                    }
                }
            }
            return;
        }
        // Every file is created with a generic binary MIME type, whatever its name.
        DocumentFile file = parent.createFile("application/octet-stream", name);
        if (file == null) {
            throw new IOException("Cannot create " + name);
        }
        try (InputStream in = new FileInputStream(source);
             OutputStream out = activity.getContentResolver().openOutputStream(file.getUri())) {
            pipe(in, out);
        }
    }

    static void pipe(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        // Copies 8192-byte chunks until read returns -1 at end of stream, writing only the bytes
        // actually read.
        for (int read; (read = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, read);
        }
    }

    static void delete(File file) throws IOException {
        // Children are removed first because a folder that is not empty cannot be deleted;
        // listFiles gives null for a plain file, which ends the recursion.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        // A failed delete counts only when the file still exists, so an entry that is already gone
        // does not throw.
        if (!file.delete() && file.exists()) {
            throw new IOException("Cannot delete " + file);
        }
    }
}
