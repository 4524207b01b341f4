/*
 * Click listener for the app menu's uninstall row. It flashes the row white through
 * AnimationHelper.highlight, and 200 ms later it runs HideAppRunnable on the view that call
 * returns. That runnable reads this listener's activity, row and package.
 */
package com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Launcher;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import effects.AnimationHelper;

public final class HideAppClickListener implements View.OnClickListener {

    public final String packageName;
    public final LinearLayout layout;
    public final LabofMacoslauncher_FolderActivity activity;


    public HideAppClickListener(LabofMacoslauncher_FolderActivity activity, LinearLayout view, String packageName) {
        this.activity = activity;
        this.layout = view;
        this.packageName = packageName;
    }

    @Override
    public void onClick(final View v) {
        AnimationHelper.highlight(layout, Color.WHITE).postDelayed(new HideAppRunnable(this), 200);
    }
}
