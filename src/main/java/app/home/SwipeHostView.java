/*
 * Hosts an app widget on the home screen and turns gestures over it into launcher actions.
 * onInterceptTouchEvent records where and when a touch starts. On release it decides between a
 * long press, a horizontal swipe that moves the main ViewPager by one page, an upward swipe that
 * shows the all-apps panel, and a downward swipe that starts the search activity. The long-press
 * listener is kept in a field instead of being passed to View, so only this gesture check calls
 * it.
 */
package app.home;

import android.annotation.SuppressLint;
import android.appwidget.AppWidgetHostView;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Launcher.LabofMacoslauncher_MainActivity;
import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Launcher.LabofMacoslauncher_SearchActivity2;

 public final class SwipeHostView extends AppWidgetHostView {
    public float downX = 0;
    public float downY = 0;
    public Context context;
    public long touchDownTime;
    public View.OnLongClickListener longClickListener;


    public SwipeHostView(Context context) {
        super(context);
        this.context = context;
    }
@Override
public View getDefaultView() {
    return super.getDefaultView();
}
    @SuppressLint("WrongConstant")
    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    touchDownTime = System.currentTimeMillis();
                    // Asking the parent not to intercept keeps an enclosing ViewPager from taking
                    // the swipe itself, so the release still reaches this method.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    downX = ev.getX();
                    downY = ev.getY();
                    // Returning false lets the widget still receive the down event.
                    return false;
                }
                case MotionEvent.ACTION_UP: {
                    // a touch held longer than 200 ms without a swipe counts as a long press
                    boolean longpress = false;
                    // Thresholds are in px. A touch held 250 ms that drifts at most 50 px on each
                    // axis fires the long press. A swipe needs more than 50 px on one axis, so no
                    // release can be both.
                    if (System.currentTimeMillis() - touchDownTime > 200
                            && Math.abs(ev.getX() - this.downX) <= 50
                            && Math.abs(ev.getY() - this.downY) <= 50) {
                        longClickListener.onLongClick(this);
                        longpress = true;
                    }

                    // horizontal swipes change the page, vertical swipes open the panels
                    float upx = ev.getX();
                    float upy = ev.getY();
                    // Checks run in the order left, right, up, down. A release 80 px left of a
                    // down at x 300 moves to the next page. A diagonal move of 80 px left and 80
                    // px up counts only as the page change.
                    if (this.downX - upx > 50) {
                        if (LabofMacoslauncher_MainActivity.viewPager != null) {
                            LabofMacoslauncher_MainActivity.viewPager.setCurrentItem(LabofMacoslauncher_MainActivity.viewPager.getCurrentItem() + 1);
                        }
                        return true;
                    }
                    if (upx - this.downX > 50) {
                        if (LabofMacoslauncher_MainActivity.viewPager != null) {
                            LabofMacoslauncher_MainActivity.viewPager.setCurrentItem(LabofMacoslauncher_MainActivity.viewPager.getCurrentItem() - 1);
                        }
                        return true;
                    }
                    if (this.downY - upy > 50) {

                        // The all-apps panel replaces the widget layout and slides in over 300 ms.
                        LabofMacoslauncher_MainActivity.allAppsLayout.setVisibility(View.VISIBLE);
                        LabofMacoslauncher_MainActivity.widgetLayout.setVisibility(View.GONE);
                        YoYo.with(Techniques.SlideInUp)
                                .duration(300)
                                .playOn(LabofMacoslauncher_MainActivity.allAppsLayout);

                        View dockview = BottomPagerFragment.mainLayout;
                        if (dockview != null) {
                            // The dock view jumps to y 300, then after 150 ms rises to y -80 and
                            // settles at 0 over 200 ms.
                            dockview.setY(300);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    BottomPagerFragment.mainLayout.animate().withEndAction(new Runnable() {

                                        @Override
                                        public void run() {
                                            BottomPagerFragment.mainLayout.animate()
                                                    .setDuration(200)
                                                    .y(0);

                                        }
                                    })
                                            .y(-80);
                                }
                            }, 150);
                        }
                        return true;
                    }
                    if (upy - this.downY > 50) {
                        Intent intent = new Intent(context, LabofMacoslauncher_SearchActivity2.class);
                        // NEW_TASK is set because the start goes through the view's context, which
                        // need not be an activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        this.context.startActivity(intent);
                        return true;
                    }

                    // Coordinates are reset only on the path with no swipe; the swipe paths return
                    // earlier, and the next ACTION_DOWN overwrites the values anyway.
                    this.downX = 0;
                    this.downY = 0;

                    return longpress;
                }
            }
            return false;
        } catch (NullPointerException e) {
            return false;
        }
    }


    @Override
    public void setOnLongClickListener(View.OnLongClickListener listener) {
        // Stores the listener without calling super, so only the 200 ms check in
        // onInterceptTouchEvent invokes it.
        this.longClickListener = listener;
    }


}
