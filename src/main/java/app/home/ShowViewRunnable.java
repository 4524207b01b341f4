/*
 * Makes a view visible again; DockFragment posts it when a drag ends to restore the item it hid at
 * drag start.
 */
package app.home;

import android.annotation.SuppressLint;
import android.view.View;

public final class ShowViewRunnable implements Runnable{
    public final View view;

    public ShowViewRunnable(View view) {
        this.view=view;
    }

    @SuppressLint("WrongConstant")
    @Override
    public void run() {
 view.setVisibility(View.VISIBLE);
    }
}
