package app.home;

import android.view.View;
import android.widget.LinearLayout;

import i1.AnimationHelper;

/**
 * Lock or unlock menu item. The action is deferred 200 ms so the press animation can play first.
 */
public final class LockClickListener implements View.OnClickListener {
    public LockClickListener(CategoryFragment fragment, LinearLayout lockLayout, String pkg, String activity) {
        this.fragment = fragment;
        this.layout = lockLayout;
        this.packageName = pkg;
        this.appData = activity;
    }

    @Override
    public void onClick(View v) {
        AnimationHelper.prepare(this.layout, -1).postDelayed(new LockRunnable(this), 200);
    }

    public final CategoryFragment fragment;
    public final LinearLayout layout;
    public final String packageName;
    public final String appData;
}
