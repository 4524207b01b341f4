package com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Launcher;

import app.home.LauncherPrefs;

/**
 * Clears the static search flag, which every reader of LauncherPrefs sees.
 */
public final class ResetFlagRunnable implements Runnable {
    @Override
    public final void run() {
        LauncherPrefs.isSearchEnabledFlag = false;
    }
}
