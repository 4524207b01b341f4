/*
 * Click handler in an app's long-press menu that opens the system app-details settings screen for
 * one package. A click tints the row at once. After 100 ms it clears the tint and shrinks the
 * shared info container vertically over 200 ms. Only when that animation ends is the long-press
 * view hidden and the settings activity started. The fragment, row and package name are fixed at
 * construction.
 */
package app.allapps;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.widget.LinearLayout;

public final class AppDetailsListener implements View.OnClickListener {

    public final String packageName;
    public final LinearLayout rowLayout;
    public final AllAppsFragment fragment;

    public AppDetailsListener(AllAppsFragment fragment, LinearLayout rowLayout, String packageName) {
        this.fragment = fragment;
        this.rowLayout = rowLayout;
        this.packageName = packageName;
    }

    @Override
    public void onClick(View view) {
        // A faint highlight stays on the row for the 100 ms delay, so the tap shows feedback
        // before the menu collapses.
        rowLayout.setBackgroundColor(Color.parseColor("#10fbfbfb"));
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                rowLayout.setBackgroundColor(Color.TRANSPARENT);
                AllAppsFragment.infoContainer.animate().scaleY(0.10f).withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        AllAppsFragment.longPressView.setVisibility(View.GONE);
                        try {
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            // The package: URI scheme picks which app's details page opens, e.g.
                            // package:com.example.app.
                            intent.setData(Uri.parse("package:" + packageName));
                            fragment.startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            fragment.startActivity(new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS));
                        }
                    }
                }).setDuration(200);
            }
        }, 100);
    }
}
