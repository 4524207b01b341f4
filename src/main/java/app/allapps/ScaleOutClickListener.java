/*
 * Collapses the info container to 10% height over 200 ms, then hides the long-press view through
 * HideAfterScaleRunnable.
 */
package app.allapps;

import android.view.View;

public final class ScaleOutClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        AllAppsFragment.infoContainer.animate().scaleY(0.10f).withEndAction(new HideAfterScaleRunnable()).setDuration(200);
    }
}
