package app.storage;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Comparator;

import model.FileItem;

// Comparator for sorting files by name, mtime, or size
public final class FileComparator implements Comparator<FileItem> {

    /** Field to sort by: 1=name, 2=mtime, 3=size */
    public int sortField;
    /** Sort order: 1=ascending, -1=descending */
    public int sortOrder;
    /** Whether directories should be listed above files */
    public boolean dirsFirst = false;

    /**
     * Sort settings are read once, so later preference changes need a new comparator. Unknown
     * field names fall back to name, and any order other than "asc" sorts descending.
     */
    public FileComparator(Activity activity) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);

        // Read "directories first" preference
        dirsFirst = prefs.getBoolean("showDirsFirst", true);

        // Read sort field preference
        String field = PreferenceManager.getDefaultSharedPreferences(activity)
                .getString("sort.field", "name");

        if ("name".equalsIgnoreCase(field)) {
            sortField = 1;
        } else if ("mtime".equalsIgnoreCase(field)) {
            sortField = 2;
        } else if ("size".equalsIgnoreCase(field)) {
            sortField = 3;
        } else {
            sortField = 1;
        }

        // Read sort order preference
        sortOrder = "asc".equalsIgnoreCase(
                PreferenceManager.getDefaultSharedPreferences(activity)
                        .getString("sort.dir", "asc"))
                ? 1 : -1;
    }

    // Compare two FileItem objects
    @Override
    public final int compare(FileItem left, FileItem right) {
        // Directories above files if enabled
        if (dirsFirst) {
            // Only a directory/file pair is decided here. Two directories or two files fall
            // through to the field comparison.
            if (left.file.isDirectory() && right.file.isFile()) {
                return -1;
            }
            if (right.file.isDirectory() && left.file.isFile()) {
                return 1;
            }
        }

        // Sort by configured field (zero-based index of the sort field)
        switch (HomeStateHelper.ordinal(sortField)) {
            case 0: // name
                // A sortOrder of -1 negates every result, which reverses the order.
                return sortOrder * left.name.compareToIgnoreCase(right.name);
            case 1: // mtime
                return sortOrder * left.lastModified.compareTo(right.lastModified);
            case 2: // size
                // Comparing boxed longs avoids the overflow that subtracting two large sizes could
                // cause.
                return sortOrder * Long.valueOf(left.size).compareTo(Long.valueOf(right.size));
            default:
                // An unmatched index treats the pair as equal.
                return 0;
        }
    }
}
