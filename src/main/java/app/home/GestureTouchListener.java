/*
 * Passes every touch event on the view to the GestureDetector and returns true, claiming the whole
 * gesture so later moves and the lift keep arriving here.
 */
package app.home;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public final class GestureTouchListener implements View.OnTouchListener {
   public final GestureDetector detector;

   public GestureTouchListener(GestureDetector detector) {
      this.detector = detector;
   }

   public boolean onTouch(View v, MotionEvent event) {
      this.detector.onTouchEvent(event);
      return true;
   }
}
