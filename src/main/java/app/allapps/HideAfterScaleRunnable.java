/*
 * Hides the fragment's shared long-press view. It runs as the end action of the info container's
 * collapse.
 */
package app.allapps;

import android.view.View;

public final class HideAfterScaleRunnable implements Runnable {

    @Override
    public void run() {
        AllAppsFragment.longPressView.setVisibility(View.GONE);
    }
}
