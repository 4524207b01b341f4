/*
 * Clears the row highlight and closes the open app menu if there is one. It then asks AppUtils to
 * open the uninstall screen for the stored package, using the folder activity as context.
 */
package com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Launcher;

import android.graphics.Color;

import app.home.AppUtils;

public final class HideAppRunnable implements Runnable {

    public final HideAppClickListener clickListener;

    public HideAppRunnable(HideAppClickListener hideAppClickListener) {
        this.clickListener = hideAppClickListener;
    }

    @Override
    public final void run() {
        clickListener.layout.setBackgroundColor(Color.TRANSPARENT);
        if (clickListener.activity.popupWindow != null) {
            clickListener.activity.popupWindow.dismiss();
        }
        AppUtils.openUninstallActivity(clickListener.activity.context, clickListener.packageName);
    }
}
