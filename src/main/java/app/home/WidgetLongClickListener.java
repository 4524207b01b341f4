/*
 * Long-click listener that passes its stored layout, SwipeHostView, column and row to
 * AppGridAdapter.addResizableWidget. It returns true, which consumes the long click so no normal
 * click follows.
 */
package app.home;

import android.view.View;
import android.widget.RelativeLayout;

public final class WidgetLongClickListener implements View.OnLongClickListener {
    public final AppGridAdapter host;
    public final RelativeLayout layout;
    public final SwipeHostView item;
    public final int column;
    public final int row;

    public final boolean onLongClick(View v) {
        host.addResizableWidget(layout, item, column, row);
        return true;
    }

    public WidgetLongClickListener(AppGridAdapter owner, RelativeLayout layout, SwipeHostView item, int i, int i2) {
        host = owner;
        this.layout = layout;
        this.item = item;
        column = i;
        row = i2;
    }
}
