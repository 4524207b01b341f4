package settings;

import android.content.SharedPreferences;

import explorer.IntPair;

import java.io.File;

/**
 * Loads the file-sharing server's settings from the default preferences: "serverPort" (default
 * 12345, the port the explorer's clients use) and "serverAddress" (an IPv4 address packed into a
 * number; default 0, every interface). The server shares storageDir.
 */
public final class SettingsLoader {
    public static File storageDir = new File("/storage");

    public static IntPair load(SharedPreferences prefs) {
        if (prefs == null) {
            return new IntPair(12345, 0);
        }
        return new IntPair(prefs.getInt("serverPort", 12345), prefs.getInt("serverAddress", 0));
    }
}
