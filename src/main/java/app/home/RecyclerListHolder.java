package app.home;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Holds the fragment, list view and raw item list; ShowFadeRunnable reads fragment and
 * recyclerView from it.
 */
public final class RecyclerListHolder implements RecyclerTouchListener.ItemSelectListener {
    public final CategoryFragment fragment;
    public final RecyclerView recyclerView;
    public final ArrayList items;

    public RecyclerListHolder(CategoryFragment fragment, RecyclerView recyclerView, ArrayList items) {
        this.fragment = fragment;
        this.recyclerView = recyclerView;
        this.items = items;
    }
}
