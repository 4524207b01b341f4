/*
 * Starts deleting one file when a dialog button is clicked, by running a FileDeleteTask with the
 * fragment and the optional callback. The button index is ignored.
 */
package app.storage;

import android.content.DialogInterface;

import callback.FileOperationCallback;
import explorer.FileBrowserFragment;
import tasks.FileDeleteTask;

import java.io.File;

public final class TaskStartListener implements DialogInterface.OnClickListener {

    public final FileBrowserFragment fragment;
    public final FileOperationCallback callback;
    public final File target;

    /* ------------------- Constructor ------------------- */

    public TaskStartListener(FileBrowserFragment fragment,
                             FileOperationCallback callback,
                             File target) {
        this.fragment = fragment;
        this.callback = callback;
        this.target = target;
    }

    /* ------------------- Click Handler ------------------- */

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Start delete task
        new FileDeleteTask(fragment, callback).execute(new File[]{ target });
    }
}
