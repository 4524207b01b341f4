/*
 * Switches from the widget view to the all-apps view: it hides the index grid, shows
 * AllAppsFragment.allAppsLayout and hides the main activity's widgetLayout. It then fades the
 * all-apps layout in over 100 ms and slides leftLayout in from the left over 200 ms.
 */
package com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Launcher;

import android.view.View;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import app.allapps.AllAppsFragment;

public final class ShowLoadingRunnable implements Runnable {
        @Override
        public final void run() {
                AllAppsFragment.gridIndexList.setVisibility(View.GONE);
                AllAppsFragment.allAppsLayout.setVisibility(View.VISIBLE);
                LabofMacoslauncher_MainActivity.widgetLayout.setVisibility(View.GONE);

                //start transition

                YoYo.with(Techniques.FadeIn)
                        .duration(100L)
                        .playOn(AllAppsFragment.allAppsLayout);
                // The slide runs twice as long as the fade, so the left panel is still moving
                // after the layout is fully shown.
                YoYo.with(Techniques.SlideInLeft)
                        .duration(200L)
                        .playOn(AllAppsFragment.leftLayout);
            }
}
