package files;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The paths of the explorer's current move (cut, move to the recycle bin) or network share, and the
 * size text shown in the list and the properties.
 */
public final class FileOperations {
    public final ArrayList<String> paths = new ArrayList<>();

    public final void trackPath(String path) {
        paths.add(path);
    }

    public final void clear() {
        paths.clear();
    }

    public static String formatSize(long size) {
        if (size < 1024) {
            return size + " B";
        }
        String units = "KMGTPE";
        int unit = (int) (Math.log(size) / Math.log(1024));
        return String.format(Locale.US, "%.1f %sB", size / Math.pow(1024, unit), units.charAt(unit - 1));
    }
}
