/*
 * Item touch listener for the index list that never intercepts, so touches reach the rows
 * unchanged.
 */
package app.allapps;

import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

public class NoOpTouchInterceptor extends RecyclerView.SimpleOnItemTouchListener {
    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        e.getAction();
        return false;
    }
}
