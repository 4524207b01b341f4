/*
 * Opens the system settings screen for one app from the search popup. The row flashes, and 200 ms
 * later its highlight is cleared, the popup closes and the app's details page is launched, with
 * the general application list as a fallback.
 */
package app.home;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Launcher.LabofMacoslauncher_SearchActivity2;
import effects.AnimationHelper;

public final class AppInfoListener implements View.OnClickListener {
    public final LabofMacoslauncher_SearchActivity2 activity;
    public final LinearLayout layout;
    public final String packageName;

    public AppInfoListener(LabofMacoslauncher_SearchActivity2 activity, LinearLayout layout, String packageName) {
        this.activity = activity;
        this.layout = layout;
        this.packageName = packageName;
    }

    @Override
    public void onClick(View v) {
        // The runnable is posted on the object that highlight returns, so the flash is shown
        // before the screen changes.
        AnimationHelper.highlight(layout, -1)
                .postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        layout.setBackgroundColor(0x00000000);
                        PopupWindow popupWindow = activity.popupWindow;
                        if (popupWindow != null) {
                            popupWindow.dismiss();
                        }
                        try {
                            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                            // The data URI has the form package:<name>, for example
                            // package:com.example.app, which selects that app on the details
                            // screen.
                            intent.setData(Uri.parse("package:" + packageName));
                            activity.startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            // If no activity handles the details action, the manage-applications
                            // list opens instead.
                            activity.startActivity(new Intent("android.settings.MANAGE_APPLICATIONS_SETTINGS"));
                        }
                    }
                }, 200L);
    }
}
