/*
 * Click handler that locks one app, or opens the lock dialog when the fragment reports appLocked.
 * It tints the row, waits 100 ms, clears the tint and collapses the info container over 200 ms,
 * then branches. If appLocked is set, the dialog opens. Otherwise, with no PIN stored it asks for
 * one to be created, and with a PIN it adds the package to the locker.
 */
package app.allapps;

import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.R;

import app.home.AppUtils;

public final class PackageLockListener implements View.OnClickListener {

    public final AllAppsFragment fragment;
    public final String packageName, activityName;
    public final LinearLayout rowLayout;

    public PackageLockListener(AllAppsFragment fragment, LinearLayout rowLayout, String packageName, String activityName) {
        this.fragment = fragment;
        this.rowLayout = rowLayout;
        this.packageName = packageName;
        this.activityName = activityName;
    }

    @Override
    public void onClick(View view) {
        rowLayout.setBackgroundColor(Color.parseColor("#10fbfbfb"));
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                rowLayout.setBackgroundColor(Color.TRANSPARENT);
                AllAppsFragment.infoContainer.animate().scaleY(0.10f).withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        AllAppsFragment.longPressView.setVisibility(View.GONE);
                        if (fragment.appLocked) {
                            // The dialog gets the package and activity joined by a double slash,
                            // e.g. com.example.app//com.example.app.MainActivity.
                            AppUtils.showAppLockDialog(fragment.context, packageName + "//" + activityName);
                        } else {
                            // An empty stored PIN means none is set. In that case the user is sent
                            // to create one and the app is not locked, so the menu action must be
                            // repeated once a PIN exists.
                            if (AppUtils.getLockPin(fragment.context).equalsIgnoreCase("")) {
                                Toast.makeText(fragment.context, fragment.getString(R.string.create_pin), Toast.LENGTH_SHORT).show();
                                AppUtils.showCreatePinDialog(fragment.context);
                            } else {
                                // Only the package name is stored here, and activityName is used
                                // only in the dialog key above.
                                AppUtils.addAppToLocker(fragment.context, packageName);
                                Toast.makeText(fragment.context, fragment.getString(R.string.app_locked), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }).setDuration(200);
            }
        }, 100);
    }
}
