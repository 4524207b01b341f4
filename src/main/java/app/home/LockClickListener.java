/*
 * Handles a tap on the lock or unlock row of the dock app menu. It highlights the row through
 * AnimationHelper and, 200 ms later, runs a LockRunnable that reads the fragment state together
 * with the package and activity kept here.
 */
package app.home;

import android.view.View;
import android.widget.LinearLayout;

import effects.AnimationHelper;

public final class LockClickListener implements View.OnClickListener {
    public final DockFragment dockFragment;
    public final LinearLayout layout;
    public final String packageName, activityName;
    public LockClickListener(DockFragment dockFragment,LinearLayout layout, String packageName, String activityName) {
       this.dockFragment=dockFragment;
       this.layout=layout;
        this.packageName = packageName;
        this.activityName = activityName;
    }
    @Override
    public void onClick(View view) {
        AnimationHelper.highlight(layout, -1).postDelayed(new LockRunnable(this), 200);
    }
}
