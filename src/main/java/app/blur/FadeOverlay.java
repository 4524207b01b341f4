package app.blur;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

// Blurred overlay views with an optional fade-in animation.
public final class FadeOverlay {

    // Default internal flags
    public static final int DEFAULT_FLAGS;

    static {
        DEFAULT_FLAGS = 0;
    }

    // ------------------------------------------------------------------------
    // Overlay class
    // ------------------------------------------------------------------------
    public static final class Overlay {

        public final Context context;
        public final View view;
        public final BlurOptions options;

        public boolean animate;
        public boolean visible;
        public int durationMillis = 300;

        /**
         * Creates its own blank View. The options keep width and height at 0 until set, and
         * blurBitmap then returns null. attach always adds this same view, so attaching again
         * without removing it throws IllegalStateException.
         */
        public Overlay(Context context) {
            this.context = context;
            this.view = new View(context);
            int flags = DEFAULT_FLAGS;
            view.setTag("f");

            // Initialize blur options for the overlay
            this.options = new BlurOptions();
        }

        // Attaches the overlay to the given container and starts fade animation
        public final void attach(ViewGroup container, Drawable blurredBackground) {
            // Set blurred background to the overlay view
            view.setBackground(blurredBackground);

            // Add overlay to container
            container.addView(view);

            // Start fade-in animation if enabled
            if (animate) {
                // Fades from transparent to opaque over durationMillis, 300 ms by default; without
                // animate the overlay appears at once.
                Animation fadeAnim = new AlphaAnimation(0.0f, 1.0f);
                fadeAnim.setDuration(durationMillis);
                view.startAnimation(fadeAnim);
            }
        }

    }

}
