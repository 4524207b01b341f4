/*
 * Runs 200 ms after RemoveAppClickListener's highlight, working on the activity's shared
 * popupWindow, folderItems and folderStore. The entry leaves the list and storage before the
 * animation, and the tiles are rebuilt only when the scale-out ends.
 */
package com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Launcher;

import anim.AnimUtils;

import android.view.View;

/**
 * Removes one contact entry: it closes the menu, deletes and saves the entry, then shrinks the
 * contact's tile.
 */
public final class RemoveAppRunnable implements Runnable {

    public final View view;
    public final RemoveAppClickListener clickListener;

    public RemoveAppRunnable(RemoveAppClickListener clickListener, View view) {
        this.clickListener = clickListener;
        this.view = view;
    }

    @Override
    public final void run() {
        if (clickListener.activity.popupWindow != null) {
            clickListener.activity.popupWindow.dismiss();
        }
        // position is an int, so this removes by index: the tile id, which is the entry's index at
        // the last reload. For example, position 2 of [a, b, c, d] leaves [a, b, d].
        clickListener.activity.folderItems.remove(clickListener.position);
        clickListener.activity.folderStore.putList(clickListener.activity.folderName, clickListener.activity.folderItems);
        AnimUtils.animateScale(view, 0, 500);
        view.animate().scaleY(0).withEndAction(new RefreshAfterAppRemoveRunnable(this)).setDuration(300);
    }
}
