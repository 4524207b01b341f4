/*
 * Restores a dragged view once a drag ends: it clears AppUtils.isPinFlowActive, makes the view
 * visible again after onLongPress hid it, and turns its drag tag back into the matching resting
 * tag, folder tags into the folder variant, so onDrag treats it as a drop target again.
 */
package app.home;

import android.annotation.SuppressLint;
import android.view.View;

public final class DragEndRunnable implements Runnable {
    public DragEndRunnable(View dragView) {
        this.dragView = dragView;
    }

    @Override
    @SuppressLint("WrongConstant")
    public void run() {
        AppUtils.isPinFlowActive = false;

        if (this.dragView.getTag() == "DRAG_VIEW_FOLDER") {
            this.dragView.setVisibility(View.VISIBLE);
            this.dragView.setTag("STILL_VIEW_FOLDER");
        } else {
            this.dragView.setVisibility(View.VISIBLE);
            this.dragView.setTag("STILL_VIEW");
        }
    }

    public final View dragView;
}
