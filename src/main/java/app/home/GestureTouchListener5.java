/*
 * Wraps a GestureDetector and passes every touch on the view to it. It always returns true, so the
 * view consumes each touch whether or not a gesture was recognized.
 */
package app.home;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public final class GestureTouchListener5 implements View.OnTouchListener {
    public final GestureDetector detector;
    public boolean onTouch(View view, MotionEvent motionEvent) {
        this.detector.onTouchEvent(motionEvent);
        return true;
    }
    public GestureTouchListener5(GestureDetector gestureDetector) {
        this.detector = gestureDetector;
    }
}
