package app.home;

import com.jmedeisis.draglinearlayout.DragLinearLayout;

/**
 * Keeps the CategoryLoadTask passed in; the reference is final once constructed.
 */
public final class DragListener implements DragLinearLayout.h_2 {
    public final CategoryFragment.CategoryLoadTask listener;

    public DragListener(CategoryFragment.CategoryLoadTask listener) {
        this.listener = listener;
    }
}
