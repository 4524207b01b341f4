/*
 * Ends the close button's slide-out: when the animation on MainActivity's all-apps layout
 * finishes, it hides that layout and shows the widget layout.
 */
package app.allapps;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.view.View;

import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Launcher.LabofMacoslauncher_MainActivity;

public class HideContainerListener extends AnimatorListenerAdapter {

    @Override
    @SuppressLint("WrongConstant")
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        LabofMacoslauncher_MainActivity.allAppsLayout.setVisibility(View.GONE);
        LabofMacoslauncher_MainActivity.widgetLayout.setVisibility(View.VISIBLE);
    }
}
