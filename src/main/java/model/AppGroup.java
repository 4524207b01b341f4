package model;

import android.graphics.drawable.Drawable;

/** The "Quick access" group of the explorer's side list. */
public final class AppGroup {
    public CharSequence name = "Quick access";
    public Drawable icon;

    public AppGroup(Drawable icon) {
        this.icon = icon;
    }
}
