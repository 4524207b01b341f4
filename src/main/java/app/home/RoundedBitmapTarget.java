/*
 * A Glide target that draws a loaded bitmap as a circular drawable for a RecentAppsFragment item.
 */
package app.home;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.widget.ImageView;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

public final class RoundedBitmapTarget extends BitmapImageViewTarget {
    public final RecentAppsFragment fragment;
    public final ImageView imageView;
    /**
     * imageView2 goes to BitmapImageViewTarget, but setResource draws into view, the third
     * argument.
     */
    public RoundedBitmapTarget(RecentAppsFragment recentAppsFragment, ImageView imageView2, ImageView view) {
        super(imageView2);
        fragment = recentAppsFragment;
        imageView = view;
    }

    public void setResource(Bitmap bitmap) {
        // Skipped when the fragment's context is null or isAdded() is false, so a late bitmap is
        // dropped.
        if (fragment.context != null && fragment.isAdded()) {
            Resources resources = fragment.getResources();
            // getResources() is called only after the isAdded() check, because a detached fragment
            // cannot supply Resources.
            RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(resources, bitmap);
            // setCircular(true) clips the drawable to a circle, so square icons show round.
            roundedBitmapDrawable.setCircular(true);
            imageView.setImageDrawable(roundedBitmapDrawable);
        }

    }
}
