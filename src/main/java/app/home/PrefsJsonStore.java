/*
 * Stores lists of strings in the default SharedPreferences as JSON array text under a key the
 * caller gives. A store built with a null context has no prefs: reads return an empty list and
 * writes do nothing.
 */
package app.home;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public final class PrefsJsonStore {
    public SharedPreferences.Editor editor;
    public SharedPreferences prefs;

    public PrefsJsonStore(Context context) {
        if (context != null) {
            prefs = PreferenceManager.getDefaultSharedPreferences(context);
            editor = prefs.edit();
        }
    }

    public final ArrayList<String> getList(String key) {
        if (prefs == null) {
            return new ArrayList<>();
        }

        ArrayList<String> arrays = new ArrayList<>();
        // A missing key yields the sentinel. Both the sentinel and text that does not parse as a
        // JSON array give a fresh empty list, never null.
        String stringArray = prefs.getString(key, "NOPREFSAVED");
        if (stringArray.matches("NOPREFSAVED")) {
            return new ArrayList<>();
        }
        try {
            JSONArray jsonArray = new JSONArray(stringArray);

            for (int i = 0; i < jsonArray.length(); i++) {
                arrays.add(jsonArray.getString(i));
            }
            return arrays;
        } catch (JSONException e) {
            return new ArrayList<>();
        }

    }

    public final void putList(String key, ArrayList<String> arrays) {
        JSONArray jsonArray = new JSONArray(arrays);
        if (prefs == null) {
            return;
        }
        editor.remove(key);

        editor.putString(key, jsonArray.toString());
        // commit writes at once and blocks until the value is stored.
        editor.commit();
    }
}
