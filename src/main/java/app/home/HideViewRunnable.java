package app.home;

import android.annotation.SuppressLint;
import android.view.View;

/**
 * Hides the loading cursor when the clean task finishes. It skips this when the cursor is null or
 * the owner's isAdded() check fails.
 */
public final class HideViewRunnable implements Runnable {

    public final AppGridAdapter.RamCleanTask owner;

    public HideViewRunnable(AppGridAdapter.RamCleanTask ramCleanTask){
        this.owner = ramCleanTask;
    }

    @SuppressLint("WrongConstant")
    public final void run() {
        AppGridAdapter homeFragment = this.owner.owner;
        if (homeFragment.cursor != null && homeFragment.isAdded()) {
            this.owner.owner.cursor.setVisibility(View.GONE);
        }
    }
}
