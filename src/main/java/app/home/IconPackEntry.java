/*
 * Holds the icon, package name and label shown on one icon pack tile.
 */
package app.home;

import android.graphics.drawable.Drawable;

final public class IconPackEntry {
    public Drawable icon;
    public String packageName;
    public String label;
}
