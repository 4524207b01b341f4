package tasks;

import android.app.Activity;
import android.app.Fragment;
import android.os.AsyncTask;

import androidx.documentfile.provider.DocumentFile;

import app.storage.StorageUtils;
import callback.FileOperationCallback;

import java.io.File;
import java.io.IOException;

/**
 * Deletes a file or a whole folder for good (the recycle bin's "delete"), through the granted
 * document tree where the card refuses direct writes. The callback hears the result on the main
 * thread.
 */
public final class FileDeleteTask extends AsyncTask<File, Void, Throwable> {
    public final Fragment fragment;
    public final FileOperationCallback<Void> callback;
    public final Activity activity;

    public FileDeleteTask(Fragment fragment, FileOperationCallback<Void> callback) {
        this.fragment = fragment;
        this.callback = callback;
        this.activity = fragment.getActivity();
    }

    @Override
    protected Throwable doInBackground(File... files) {
        try {
            File file = files[0];
            try {
                FileTransferTask.delete(file);
            } catch (IOException e) {
                DocumentFile document = StorageUtils.findDocumentFile(file, activity);
                if (document == null || !document.delete()) {
                    throw e;
                }
            }
            return null;
        } catch (Throwable t) {
            return t;
        }
    }

    @Override
    protected void onPostExecute(Throwable error) {
        FileTransferTask.report(callback, error);
    }
}
