package anim;

import android.view.View;
import android.view.ViewPropertyAnimator;

/**
 * Horizontal half of the press and remove animations: the callers animate scaleY to the same value
 * right after this call.
 */
public final class AnimUtils {
    private AnimUtils() {
    }

    public static ViewPropertyAnimator animateScale(View view, float scale, long durationMillis) {
        return view.animate().scaleX(scale).setDuration(durationMillis);
    }
}
