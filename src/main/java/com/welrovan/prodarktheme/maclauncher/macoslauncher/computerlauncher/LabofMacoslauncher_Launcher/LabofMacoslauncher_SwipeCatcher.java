/*
 * Turns vertical flings into configurable launcher actions, and long presses into opening the
 * launcher settings screen. Two GestureDetectors share the work. One sees events as they pass
 * through onInterceptTouchEvent, including gestures whose later events go to child views. The
 * other handles events delivered to this layout itself. Both use the same fling thresholds and
 * call performSwipeUpAction or performSwipeDownAction. Those read a numeric choice from the
 * "mypref" preferences and either send a broadcast, open search, or reveal the app drawer through
 * static views of the main activity.
 */
package com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Launcher;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import app.home.AppUtils;

public class LabofMacoslauncher_SwipeCatcher extends RelativeLayout {
    public GestureDetector interceptDetector;
    public GestureDetector touchDetector;
    public Context context;

    public LabofMacoslauncher_SwipeCatcher(Context context, AttributeSet attr) {
        super(context, attr);
        this.context = context;
        this.touchDetector = new GestureDetector(context, new TouchGestureListener());
        this.interceptDetector = new GestureDetector(context, new InterceptFlingListener());
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        // The detector only observes here. Returning the superclass result leaves children to
        // receive the gesture unless default interception takes it.
        this.interceptDetector.onTouchEvent(event);
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        this.touchDetector.onTouchEvent(event);
        // Returning true claims the gesture from ACTION_DOWN on. Without it, later MOVE and UP
        // events would not reach this view, and no fling or long press could be detected.
        return true;
    }

    @SuppressLint("WrongConstant")
    public final void performSwipeUpAction() {
        // The choice is stored as a string and parsed. A missing key means 5, which reveals the
        // app drawer. A non-numeric value throws NumberFormatException. Values outside 0 to 5
        // match no branch and do nothing.
        int value = Integer.parseInt(context.getSharedPreferences("mypref", 0).getString("ges_swipe_up", "5"));
        if (value == 0) {
            AppUtils.sendDoStuffBroadcast(context, "lock");
        } else if (value == 1) {
            AppUtils.sendDoStuffBroadcast(context, "recent");
        } else if (value == 2) {
            AppUtils.sendDoStuffBroadcast(context, "notification");
        } else if (value == 3) {
            AppUtils.sendDoStuffBroadcast(context, "power");
        } else if (value == 4) {
            // open search
            Intent i1 = new Intent(context, LabofMacoslauncher_SearchActivity2.class);
            // Search opens without a transition.
            i1.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            context.startActivity(i1);
        } else if (value==5) {
            // This acts only when the drawer exists and is hidden. If it is already visible, the
            // swipe has no effect.
            if (LabofMacoslauncher_MainActivity.allAppsLayout != null) {
                if (LabofMacoslauncher_MainActivity.allAppsLayout.getVisibility() == View.GONE) {
                    LabofMacoslauncher_MainActivity.allAppsLayout.setVisibility(View.VISIBLE);
                    LabofMacoslauncher_MainActivity.widgetLayout.setVisibility(View.GONE);
                    YoYo.with(Techniques.SlideInUp).duration(150).playOn(LabofMacoslauncher_MainActivity.allAppsLayout);
                    // If a drawer size has been set, the status bar gets the theme colour;
                    // otherwise its colour is cleared.
                    if (AppUtils.isAppDrawerSizeSet(context)) {
                        LabofMacoslauncher_MainActivity.applyThemeStatusBar();
                        return;
                    } else {
                        LabofMacoslauncher_MainActivity.clearStatusBarColor();
                        return;
                    }
                }
            }
        }
    }

    @SuppressLint("WrongConstant")
    public final void performSwipeDownAction() {
        // Same mapping as performSwipeUpAction, except that a missing key defaults to 4, which
        // opens search.
        int value = Integer.parseInt(context.getSharedPreferences("mypref", 0).getString("ges_swipe_down", "4"));
        if (value == 0) {
            AppUtils.sendDoStuffBroadcast(context, "lock");
        } else if (value == 1) {
            AppUtils.sendDoStuffBroadcast(context, "recent");
        } else if (value == 2) {
            AppUtils.sendDoStuffBroadcast(context,"notification");
        } else if (value == 3) {
            AppUtils.sendDoStuffBroadcast(context, "power");
        } else if (value == 4) {
            // open search
            Intent i1 = new Intent(context, LabofMacoslauncher_SearchActivity2.class);
            i1.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            context.startActivity(i1);
        } else if (value == 5) {
            if (LabofMacoslauncher_MainActivity.allAppsLayout != null) {
                if (LabofMacoslauncher_MainActivity.allAppsLayout.getVisibility() == View.GONE) {
                    LabofMacoslauncher_MainActivity.allAppsLayout.setVisibility(View.VISIBLE);
                    LabofMacoslauncher_MainActivity.widgetLayout.setVisibility(View.GONE);
                    YoYo.with(Techniques.SlideInUp).duration(150).playOn(LabofMacoslauncher_MainActivity.allAppsLayout);

                    if (AppUtils.isAppDrawerSizeSet(context)) {
                        LabofMacoslauncher_MainActivity.applyThemeStatusBar();
                        return;
                    } else {
                        LabofMacoslauncher_MainActivity.clearStatusBarColor();
                        return;
                    }
                }
            }
        }
    }
    /**
     * Handles gestures that reach this layout's own onTouchEvent. Besides flings, it opens the
     * launcher settings screen on a long press.
     */
    public final class TouchGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public final boolean onSingleTapConfirmed(MotionEvent h) {
            return super.onSingleTapConfirmed(h);
        }

        @Override
        public final boolean onDown(MotionEvent event) {
            return super.onDown(event);
        }

        @Override
        public final boolean onFling(MotionEvent me, MotionEvent me2, float velocityX, float velocityY) {
            // Horizontal flings are rejected first, even when they also move far vertically. For
            // example, a fling from (300,800) to (100,500) with velocityX -900 moves 200 px left
            // at more than 200 px/s, so it returns false and no swipe-up action runs.
            if (me.getX() - me2.getX() > 120.0f && Math.abs(velocityX) > 200.0f) {
                return false;
            }
            if (me2.getX() - me.getX() > 120.0f && Math.abs(velocityX) > 200.0f) {
                return false;
            }
            // A swipe up needs the start Y to exceed the end Y by more than 120 px and a vertical
            // speed above 200 px/s. The down test's negated "<=" checks are equivalent to ">" for
            // ordinary non-NaN values.
            if (me.getY() - me2.getY() > 120.0f && Math.abs(velocityY) > 200.0f) {
                performSwipeUpAction();
                return true;
            } else if (!(me2.getY() - me.getY() <= 120.0f) && !(Math.abs(velocityY) <= 200.0f)) {
                performSwipeDownAction();
                return true;
            } else {
                return false;
            }
        }

        @Override
        public final void onLongPress(MotionEvent e) {
            context.startActivity(new Intent(context, LabofMacoslauncher_LauncherSettings.class));
            super.onLongPress(e);
        }
    }

    /**
     * Applies the same fling rules to events seen at interception time, so flings over child views
     * can still trigger the swipe actions.
     */
    public final class InterceptFlingListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public final boolean onFling(MotionEvent me, MotionEvent me2, float velocityX, float velocityY) {
            if (me.getX() - me2.getX() > 120.0f && Math.abs(velocityX) > 200.0f) {
                return false;
            }
            if (me2.getX() - me.getX() > 120.0f && Math.abs(velocityX) > 200.0f) {
                return false;
            }
            if (me.getY() - me2.getY() > 120.0f && Math.abs(velocityY) > 200.0f) {
                performSwipeUpAction();
                return true;
            } else if (!(me2.getY() - me.getY() <= 120.0f) && !(Math.abs(velocityY) <= 200.0f)) {
                performSwipeDownAction();
                return true;
            } else {
                return false;
            }
        }
    }
}
