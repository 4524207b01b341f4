package com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Launcher;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Passes every touch to the detector.
 */
public final class GestureTouchListener implements View.OnTouchListener {
    public final GestureDetector detector;

    public GestureTouchListener(GestureDetector detector) {
        this.detector = detector;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        detector.onTouchEvent(event);
        // Returning true consumes each event. That keeps the rest of the gesture coming after
        // ACTION_DOWN and stops the view's own click handling.
        return true;
    }
}
