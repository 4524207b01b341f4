/*
 * Handles a tap on a dock menu's Remove row: it highlights the row, then after 200 ms runs
 * RemoveRunnable with the entry index and the tapped view.
 */
package app.home;

import android.view.View;
import android.widget.LinearLayout;

import effects.AnimationHelper;

public final class RemoveClickListener implements View.OnClickListener {
   public final LinearLayout layout;
   public final int itemIndex;
   public final DockFragment dockFragment;
    public RemoveClickListener(DockFragment dockFragment,LinearLayout layout, int itemIndex) {
    this.dockFragment=dockFragment;
this.layout=layout;
        this.itemIndex = itemIndex;
    }
    @Override
    public void onClick(View view) {
        AnimationHelper.highlight(layout, -1).postDelayed(new RemoveRunnable(this, view), 200);
    }
}
