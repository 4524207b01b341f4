/*
 * Performs the lock row's action once its highlight delay ends, dismissing the activity's popup
 * first. It branches on activity.locked, which was set when the menu opened. A locked app gets the
 * unlock dialog, keyed by package and label joined with "//". An unlocked app is added to the
 * locker only when a PIN is stored; otherwise the user is asked to create a PIN, and the app stays
 * unlocked for now.
 */
package com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Launcher;

import android.widget.Toast;

import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.R;

import app.home.AppUtils;

public final class LockToggleRunnable implements Runnable {
    public final LockToggleClickListener clickListener;

    public LockToggleRunnable(LockToggleClickListener listener) {
        clickListener = listener;
    }

    @Override
    public final void run() {
        if (clickListener.activity.popupMenu != null) {
            clickListener.activity.popupMenu.dismiss();
        }

        if (clickListener.activity.locked) {
            AppUtils.showAppLockDialog(clickListener.activity.context, clickListener.packageName + "//" + clickListener.label);
        } else {
            // With an empty stored PIN, the app is not added to the locker; the create-PIN dialog
            // is shown instead.
            if (AppUtils.getLockPin(clickListener.activity.context).equalsIgnoreCase("")) {
                Toast.makeText(clickListener.activity.context, clickListener.activity.getString(R.string.create_pin), Toast.LENGTH_SHORT).show();
                AppUtils.showCreatePinDialog(clickListener.activity.context);
            } else {
                AppUtils.addAppToLocker(clickListener.activity.context, clickListener.packageName);
                Toast.makeText(clickListener.activity.context, clickListener.activity.getString(R.string.app_locked), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
