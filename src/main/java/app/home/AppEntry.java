/*
 * Plain holder for one list row: its icon, text label and selection flag.
 */
package app.home;

import android.graphics.drawable.Drawable;

public final class AppEntry {
    public Drawable icon;
    public String label;
    public boolean isSelected;
}
