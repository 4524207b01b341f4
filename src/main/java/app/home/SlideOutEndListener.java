/*
 * Finishes the downward-fling slide-out started in AppGestureListener.onFling: when the animation
 * on MainActivity's allAppsLayout ends, that layout is set to GONE and widgetLayout is shown.
 */
package app.home;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.view.View;

import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Launcher.LabofMacoslauncher_MainActivity;

public final class SlideOutEndListener extends AnimatorListenerAdapter {
    @Override
    @SuppressLint("WrongConstant")
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        LabofMacoslauncher_MainActivity.allAppsLayout.setVisibility(View.GONE);
        LabofMacoslauncher_MainActivity.widgetLayout.setVisibility(View.VISIBLE);
    }
}
