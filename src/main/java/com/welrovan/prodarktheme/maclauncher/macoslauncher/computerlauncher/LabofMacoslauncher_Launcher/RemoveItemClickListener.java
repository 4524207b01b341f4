package com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Launcher;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import effects.AnimationHelper;

/**
 * Remove row of the app menu. It holds the list index of the entry to delete.
 */
public final class RemoveItemClickListener implements View.OnClickListener {

    public final LinearLayout layout;
    public final LabofMacoslauncher_FolderActivity activity;
    public final int position;


    public RemoveItemClickListener(LabofMacoslauncher_FolderActivity activity, LinearLayout view, int position) {
        this.activity = activity;
        this.layout = view;
        this.position = position;
    }

    @Override
    public void onClick(final View v) {
        // The removal starts 200 ms after the tap highlight. It is given the folder tile (its id is
        // the list index), so the scale-out runs on that tile.
        AnimationHelper.highlight(layout, Color.WHITE).postDelayed(new RemoveItemRunnable(this, activity.flowLayout.findViewById(position)), 200);
    }
}
