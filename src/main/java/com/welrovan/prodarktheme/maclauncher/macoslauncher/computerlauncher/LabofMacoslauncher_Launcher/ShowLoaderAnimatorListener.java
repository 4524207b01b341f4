/*
 * When its animation ends, switches the main activity back from the all-apps layout to the widget
 * layout by hiding the static allAppsLayout and showing widgetLayout; both must be assigned by
 * then.
 */
package com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class ShowLoaderAnimatorListener extends AnimatorListenerAdapter {
    @Override
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        LabofMacoslauncher_MainActivity.allAppsLayout.setVisibility(View.GONE);
        LabofMacoslauncher_MainActivity.widgetLayout.setVisibility(View.VISIBLE);
        LabofMacoslauncher_MainActivity.widgetLayout.setVisibility(View.VISIBLE);
    }
}
