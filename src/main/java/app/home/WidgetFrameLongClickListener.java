package app.home;

import android.view.View;
import android.widget.RelativeLayout;

/**
 * Forwards a long press on a widget's frame, with its slot index and widget id, to the adapter.
 */
public final class WidgetFrameLongClickListener implements View.OnLongClickListener {
    public final AppGridAdapter host;
    public final RelativeLayout layout;
    public final SwipeHostView item;
    public final int slotIndex;
    public final int appWidgetId;

    @Override
    public final boolean onLongClick(View v) {
        host.addResizableWidget(layout, item, slotIndex, appWidgetId);
        // Consumes the event so that the click listener does not also fire.
        return true;
    }

    public WidgetFrameLongClickListener(AppGridAdapter owner, RelativeLayout layout, SwipeHostView item, int slotIndex, int appWidgetId) {
        host = owner;
        this.layout = layout;
        this.item = item;
        this.slotIndex = slotIndex;
        this.appWidgetId = appWidgetId;
    }
}
