/*
 * Acts on the app menu's lock row after its highlight. It closes the menu, then uses the
 * activity's isLocked, set by the last showAppMenu call, to choose between the unlock dialog and
 * locking the app with a toast.
 */
package com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Launcher;

import android.widget.Toast;

import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.R;

import app.home.AppUtils;

public final class LockAppRunnable implements Runnable {

    public final LockAppClickListener clickListener;

    public LockAppRunnable(LockAppClickListener lockAppClickListener) {
        this.clickListener = lockAppClickListener;
    }

    @Override
    public final void run() {
        if (clickListener.activity.popupWindow != null) {
            clickListener.activity.popupWindow.dismiss();
        }

        if (clickListener.activity.isLocked) {
            AppUtils.showAppLockDialog(clickListener.activity.context, clickListener.packageName + "//" + clickListener.className);
        } else {
            // An empty stored PIN means none exists yet. The user is asked to create one and the
            // app is not locked on this tap, so Lock must be chosen again afterwards.
            if (AppUtils.getLockPin(clickListener.activity.context).equalsIgnoreCase("")) {
                Toast.makeText(clickListener.activity.context, clickListener.activity.getString(R.string.create_pin), Toast.LENGTH_SHORT).show();
                AppUtils.showCreatePinDialog(clickListener.activity.context);
                return;
            }
            AppUtils.addAppToLocker(clickListener.activity.context, clickListener.packageName);
            Toast.makeText(clickListener.activity.context, clickListener.activity.getString(R.string.app_locked), Toast.LENGTH_SHORT).show();
        }
    }
}
