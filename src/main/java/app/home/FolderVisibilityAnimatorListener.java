package app.home;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;

import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Launcher.LabofMacoslauncher_FolderActivity;

public final class FolderVisibilityAnimatorListener extends AnimatorListenerAdapter {
    public final LabofMacoslauncher_FolderActivity activity;

    public FolderVisibilityAnimatorListener(LabofMacoslauncher_FolderActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        // 0 is View.VISIBLE; the raw int is why WrongConstant is suppressed.
        activity.folderView.setVisibility(0);
    }
}
