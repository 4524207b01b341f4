package com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Launcher;

import app.home.AppUtils;

/**
 * Clears the static search flag, which every reader of AppUtils sees.
 */
public final class ResetFlagRunnable implements Runnable {
    @Override
    public final void run() {
        AppUtils.isSearchEnabledFlag = false;
    }
}
