package app.blur;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

/**
 * Delivers a blurred result to a ViewTarget callback. It does nothing when the request has no
 * callback.
 */
public final class BlurRunnable implements Runnable {

    public final BlurRequest request;

    /* ------------------- Constructor ------------------- */

    public BlurRunnable(BlurRequest request) {
        this.request = request;
    }

    /* ------------------- Runnable Implementation ------------------- */

    @Override
    public final void run() {
        // Get context from weak reference
        Context context = request.contextRef.get();

        // If a callback exists, run it on the main thread
        if (request.callback != null) {
            // Blurring and attaching both run on the main thread, whatever thread calls run().
            // context may be null if the weak reference was already cleared.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                // The callback must be a ViewTarget; any other Target throws ClassCastException
                // when this posted task runs.
                @Override
                public final void run() {
                    // Apply blur using BlurUtils
                    Bitmap blurredBitmap = BlurUtils.blurBitmap(
                            context,
                            request.bitmap,
                            request.options
                    );

                    // Wrap blurred bitmap into a drawable
                    Drawable blurredDrawable = new BitmapDrawable(
                            ((ViewTarget) request.callback).container.getResources(),
                            blurredBitmap
                    );

                    // Attach the blurred drawable to the view
                    ((ViewTarget) request.callback).host.attach(
                            ((ViewTarget) request.callback).container,
                            blurredDrawable
                    );
                }
            });
        }
    }
}
