/*
 * Handles a tap on the uninstall entry of the app menu: it highlights the entry and after 200 ms
 * runs CategoryUninstallRunnable for the package kept here.
 */
package app.home;

import android.view.View;
import android.widget.LinearLayout;

import effects.AnimationHelper;

public final class CategoryUninstallClickListener implements View.OnClickListener {
    public CategoryUninstallClickListener(CategoryFragment fragment, LinearLayout layout, String pkg) {
        this.fragment = fragment;
        this.layout = layout;
        this.packageName = pkg;
    }

    @Override
    public void onClick(View v) {
        AnimationHelper.highlight(this.layout, -1).postDelayed(new CategoryUninstallRunnable(this), 200);
    }

    public final CategoryFragment fragment;
    public final LinearLayout layout;
    public final String packageName;
}
