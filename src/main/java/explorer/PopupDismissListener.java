/*
 * When the popup closes, posts RefreshRunnable on drivesLayout to run 600 ms later on the UI
 * thread. The runnable casts owner.activity to the launcher main activity and calls its static
 * applyWindowFlags.
 */
package explorer;

import android.widget.PopupWindow;

import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Launcher.LabofMacoslauncher_MainActivity;

public final class PopupDismissListener implements PopupWindow.OnDismissListener {
    public final FileBrowserFragment owner;

    public PopupDismissListener(FileBrowserFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onDismiss() {
        owner.drivesLayout.postDelayed(new RefreshRunnable(), 600L);
    }

    /**
     * As an inner class it reads owner.activity when it runs, not when it is posted.
     */
    public final class RefreshRunnable implements Runnable {
        @Override
        public final void run() {
            LabofMacoslauncher_MainActivity activity = (LabofMacoslauncher_MainActivity) owner.activity;
            LabofMacoslauncher_MainActivity.applyWindowFlags();
        }
    }
}
