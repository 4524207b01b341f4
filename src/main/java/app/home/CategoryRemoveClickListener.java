/*
 * Handles a tap on the remove entry of the app menu: it highlights the entry and after 200 ms runs
 * CategoryRemoveRunnable with the row key and the tile view kept here.
 */
package app.home;

import android.view.View;
import android.widget.LinearLayout;

import effects.AnimationHelper;

public final class CategoryRemoveClickListener implements View.OnClickListener {
    public CategoryRemoveClickListener(CategoryFragment fragment, LinearLayout layout, String type, View view) {
        this.fragment = fragment;
        this.layout = layout;
        this.category = type;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        AnimationHelper.highlight(this.layout, -1).postDelayed(new CategoryRemoveRunnable(this), 200);
    }

    public final CategoryFragment fragment;
    public final LinearLayout layout;
    public final String category;
    public final View view;
}
