/*
 * Handles clicks on the lock or unlock row of the hidden-app menu. It flashes the row through
 * AnimationHelper.highlight and, 200 ms later, runs a LockToggleRunnable. That runnable reads this
 * listener's activity, package and label to decide what to do.
 */
package com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Launcher;

import android.view.View;
import android.widget.LinearLayout;

import effects.AnimationHelper;

public final class LockToggleClickListener implements android.view.View.OnClickListener {
    public final LabofMacoslauncher_HiddenAppsActivity activity;
    public final LinearLayout layout;
    public final String packageName;
    public final String label;

    @Override
    public final void onClick(View view) {
        // The delay is posted on the view returned by highlight, so the lock action runs only
        // after the flash has had time to show.
        AnimationHelper.highlight(layout, -1).postDelayed(new LockToggleRunnable(this), 200L);
    }

    public LockToggleClickListener(LabofMacoslauncher_HiddenAppsActivity activity, LinearLayout layout, String packageName, String label) {
        this.activity = activity;
        this.layout = layout;
        this.packageName = packageName;
        this.label = label;
    }
}
