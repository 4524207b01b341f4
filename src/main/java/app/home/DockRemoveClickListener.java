/*
 * Empties one dock slot from a popup menu. After a 200 ms highlight it closes the popup, stores
 * the changed list under DOCK_LIST, shrinks the tapped view and rebuilds the dock once the shrink
 * ends.
 */
package app.home;

import android.view.View;
import android.widget.LinearLayout;

import anim.AnimUtils;
import effects.AnimationHelper;

final public class DockRemoveClickListener implements View.OnClickListener{
    public final DockFragment parent;
    public final LinearLayout layout;
    public final int index;

    public DockRemoveClickListener(DockFragment parent, LinearLayout layout, int index) {
        this.parent = parent;
        this.layout = layout;
        this.index = index;
    }

    @Override
    public void onClick(final View v) {
        AnimationHelper.highlight(layout, -1).postDelayed(new Runnable() {
            public void run() {
                if (parent.popupWindow != null) {
                    parent.popupWindow.dismiss();
                }
                // The slot is overwritten with a marker rather than removed, so the list keeps its
                // length and every other slot keeps its index. index must lie inside dock_arr, or
                // set throws.
                parent.dock_arr.set(index, "TAG_EMPTY");
                parent.dockStore.putList("DOCK_LIST", parent.dock_arr);

                AnimUtils.animateScale(v, 0, 500);
               v.animate()
                        .scaleY(0)
                        .withEndAction(new Runnable() {
                            @Override
                            public void run() {
                                // Reloading in the end action lets the 300 ms shrink finish before
                                // the dock views are replaced.
                                parent.loadDock();
                            }
                        })
                        .setDuration(300);

            }
        }, 200);
    }
}
