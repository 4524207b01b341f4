/*
 * Animator listener that, when its animation ends, hides the main activity's static allAppsLayout
 * and shows its widgetLayout. Both static fields must already be assigned when the animation ends.
 */
package com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class HideSplashAnimatorListener extends AnimatorListenerAdapter {
    @Override
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        LabofMacoslauncher_MainActivity.allAppsLayout.setVisibility(View.GONE);
        LabofMacoslauncher_MainActivity.widgetLayout.setVisibility(View.VISIBLE);
        LabofMacoslauncher_MainActivity.widgetLayout.setVisibility(View.VISIBLE);
    }
}
