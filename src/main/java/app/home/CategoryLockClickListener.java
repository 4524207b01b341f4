/*
 * Handles a tap on the lock entry of the app menu: it highlights the entry, then after 200 ms runs
 * CategoryLockRunnable, which reads the fragment, entry layout, package and activity name kept in
 * these fields.
 */
package app.home;

import android.view.View;
import android.widget.LinearLayout;

import effects.AnimationHelper;

public final class CategoryLockClickListener implements View.OnClickListener {
    public CategoryLockClickListener(CategoryFragment fragment, LinearLayout lockLayout, String pkg, String activity) {
        this.fragment = fragment;
        this.layout = lockLayout;
        this.packageName = pkg;
        this.appData = activity;
    }

    @Override
    public void onClick(View v) {
        AnimationHelper.highlight(this.layout, -1).postDelayed(new CategoryLockRunnable(this), 200);
    }

    public final CategoryFragment fragment;
    public final LinearLayout layout;
    public final String packageName;
    public final String appData;
}
