package app.blur;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Represents a blur request, holds the bitmap,
 * options, and target callback.
 */
public final class BlurRequest {

    /** Callback interface for receiving blurred results. */
    public interface Target { }

    /** Shared executor for blur requests. */
    public static final ExecutorService executor = Executors.newCachedThreadPool();

    /** Original bitmap to blur. */
    public final Bitmap bitmap;

    /** Weak reference to the context. */
    public final WeakReference<Context> contextRef;

    /** Blurring options (radius, scale, width/height). */
    public final BlurOptions options;

    /** Callback to deliver the blurred bitmap. */
    public final Target callback;

    /**
     * Captures the view's current drawing as the source bitmap. getDrawingCache can return null,
     * for example for a view with zero size.
     */
    public BlurRequest(View view, BlurOptions options, Target callback) {
        this.options = options;
        this.callback = callback;
        this.contextRef = new WeakReference<>(view.getContext());

        // Enable and destroy existing cache
        view.setDrawingCacheEnabled(true);
        // Destroying the cache first makes getDrawingCache render a fresh capture instead of
        // returning an older one.
        view.destroyDrawingCache();

        // Set cache quality
        view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_LOW);

        // Capture bitmap from view
        bitmap = view.getDrawingCache();
    }
}
