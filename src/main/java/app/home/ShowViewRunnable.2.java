package app.home;

import android.annotation.SuppressLint;
import android.view.View;

/**
 * Posted after a drag ends to make the dragged view visible again and mark it as a drop target.
 */
public final class ShowViewRunnable implements Runnable {

    public final View view;

    public ShowViewRunnable(View view) {
        this.view = view;
    }

    @SuppressLint("WrongConstant")
    @Override
    public void run() {
        view.setVisibility(View.VISIBLE);
        this.view.setTag("STILL_VIEW");
    }
}
