/*
 * Touch handler for index letters that scrolls the all-apps list to the touched letter's section
 * when the finger goes down.
 */
package app.allapps;

import android.view.MotionEvent;
import android.view.View;

public final class TouchSelectListener implements View.OnTouchListener {

    public final IndexAdapter adapter;
    public final DimmedLetterViewHolder holder;

    public TouchSelectListener(IndexAdapter adapter, DimmedLetterViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Every event is consumed by returning true, including moves and lifts, so the letter view
        // gets no click handling. Only ACTION_DOWN triggers a scroll.
        if (motionEvent.getAction() != MotionEvent.ACTION_DOWN)
            return true;
        ((AllAppsFragment) adapter.listener).scrollToSection(holder.letterView);
        return true;
    }
}
