/*
 * Locks or unlocks an app from the search popup. The row flashes, and 200 ms later the popup
 * closes and the action is chosen by activity.isLocked.
 */
package app.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Launcher.LabofMacoslauncher_SearchActivity2;
import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.R;
import effects.AnimationHelper;

public final class LockToggleListener implements View.OnClickListener {
    public final LabofMacoslauncher_SearchActivity2 activity;
    public final LinearLayout layout;
    public final String packageName;
    public final String appLabel;

    public LockToggleListener(LabofMacoslauncher_SearchActivity2 activity, LinearLayout layout, String packageName, String appLabel) {
        this.activity = activity;
        this.layout = layout;
        this.packageName = packageName;
        this.appLabel = appLabel;
    }

    @Override
    public void onClick(View v) {
        // The runnable is posted on the object that highlight returns, so the row's flash runs
        // first.
        AnimationHelper.highlight(layout, -1)
                .postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The popup may already be gone, so it is closed only when it is non-null.
                        PopupWindow popup = activity.popupWindow;
                        if (popup != null) {
                            popup.dismiss();
                        }

                        if (activity.isLocked) {
                            // For a locked app the unlock dialog gets the key package//label, for
                            // example com.example.app//Example.
                            AppUtils.showAppLockDialog(activity.activity, packageName + "//" + appLabel);
                        } else {
                            String pin = AppUtils.getLockPin(activity.activity);
                            // An empty PIN means none has been set, so the user is asked to create
                            // one and the app stays unlocked on this click.
                            if (pin.equalsIgnoreCase("")) {
                                Toast.makeText(activity.activity, activity.getString(R.string.create_pin), Toast.LENGTH_SHORT).show();
                                AppUtils.showCreatePinDialog(activity.activity);
                            } else {
                                // When a PIN exists, the package is added to the locker and a
                                // toast confirms it.
                                AppUtils.addAppToLocker(activity.activity, packageName);
                                Toast.makeText(activity.activity, activity.getString(R.string.app_locked), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }, 200L);
    }
}
