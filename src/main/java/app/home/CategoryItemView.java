package app.home;

import android.widget.RelativeLayout;

/**
 * Holds only its owner fragment and layout and adds no behaviour of its own.
 */
public final class CategoryItemView implements q1.b_2.d_2 {
    public final RelativeLayout layout;
    public final CategoryFragment owner;
    public CategoryItemView(CategoryFragment owner2, RelativeLayout layout2) {
        this.owner = owner2;
        this.layout = layout2;
    }
}
