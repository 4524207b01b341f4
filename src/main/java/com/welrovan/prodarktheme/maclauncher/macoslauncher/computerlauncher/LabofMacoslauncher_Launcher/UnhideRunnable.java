/*
 * Runs after the uninstall row's highlight. It clears the row's background, dismisses the
 * activity's popup and opens the uninstall screen for the stored package through AppUtils.
 */
package com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Launcher;

import app.home.AppUtils;

public final class UnhideRunnable implements Runnable {
    public final UnhideClickListener clickListener;

    public UnhideRunnable(UnhideClickListener listener) {
        clickListener = listener;
    }

    @Override
    public final void run() {
        clickListener.layout.setBackgroundColor(0);
        if (clickListener.activity.popupMenu != null) {
            clickListener.activity.popupMenu.dismiss();
        }

        AppUtils.openUninstallActivity(clickListener.activity.context, clickListener.packageName);
    }
}
