package app.home;

import android.view.View;
import android.widget.LinearLayout;

import i1.AnimationHelper;

/**
 * Uninstall menu item. The action runs 200 ms after the press animation starts.
 */
public final class UninstallClickListener implements View.OnClickListener {
    public UninstallClickListener(CategoryFragment fragment, LinearLayout layout, String pkg) {
        this.fragment = fragment;
        this.layout = layout;
        this.packageName = pkg;
    }

    @Override
    public void onClick(View v) {
        AnimationHelper.prepare(this.layout, -1).postDelayed(new UninstallRunnable(this), 200);
    }

    public final CategoryFragment fragment;
    public final LinearLayout layout;
    public final String packageName;
}
