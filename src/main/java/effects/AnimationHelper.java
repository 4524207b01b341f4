package effects;

import android.view.View;

/**
 * Tap feedback of the menu rows and tiles: paints the view in the given colour and hands it back, so
 * that the caller can post the delayed action that resets the colour and does the job.
 */
public final class AnimationHelper {
    private AnimationHelper() {
    }

    public static View highlight(View view, int color) {
        view.setBackgroundColor(color);
        return view;
    }
}
