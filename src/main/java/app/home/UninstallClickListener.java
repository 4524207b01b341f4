/*
 * Handles a tap on the Uninstall row of the dock app menu by highlighting the row and, after 200
 * ms, running UninstallRunnable for the stored package name.
 */
package app.home;

import android.view.View;
import android.widget.LinearLayout;

import effects.AnimationHelper;

public final class UninstallClickListener implements View.OnClickListener {
    public final String packageName;
    public final LinearLayout layout;
    public final DockFragment dockFragment;
    public UninstallClickListener(DockFragment dockFragment, LinearLayout layout, String packageName) {
        this.dockFragment=dockFragment;
        this.layout=layout;
        this.packageName=packageName;
    }
    @Override
    public void onClick(View view) {
        AnimationHelper.highlight(layout, -1).postDelayed(new UninstallRunnable(this), 200);
    }
}
