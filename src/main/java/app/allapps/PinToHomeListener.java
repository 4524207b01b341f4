/*
 * Click handler that pins one app to the home screen through the fragment's addAppToHome, passing
 * the package, activity and user id. The call comes only after the row tint, a 100 ms delay and
 * the 200 ms collapse of the info container, so the menu has closed first.
 */
package app.allapps;

import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

public final class PinToHomeListener implements View.OnClickListener {

    public final String packageName, activityName, userId;
    public final LinearLayout rowLayout;
    public final AllAppsFragment fragment;

    public PinToHomeListener(AllAppsFragment fragment, LinearLayout rowLayout, String packageName, String activityName, String userId) {
        this.fragment = fragment;
        this.rowLayout = rowLayout;
        this.packageName = packageName;
        this.activityName = activityName;
        this.userId = userId;
    }

    @Override
    public void onClick(View view) {
        rowLayout.setBackgroundColor(Color.parseColor("#10fbfbfb"));
        // Handler() binds to the looper of the calling thread, which here is the UI thread that
        // delivered the click, so the delayed runnable may touch views.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                rowLayout.setBackgroundColor(Color.TRANSPARENT);
                AllAppsFragment.infoContainer.animate().scaleY(0.10f).withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        AllAppsFragment.longPressView.setVisibility(View.GONE);
                        fragment.addAppToHome(packageName, activityName, userId);
                    }
                }).setDuration(200);
            }
        }, 100);
    }
}
