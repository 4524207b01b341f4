/*
 * Starts uninstalling an app from the search popup. The row flashes, and 200 ms later its
 * background is cleared, the popup closes and AppUtils opens the uninstall screen for the package.
 */
package app.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Launcher.LabofMacoslauncher_SearchActivity2;
import effects.AnimationHelper;

public final class UninstallListener implements View.OnClickListener {
    public final LabofMacoslauncher_SearchActivity2 activity;
    public final LinearLayout layout;
    public final String packageName;

    public UninstallListener(LabofMacoslauncher_SearchActivity2 activity, LinearLayout layout, String packageName) {
        this.activity = activity;
        this.layout = layout;
        this.packageName = packageName;
    }

    @Override
    public void onClick(View v) {
        AnimationHelper.highlight(layout, -1)
                .postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Zero alpha removes the highlight colour left on the row.
                        layout.setBackgroundColor(0x00000000);
                        // The popup may be null, and in that case only the uninstall screen opens.
                        PopupWindow popup = activity.popupWindow;
                        if (popup != null) {
                            popup.dismiss();
                        }
                        AppUtils.openUninstallActivity(activity.activity, packageName);
                    }
                }, 200L);
    }
}
