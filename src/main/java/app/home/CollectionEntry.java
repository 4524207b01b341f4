package app.home;

import android.graphics.drawable.Drawable;

/**
 * A ready-made collection in the add-collection picker: its key, icon, shown name and icon tint.
 */
public final class CollectionEntry {
    public int tintColor;
    public Drawable icon;
    public String displayName;
    public String key;
}
