/*
 * Runs as the end action of the tile scale-out in RemoveItemRunnable and rebuilds all tiles from
 * the already saved list, which also renumbers tile ids.
 */
package com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Launcher;

public final class RefreshFolderAfterRemoveRunnable implements Runnable {

    public final RemoveItemRunnable removeRunnable;

    public RefreshFolderAfterRemoveRunnable(RemoveItemRunnable runnable) {
        removeRunnable = runnable;
    }

    @Override
    public final void run() {
        removeRunnable.clickListener.activity.reloadFolderItems();
    }
}
