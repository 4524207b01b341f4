/*
 * Removes an app entry from the app menu, 200 ms after RemoveItemClickListener's highlight. It
 * closes the menu, deletes and saves the entry by index, then shrinks the tile and rebuilds all
 * tiles when the shrink ends.
 */
package com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Launcher;

import anim.AnimUtils;

import android.view.View;

public final class RemoveItemRunnable implements Runnable {

    public final View view;
    public final RemoveItemClickListener clickListener;

    public RemoveItemRunnable(RemoveItemClickListener clickListener, View view) {
        this.clickListener = clickListener;
        this.view = view;
    }

    @Override
    public final void run() {
        // The tile is disabled on the first run and replaced at the next reload, so a second run
        // for the same tile returns here and removes nothing.
        if (!view.isEnabled()) {
            return;
        }
        view.setEnabled(false);
        if (clickListener.activity.popupWindow != null) {
            clickListener.activity.popupWindow.dismiss();
        }
        clickListener.activity.folderItems.remove(clickListener.position);
        clickListener.activity.folderStore.putList(clickListener.activity.folderName, clickListener.activity.folderItems);
        AnimUtils.animateScale(view, 0, 500);
        view.animate().scaleY(0).withEndAction(new RefreshFolderAfterRemoveRunnable(this)).setDuration(300);
    }
}
