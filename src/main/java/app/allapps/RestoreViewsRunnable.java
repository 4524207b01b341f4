/*
 * Swaps the grid index back out for the all-apps list. It hides the grid, shows the list with a
 * 100 ms fade, and slides the left panel in over 200 ms using YoYo animations.
 */
package app.allapps;

import android.view.View;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

public final class RestoreViewsRunnable implements Runnable {

    @Override
    public void run() {
        AllAppsFragment.gridIndexList.setVisibility(View.GONE);
        AllAppsFragment.allAppsLayout.setVisibility(View.VISIBLE);
        YoYo.with(Techniques.FadeIn).duration(100).playOn(AllAppsFragment.allAppsLayout);
        YoYo.with(Techniques.SlideInLeft).duration(200).playOn(AllAppsFragment.leftLayout);
    }
}
