/*
 * Opens the system settings page for one app from a popup menu in RecentAppsFragment, after a
 * short highlight. The listener keeps the fragment, the row to flash and the package name. All of
 * its work runs in a runnable posted 200 ms later, so the highlight shows before the popup closes
 * and the settings screen starts.
 */
package app.home;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.LinearLayout;

import effects.AnimationHelper;

public final class AppInfoClickListener implements View.OnClickListener {
    public final RecentAppsFragment fragment;
    public final LinearLayout layout;
    public final String packageName;

    public AppInfoClickListener(RecentAppsFragment fragment, LinearLayout layout, String packageName) {
        this.fragment = fragment;
        this.layout = layout;
        this.packageName = packageName;
    }

    @Override
    public void onClick(View v) {
        AnimationHelper.highlight(layout, -1).postDelayed(new Runnable() {
            public void run() {
                layout.setBackgroundColor(Color.TRANSPARENT);

                if (fragment.popupWindow != null) {
                    fragment.popupWindow.dismiss();
                }

                try {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.parse("package:" + packageName));
                    fragment.startActivity(intent);

                } catch (ActivityNotFoundException anfe) {
                    // Devices with no handler for the per-app details action fall back to the
                    // general list of installed apps.
                    fragment.startActivity(new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS));
                }

            }
        }, 200);
    }
}
