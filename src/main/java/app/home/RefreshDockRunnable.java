/*
 * Rebuilds the dock through loadDock once RemoveRunnable's shrink animation ends.
 */
package app.home;

public final class RefreshDockRunnable implements Runnable{
    public final RemoveRunnable runnable;
    public RefreshDockRunnable(RemoveRunnable removeRunnable) {
        runnable=removeRunnable;
    }
    @Override
    public void run() {
        runnable.listener.dockFragment.loadDock();
    }
}
