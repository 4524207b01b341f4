package com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Launcher;

import android.view.View;

import app.allapps.AllAppsFragment;

public final class HideAndResetViewRunnable implements Runnable {
    @Override
    public final void run() {
        // Hides the all-apps info overlay and resets the scale its closing animation shrank.
        AllAppsFragment.infoContainer.setVisibility(View.GONE);
        AllAppsFragment.infoContainer.setScaleY(1.0f);
        AllAppsFragment.infoContainer.setScaleX(1.0f);
    }
}
