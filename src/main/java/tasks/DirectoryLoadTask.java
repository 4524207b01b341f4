package tasks;

import android.app.Activity;
import android.os.AsyncTask;

import app.storage.FileComparator;
import explorer.FileBrowserFragment;
import model.FileItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Lists a folder into the explorer's rows, sorted by the stored sort settings, then shows them: the
 * folder becomes the current one and, when coming back up, the folder just left is scrolled to.
 */
public final class DirectoryLoadTask extends AsyncTask<File, Void, ArrayList<FileItem>> {
    public final FileBrowserFragment fragment;
    public final Activity activity;
    public File dir;

    public DirectoryLoadTask(FileBrowserFragment fragment, Activity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    protected ArrayList<FileItem> doInBackground(File... dirs) {
        dir = dirs[0];
        return list(dir, activity);
    }

    /** The rows of dir, sorted with the explorer's comparator. */
    public static ArrayList<FileItem> list(File dir, Activity activity) {
        ArrayList<FileItem> items = new ArrayList<>();
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                items.add(new FileItem(file));
            }
        }
        Collections.sort(items, new FileComparator(activity));
        return items;
    }

    @Override
    protected void onPostExecute(ArrayList<FileItem> items) {
        fragment.currentDir = dir;
        fragment.fileItems.clear();
        fragment.fileItems.addAll(items);
        fragment.fileExplorerAdapter.notifyDataSetChanged();
        if (fragment.pendingParent != null && fragment.focusOnParent) {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).file.getAbsolutePath().equals(fragment.pendingParent.getAbsolutePath())) {
                    fragment.fileList.setSelection(i);
                    break;
                }
            }
        }
    }
}
