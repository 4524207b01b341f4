package app.home;

import android.graphics.drawable.Drawable;

/**
 * A shortcut entry holding its icon, package and title, with a count.
 */
public final class ShortcutInfo2 {
    public int count;
    public Drawable icon;
    public String packageName;
    public String title;
}
