/*
 * Removes the dock entry at the listener's index after the highlight delay. It closes the popup,
 * deletes the entry from the fragment's filtered dock_arr, saves that list as DOCK_LIST, shrinks
 * the tapped row and reloads the dock when the shrink ends.
 */
package app.home;

import android.view.View;

import anim.AnimUtils;

public final class RemoveRunnable implements Runnable{
    public final RemoveClickListener listener;
    public final View view;
    public RemoveRunnable(RemoveClickListener removeClickListener, View view) {
        listener=removeClickListener;
        this.view=view;
    }
    @Override
    public void run() {
        RemoveClickListener click=listener;
        if(click.dockFragment.popupWindow!=null){
            click.dockFragment.popupWindow.dismiss();
        }
        click.dockFragment.dock_arr.remove(click.itemIndex);
        click.dockFragment.dockStore.putList("DOCK_LIST",click.dockFragment.dock_arr);
        AnimUtils. animateScale(view,0,500);
        view.animate().scaleY(0).withEndAction(new RefreshDockRunnable(this)).setDuration(300);

    }
}
