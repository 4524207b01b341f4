package app.home;

import android.view.View;
import android.widget.RelativeLayout;

/**
 * Forwards a long press on a folder cell, with its column and row, to the adapter.
 */
public final class FolderLongClickListener implements View.OnLongClickListener {
    public final AppGridAdapter host;
    public final RelativeLayout layout;
    public final SwipeHostView item;
    public final int column;
    public final int row;

    @Override
    public final boolean onLongClick(View v) {
        host.addResizableWidget(layout, item, column, row);
        // Consumes the event so that the click listener does not also fire.
        return true;
    }

    public FolderLongClickListener(AppGridAdapter owner, RelativeLayout layout, SwipeHostView item, int column, int row) {
        host = owner;
        this.layout = layout;
        this.item = item;
        this.column = column;
        this.row = row;
    }
}
