/*
 * Animator listener that removes the main activity's static all-apps layout from the screen,
 * setting it to GONE only after the animation it is attached to has ended.
 */
package app.allapps;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Launcher.LabofMacoslauncher_MainActivity;

public final class AnimationHideListener extends AnimatorListenerAdapter {

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        LabofMacoslauncher_MainActivity.allAppsLayout.setVisibility(View.GONE);
    }
}
