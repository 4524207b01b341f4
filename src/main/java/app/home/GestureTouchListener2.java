/*
 * Forwards every touch on a view to a GestureDetector.
 */
package app.home;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public final class GestureTouchListener2 implements View.OnTouchListener {
    //Detector for gesture listener
    public final GestureDetector detector;

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        detector.onTouchEvent(event);
        // Always returns true, so the view consumes the whole touch stream whatever the detector
        // reports.
        return true;
    }
    public GestureTouchListener2(GestureDetector gestureListener) {
        this.detector = gestureListener;
    }
}
