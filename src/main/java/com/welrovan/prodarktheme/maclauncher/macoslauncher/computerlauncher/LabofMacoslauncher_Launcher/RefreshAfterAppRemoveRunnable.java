/*
 * Runs as the end action of the tile scale-out in RemoveAppRunnable and rebuilds all tiles from
 * the already saved list, which also renumbers tile ids.
 */
package com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Launcher;

public final class RefreshAfterAppRemoveRunnable implements Runnable {
    public final RemoveAppRunnable removeRunnable;

    public RefreshAfterAppRemoveRunnable(RemoveAppRunnable runnable) {
        removeRunnable = runnable;
    }

    @Override
    public final void run() {
        removeRunnable.clickListener.activity.reloadFolderItems();
    }
}
