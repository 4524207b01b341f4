package com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Launcher;

import android.view.View;

import app.allapps.AllAppsFragment;

public final class HideAndResetViewRunnable implements Runnable {
    @Override
    public final void run() {
        View view = AllAppsFragment.longPressView;
        // The status bar is reset only when there was a long-press view to hide.
        if (view != null) {
            view.setVisibility(View.GONE);
            LabofMacoslauncher_MainActivity.clearStatusBarColor();
        }
    }
}
