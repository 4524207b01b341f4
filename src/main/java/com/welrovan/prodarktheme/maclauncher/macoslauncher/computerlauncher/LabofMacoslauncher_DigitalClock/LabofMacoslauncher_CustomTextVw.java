/*
 * A TextView that draws its text in a typeface loaded from a font file bundled in the app's
 * assets.
 */
package com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_DigitalClock;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

@SuppressLint("AppCompatCustomView")
public class LabofMacoslauncher_CustomTextVw extends TextView {
    /**
     * Static, so the asset is read once per process and every later instance reuses the same
     * Typeface.
     */
    public static Typeface typeface;

    public LabofMacoslauncher_CustomTextVw(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        if(typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), "abcd.TTF");
        }
        setTypeface(typeface);
    }

}
