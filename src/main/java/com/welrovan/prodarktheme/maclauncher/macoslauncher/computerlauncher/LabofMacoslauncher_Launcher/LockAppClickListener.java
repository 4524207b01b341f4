/*
 * Click listener for the app menu's lock or unlock row. It flashes the row white through
 * AnimationHelper.highlight and, 200 ms later, runs LockAppRunnable, which reads this listener's
 * activity, package and class.
 */
package com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Launcher;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import effects.AnimationHelper;

public final class LockAppClickListener implements View.OnClickListener {

    public final LinearLayout layout;
    public final LabofMacoslauncher_FolderActivity activity;
    /**
     * Used only by the unlock dialog, joined to the package as "package//class".
     */
    public final String className;
    public final String packageName;


    public LockAppClickListener(LabofMacoslauncher_FolderActivity activity, LinearLayout view, String packageName, String className) {
        this.activity = activity;
        this.layout = view;
        this.packageName = packageName;
        this.className = className;
    }

    @Override
    public void onClick(final View v) {
        AnimationHelper.highlight(layout, Color.WHITE).postDelayed(new LockAppRunnable(this), 200);
    }
}
