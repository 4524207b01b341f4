package app.home;

import android.view.View;

import com.jmedeisis.draglinearlayout.DragLinearLayout;

import java.util.Collections;

/**
 * Keeps the CategoryLoadTask passed in; the reference is final once constructed. A swap of two
 * category rows swaps their keys and saves the new order.
 */
public final class DragListener implements DragLinearLayout.OnViewSwapListener {
    public final CategoryFragment.CategoryLoadTask listener;

    public DragListener(CategoryFragment.CategoryLoadTask listener) {
        this.listener = listener;
    }

    @Override
    public void onSwap(View firstView, int firstPosition, View secondView, int secondPosition) {
        CategoryFragment fragment = listener.fragment;
        Collections.swap(fragment.categories, firstPosition, secondPosition);
        fragment.categoryStore.putList("FRAGMENTS_TO_ADD", fragment.categories);
    }
}
