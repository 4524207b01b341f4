package com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Launcher;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import effects.AnimationHelper;

/**
 * Remove row of the contact menu. It holds the list index of the entry to delete.
 */
public final class RemoveAppClickListener implements View.OnClickListener {

    public final LinearLayout layout;
    public final LabofMacoslauncher_FolderActivity activity;
    public final int position;


    public RemoveAppClickListener(LabofMacoslauncher_FolderActivity activity, LinearLayout view, int position) {
        this.activity = activity;
        this.layout = view;
        this.position = position;
    }

    @Override
    public void onClick(final View v) {
        // The removal runs 200 ms after the tap highlight starts, and the folder tile (its id is the
        // list index) is the view that scales out: the row leaves with the dismissed popup.
        AnimationHelper.highlight(layout, Color.WHITE).postDelayed(new RemoveAppRunnable(this, activity.flowLayout.findViewById(position)), 200);
    }
}
