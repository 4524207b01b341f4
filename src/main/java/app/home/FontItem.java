/*
 * Holder for one font row: text, typeface and enabled flag.
 */
package app.home;

import android.graphics.Typeface;

public final class FontItem {
    public String text;
    public boolean enabled;
    public Typeface typeface;
}
