/*
 * Handles clicks on the uninstall row of the hidden-app menu. It flashes the row, then after 200
 * ms runs an UnhideRunnable, which reads this listener's activity, row and package.
 */
package com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Launcher;

import android.view.View;
import android.widget.LinearLayout;

import effects.AnimationHelper;

public final class UnhideClickListener implements android.view.View.OnClickListener {
    public final LabofMacoslauncher_HiddenAppsActivity activity;
    public final LinearLayout layout;
    public final String packageName;

    @Override
    public final void onClick(View view) {
        AnimationHelper.highlight(layout, -1).postDelayed(new UnhideRunnable(this), 200L);
    }

    public UnhideClickListener(LabofMacoslauncher_HiddenAppsActivity activity, LinearLayout layout, String packageName) {
        this.activity = activity;
        this.layout = layout;
        this.packageName = packageName;
    }
}
