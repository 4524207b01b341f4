/*
 * Glide target that shows a loaded bitmap as a circular drawable, taking resources from the static
 * AppGridAdapter context.
 */
package app.home;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.widget.ImageView;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

public final class BitmapTarget extends BitmapImageViewTarget {

    public final ImageView imageView;

    public BitmapTarget(AppGridAdapter appGridAdapter, ImageView target, ImageView imageView) {
        super(target);
        this.imageView = imageView;
    }

    /**
     * The drawable is set on the imageView field from the constructor, which can be a different
     * view from the target given to super; the adapter argument is not stored.
     */
    public final void setResource(Bitmap bitmap) {
        Resources resources = AppGridAdapter.context.getResources();
        RoundedBitmapDrawable create = RoundedBitmapDrawableFactory.create(resources, bitmap);
        create.setCircular(true);
        this.imageView.setImageDrawable(create);
    }
}
