package model;

import android.graphics.drawable.Drawable;

/** A child row of the explorer's side lists (quick access, network): a label and its icon. */
public final class AppChild {
    public String label;
    public Drawable icon;

    public AppChild(String label, Drawable icon) {
        this.label = label;
        this.icon = icon;
    }
}
