/*
 * Run by a post when a drag ends: it makes the dragged view visible and tags it "STILL_VIEW" for
 * onDrag's checks.
 */
package app.home;

import android.annotation.SuppressLint;
import android.view.View;

public final class ShowAndRetagRunnable implements Runnable {

    public final View view;

    public ShowAndRetagRunnable(View view) {
        this.view = view;
    }

    @SuppressLint("WrongConstant")
    @Override
    public void run() {
        view.setVisibility(View.VISIBLE);
        this.view.setTag("STILL_VIEW");
    }
}
