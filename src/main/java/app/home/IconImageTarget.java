/*
 * Glide bitmap target that shows a loaded bitmap as a circle. The bitmap is wrapped in a circular
 * RoundedBitmapDrawable built with the DockFragment holder's resources.
 */
package app.home;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

public final class IconImageTarget extends BitmapImageViewTarget {
    public final DockFragment holder;
    public final ImageView imageView;

    public IconImageTarget(DockFragment holder, ImageView targetView, ImageView imageView) {
        super(targetView);
        this.holder = holder;
        this.imageView = imageView;
    }
    @Override
    public final void setResource(Bitmap bitmap) {
        // The holder's context must be set by the time a load finishes, because its resources
        // build the drawable.
        Resources r = holder.context.getResources();
        RoundedBitmapDrawable roundedDrawable = RoundedBitmapDrawableFactory.create(r, bitmap);
        roundedDrawable.setCircular(true);
        // The drawable is set on the separately passed imageView, which need not be the view this
        // target was constructed with.
        imageView.setImageDrawable( roundedDrawable);
    }
}
