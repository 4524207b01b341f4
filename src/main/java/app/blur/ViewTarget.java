/*
 * Pairs an overlay with the container it goes into. BlurRunnable casts a request's callback to
 * this type to read both fields.
 */
package app.blur;

import android.view.ViewGroup;

// Implements the BlurRequest.Target interface for wiring
public final class ViewTarget implements BlurRequest.Target {

    public final FadeOverlay.Overlay host;
    public final ViewGroup container;

    /* ------------------- Constructor ------------------- */

    public ViewTarget(FadeOverlay.Overlay host, ViewGroup container) {
        this.host = host;
        this.container = container;
    }
}
