package app.home;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.widget.ImageView;

import m0.d_2;
import m0.e_2;
import n4.b_2;

/**
 * Shows a loaded bitmap in the image view, wrapped in a drawable built with the holder's
 * resources.
 */
public final class IconImageTarget extends b_2 {
    public final DockFragment holder;
    public final ImageView imageView;

    public IconImageTarget(DockFragment holder, ImageView targetView, ImageView imageView) {
        super(targetView);
        this.holder = holder;
        this.imageView = imageView;
    }
    @Override
    public final void j(Bitmap bitmap) {
        // The holder's context must already be set when a bitmap arrives.
        Resources r = holder.context.getResources();
        e_2 roundedDrawable = new d_2(r, bitmap);
        roundedDrawable.b();
        imageView.setImageDrawable( roundedDrawable);
    }
}
