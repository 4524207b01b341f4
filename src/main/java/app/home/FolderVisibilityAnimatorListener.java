/*
 * Makes the folder activity's folderView visible once the animator it is attached to finishes, so
 * the view appears only after the animation.
 */
package app.home;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Launcher.LabofMacoslauncher_FolderActivity;

public final class FolderVisibilityAnimatorListener extends AnimatorListenerAdapter {
    public final LabofMacoslauncher_FolderActivity activity;

    public FolderVisibilityAnimatorListener(LabofMacoslauncher_FolderActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // AnimatorListenerAdapter's own onAnimationEnd is empty, so only the visibility change has
        // any effect.
        super.onAnimationEnd(animator);
        activity.folderView.setVisibility(View.VISIBLE);
    }
}
