package app.home;

import android.view.View;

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

    /**
     * A collection not yet on the page is fetched from the server and added; one already added
     * is left as it is.
     */
    @Override
    public void onItemSelected(View view, int position) {
        if (position < 0) {
            return;
        }
        String key = ((CollectionEntry) items.get(position)).key;
        if (!fragment.categories.contains(key)) {
            String serverCategory = key.replace("FIREBASE_", "").replace("_APPS", "").toLowerCase();
            fragment.new SocialAppsTask(serverCategory, key).execute(new String[]{fragment.socialUrl});
        }
    }
}
