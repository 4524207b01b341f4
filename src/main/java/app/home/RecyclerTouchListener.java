/*
 * Detects taps on RecyclerView rows. onInterceptTouchEvent passes each event to a GestureDetector
 * whose only override reports single tap-ups, and when a tap lands on a child it calls the
 * listener with that child and its adapter position. It never intercepts, so scrolling and the
 * rows' own handling still work.
 */
package app.home;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Turns a single tap on a row of a RecyclerView into ItemSelectListener.onItemSelected with the
 * row's view and adapter position.
 */
public final class RecyclerTouchListener extends RecyclerView.SimpleOnItemTouchListener {

    public interface ItemSelectListener {
        void onItemSelected(View view, int position);
    }

    public final GestureDetector detector;
    public final ItemSelectListener listener;

    public RecyclerTouchListener(Context context, ItemSelectListener listener) {
        this.listener = listener;
        this.detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true here makes detector.onTouchEvent report true for the up event
                // that ends a tap.
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        View child = rv.findChildViewUnder(e.getX(), e.getY());
        if (child != null && detector.onTouchEvent(e)) {
            // The position can be RecyclerView.NO_POSITION (-1) while an adapter change awaits
            // layout; the listener receives it as is.
            listener.onItemSelected(child, rv.getChildAdapterPosition(child));
        }
        // Returning false leaves every event to the RecyclerView and its children.
        return false;
    }
}
