/*
 * Removes one app from a row after the highlight delay. It clears the highlight, closes the menu
 * and reads the row's stored list; the tile's view id is its index in that list, so that entry is
 * removed by value, the list saved and the rows rebuilt.
 */
package app.home;

import java.util.ArrayList;

public final class CategoryRemoveRunnable implements Runnable {
    public CategoryRemoveRunnable(CategoryRemoveClickListener outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        this.outer.layout.setBackgroundColor(0);

        if (this.outer.fragment.popupWindow != null) {
            this.outer.fragment.popupWindow.dismiss();
        }

        ArrayList<String> appList = this.outer.fragment.categoryStore.getList(this.outer.category);
        String app = appList.get(this.outer.view.getId());
        if (appList.contains(app)) {
            appList.remove(app);
            this.outer.fragment.categoryStore.putList(this.outer.category, appList);
            this.outer.fragment.reloadApps();
        }
    }

    public final CategoryRemoveClickListener outer;
}
