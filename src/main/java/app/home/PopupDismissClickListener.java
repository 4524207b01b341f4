package app.home;

import android.view.View;
import android.widget.LinearLayout;

import effects.AnimationHelper;

/**
 * After a 200 ms delay, clears the row background, closes the popup and opens the uninstall screen
 * for categoryName.
 */
public final class PopupDismissClickListener implements View.OnClickListener {
    public final RecentAppsFragment popupHolder;
    public final LinearLayout layout;
    public final String categoryName;

    @Override
    public final void onClick(final View v) {
        AnimationHelper.highlight(layout, 0xFFFFFFFF)
              .postDelayed(new Runnable() {
                  @Override
                  public final void run() {
                      PopupDismissClickListener.this.layout.setBackgroundColor(0);
                      // The popup may not exist, so it is checked before dismissing.
                      if(popupHolder.popupWindow != null) popupHolder.popupWindow.dismiss();
                     AppUtils.openUninstallActivity(popupHolder.context, PopupDismissClickListener.this.categoryName);
                  }
              }, 200);
    }

    //Constructor
    public PopupDismissClickListener(RecentAppsFragment popupHolder, LinearLayout layout, String categoryName) {
        this.popupHolder = popupHolder;
        this.layout = layout;
        this.categoryName = categoryName;
    }

}
