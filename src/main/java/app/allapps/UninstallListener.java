/*
 * Click handler in an app's long-press menu that starts uninstalling one package. It tints the
 * row, clears the tint after 100 ms, then collapses the shared info container over 200 ms. Only
 * the animation's end action hides the long-press view and passes the package on.
 */
package app.allapps;

import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import app.home.AppUtils;

/**
 * After the collapse finishes, this calls AppUtils.openUninstallActivity for the package.
 */
public final class UninstallListener implements View.OnClickListener {

    public final String packageName;
    public final LinearLayout rowLayout;
    public final AllAppsFragment fragment;

    public UninstallListener(AllAppsFragment fragment, LinearLayout rowLayout, String packageName) {
        this.fragment = fragment;
        this.rowLayout = rowLayout;
        this.packageName = packageName;
    }

    @Override
    public void onClick(View view) {
        rowLayout.setBackgroundColor(Color.parseColor("#10fbfbfb"));
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                rowLayout.setBackgroundColor(Color.TRANSPARENT);
                // If this animation is cancelled, withEndAction does not run, so the view stays
                // shown and no uninstall screen opens.
                AllAppsFragment.infoContainer.animate().scaleY(0.10f).withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        AllAppsFragment.longPressView.setVisibility(View.GONE);
                        AppUtils.openUninstallActivity(fragment.context, packageName);
                    }
                }).setDuration(200);
            }
        }, 100);
    }
}
