/*
 * Tells a tap from a long press. Touch-down schedules a long-press runnable for 500 ms, and moving
 * more than 20 px cancels it. Lifting the finger with little horizontal travel, and no long press
 * fired, calls onTap. Subclasses define both gestures and read startRawX and startRawY.
 */
package app.home;

import android.content.Context;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

/**
 * Tells taps apart from long presses. Subclasses say what a tap and a long press do.
 */
public abstract class TouchGestureListener implements View.OnTouchListener {
    public Context context;
    public float downX, downY;

    /**
     * Set when the 500 ms delay elapses, so the ACTION_UP that follows is not also treated as a
     * tap.
     */
    public boolean longPressed = false;
    public Handler handler = new Handler();
    public Runnable longPressRunnable = new Runnable() {
        public void run() {
            longPressed = true;
            TouchGestureListener.this.onLongPress();
        }
    };
    public float startRawX = 0.0f, startRawY = 0.0f;

    public TouchGestureListener(Context context) {
        this.context = context;
    }

    public abstract void onTap();

    public abstract void onLongPress();


    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        float deltaX;
        int action = event.getAction();
        // Action codes are 0 ACTION_DOWN, 1 ACTION_UP, 2 ACTION_MOVE and 3 ACTION_CANCEL; any
        // other code just returns true.
        if (action == 0) {
            longPressed = false;
            downX = event.getRawX();
            downY = event.getRawY();
            startRawX = event.getRawX();
            startRawY = event.getRawY();
            handler.postDelayed(longPressRunnable, 500);
            return true;
        } else if (action != 1) {
            if (action != 2) {
                if (action != 3) {
                    return true;
                }
            } else {
                deltaX = event.getRawX() - downX;
                // Movement past 20 px on either axis cancels the long press; for example, sliding
                // from x 100 to 125 is 25 px, so no long press fires.
                if (Math.abs(event.getRawY() - downY) > 20.0f || Math.abs(deltaX) > 20.0f) {
                    handler.removeCallbacks(longPressRunnable);
                    return true;
                } else {
                    return true;
                }
            }
        } else if (Math.abs(event.getRawX() - downX) > 2.0f || longPressed) {
            handler.removeCallbacks(longPressRunnable);
        } else {
            // Reached when horizontal travel is 2 px or less and no long press fired; vertical
            // travel at lift is not checked. This tap path is the only one that returns false.
            handler.removeCallbacks(longPressRunnable);
            onTap();
            return false;
        }
        handler.removeCallbacks(longPressRunnable);
        return true;
    }
}
