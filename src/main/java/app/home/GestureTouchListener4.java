/*
 * Feeds every touch to the gesture detector and always consumes the event, whatever the detector
 * returns, so the view keeps receiving the rest of the gesture.
 */
package app.home;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public final class GestureTouchListener4 implements View.OnTouchListener {
    public final GestureDetector detector;

    public GestureTouchListener4(GestureDetector detector) {
        this.detector = detector;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        detector.onTouchEvent(event);
        return true;
    }
}
