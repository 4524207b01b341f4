package com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Launcher;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Passes every touch on a tile to its gesture detector.
 */
public final class GestureTouchListener implements View.OnTouchListener {

    public final GestureDetector detector;


    public GestureTouchListener(GestureDetector gestureDetector) {
        this.detector = gestureDetector;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {

        detector.onTouchEvent(event);
        // Returning true claims the whole gesture from the first DOWN, which the detector needs to
        // recognise long press and double tap. The view's own click listeners never fire.
        return true;
    }
}
