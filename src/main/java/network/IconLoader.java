package network;

import android.app.Activity;
import android.os.Build;
import android.preference.PreferenceManager;

import java.util.ArrayList;

/**
 * The share service: keeps the files this device shares on the network and the device name it
 * announces (the "username" preference), and answers other devices' scans through the
 * file-sharing server with "name,path1,...,pathN".
 */
public final class IconLoader {
    /** The share service the app's server answers for. */
    public static IconLoader current;

    public final Activity activity;
    public final ArrayList<String> sharedPaths = new ArrayList<>();
    public String username;

    public IconLoader(Activity activity) {
        this.activity = activity;
        this.username = PreferenceManager.getDefaultSharedPreferences(activity).getString("username", Build.MODEL);
        current = this;
    }

    public final synchronized void share(String path) {
        if (!sharedPaths.contains(path)) {
            sharedPaths.add(path);
        }
    }

    /** Announces a new device name from now on. */
    public final synchronized void announce(String name) {
        username = name;
    }

    public final synchronized String describe() {
        StringBuilder builder = new StringBuilder(username.replace(",", " "));
        for (String path : sharedPaths) {
            builder.append(',').append(path);
        }
        return builder.toString();
    }

    /** Stops sharing: every file is unshared and this service no longer answers. */
    public final synchronized void release() {
        sharedPaths.clear();
        if (current == this) {
            current = null;
        }
    }
}
