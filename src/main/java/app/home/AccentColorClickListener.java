/*
 * Handles a tap on one accent swatch. It stores the parsed colour as an int under accent_color in
 * the mypref preferences, shows a toast, then schedules LaunchMainRunnable 100 ms later, which
 * reads the fragment and container held here.
 */
package app.home;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

public final class AccentColorClickListener implements View.OnClickListener {
    public final ColorSchemeFragment fragment;

    public final String accentColor;

    public final ViewGroup container;

    public AccentColorClickListener(ColorSchemeFragment fragment, String accentColor, ViewGroup container) {
        this.fragment = fragment;
        this.accentColor = accentColor;
        this.container = container;
    }

    @Override
    @SuppressLint("WrongConstant")
    public final void onClick(View view) {
        // commit writes synchronously, so the colour is saved before the delayed launch runs.
        this.fragment.context.getSharedPreferences("mypref", 0).edit().putInt("accent_color", Color.parseColor(this.accentColor)).commit();
        Toast.makeText(this.fragment.context, "Color Scheme Changed", Toast.LENGTH_SHORT).show();

        (new Handler()).postDelayed(new LaunchMainRunnable(this), 100);
    }
}
