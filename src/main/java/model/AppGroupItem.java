package model;

import android.graphics.drawable.Drawable;

/** The "Network" group of the explorer's side list. */
public final class AppGroupItem {
    public CharSequence name = "Network";
    public Drawable icon;

    public AppGroupItem(Drawable icon) {
        this.icon = icon;
    }
}
