/*
 * Static access to one private SharedPreferences file that holds ad unit ids. RemoteConfigListener
 * writes the ids and the banner and native loaders read them back.
 */
package adsapp;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public final class AdKeyPrefs {
    public static SharedPreferences prefs;
    public static SharedPreferences.Editor prefsEditor;

    /**
     * Must run before the static methods are used, because it sets the prefs and editor they rely
     * on; each new instance replaces both for every caller.
     */
    public AdKeyPrefs(Activity activity) {

        prefs = activity.getSharedPreferences("PREF_NAME", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
    }

    public static String getString(String key) {
        // A key that was never stored reads as an empty string.
        return prefs.getString(key, "");
    }

    public static void putString(String key, String val) {
        prefsEditor.putString(key, val);
        prefsEditor.apply();
    }

    public final String getAppopenAdKey() {
        return getString("AdmobAppopenKey");
    }
}
