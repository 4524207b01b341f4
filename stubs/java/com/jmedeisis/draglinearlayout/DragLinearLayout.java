package com.jmedeisis.draglinearlayout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Stand-in for com.jmedeisis:draglinearlayout (not served): a vertical LinearLayout whose registered
 * children can be dragged by their handle; a dragged child swaps places with the neighbour it passes
 * over, and the swap listener is told each time.
 */
public class DragLinearLayout extends LinearLayout {

    public interface OnViewSwapListener {
        void onSwap(View firstView, int firstPosition, View secondView, int secondPosition);
    }

    private OnViewSwapListener swapListener;

    public DragLinearLayout(Context context) {
        this(context, null);
    }

    public DragLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Vertical is set here, but setOrientation is not overridden, so a later call can still
        // make this layout horizontal. The library overrides setOrientation and throws
        // IllegalArgumentException for HORIZONTAL.
        setOrientation(VERTICAL);
    }

    public void setOnViewSwapListener(OnViewSwapListener listener) {
        this.swapListener = listener;
    }

    @SuppressLint("ClickableViewAccessibility")
    public void setViewDraggable(final View child, View dragHandle) {
        if (child == null || dragHandle == null || child.getParent() != this) {
            Log.e(DragLinearLayout.class.getSimpleName(), child + " is not a child, cannot make draggable.");
            return;
        }
        dragHandle.setOnTouchListener(new OnTouchListener() {
            private float lastY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        lastY = event.getRawY();
                        getParent().requestDisallowInterceptTouchEvent(true);
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        child.setTranslationY(child.getTranslationY() + event.getRawY() - lastY);
                        lastY = event.getRawY();
                        swapIfPassed(child);
                        return true;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        child.setTranslationY(0);
                        getParent().requestDisallowInterceptTouchEvent(false);
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    private void swapIfPassed(View child) {
        int index = indexOfChild(child);
        float centre = child.getTop() + child.getTranslationY() + child.getHeight() / 2f;
        int other = -1;
        if (index > 0) {
            View above = getChildAt(index - 1);
            if (centre < above.getTop() + above.getHeight() / 2f) {
                other = index - 1;
            }
        }
        if (other < 0 && index < getChildCount() - 1) {
            View below = getChildAt(index + 1);
            if (centre > below.getTop() + below.getHeight() / 2f) {
                other = index + 1;
            }
        }
        if (other < 0) {
            return;
        }
        // The child is moved to the neighbour's index at once, with no animation, while the
        // library animates the swap. Its translation is offset by the old top minus the new top,
        // so it stays under the finger.
        View otherView = getChildAt(other);
        int oldTop = child.getTop();
        removeViewAt(index);
        addView(child, other);
        child.setTranslationY(child.getTranslationY() + oldTop - otherView.getTop());
        if (swapListener != null) {
            swapListener.onSwap(child, index, otherView, other);
        }
    }
}
