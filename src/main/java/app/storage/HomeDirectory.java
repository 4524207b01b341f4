package app.storage;

import android.app.Activity;
import android.preference.PreferenceManager;

import java.io.File;

// Loads the user's home directory from preferences
public final class HomeDirectory {

    /** The current activity, used for accessing preferences */
    public Activity activity;

    public HomeDirectory(Activity activity) {
        this.activity = activity;
    }

    // Returns the home directory. Defaults to "/sdcard" if not set, and to "/" if it doesn't exist
    public final File getHomeDir() {
        // Read "homeDir" preference, default "/sdcard"
        String homePath = PreferenceManager.getDefaultSharedPreferences(activity)
                .getString("homeDir", "/sdcard");

        // The stored path is used as is. A missing path, or one that names a regular file, falls
        // back to the filesystem root "/".
        File homeDir = new File(homePath);

        // Fallback to root if directory does not exist
        if (!homeDir.exists() || !homeDir.isDirectory()) {
            homeDir = new File("/");
        }

        return homeDir;
    }
}
