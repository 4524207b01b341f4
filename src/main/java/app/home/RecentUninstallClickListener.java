/*
 * Click handler for a row in the recent-apps popup that uninstalls its package, using the
 * fragment, row layout and package name given at construction.
 */
package app.home;

import android.view.View;
import android.widget.LinearLayout;

import effects.AnimationHelper;

/**
 * After a 200 ms delay, clears the row background, closes the popup and opens the uninstall screen
 * for packageName.
 */
public final class RecentUninstallClickListener implements View.OnClickListener {
    public final RecentAppsFragment fragment;
    public final LinearLayout layout;
    public final String packageName;

    @Override
    public final void onClick(final View v) {
        // The row is highlighted in opaque white, and the delayed step is posted on whatever
        // AnimationHelper.highlight returns.
        AnimationHelper.highlight(layout, 0xFFFFFFFF)
              .postDelayed(new Runnable() {
                  @Override
                  public final void run() {
                      RecentUninstallClickListener.this.layout.setBackgroundColor(0);
                      // A missing popup is skipped, so the uninstall screen still opens.
                      if(fragment.popupWindow != null) fragment.popupWindow.dismiss();
                     AppUtils.openUninstallActivity(fragment.context, RecentUninstallClickListener.this.packageName);
                  }
              }, 200);
    }

    //Constructor
    public RecentUninstallClickListener(RecentAppsFragment fragment, LinearLayout layout, String packageName) {
        this.fragment = fragment;
        this.layout = layout;
        this.packageName = packageName;
    }

}
