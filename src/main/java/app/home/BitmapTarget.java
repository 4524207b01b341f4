package app.home;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Puts a loaded bitmap into imageView as a drawable built from the app resources. The
 * appGridAdapter argument is not kept.
 */
public final class BitmapTarget extends n4.b_2 {

    public final ImageView imageView;

    public BitmapTarget(AppGridAdapter appGridAdapter, ImageView target, ImageView imageView) {
        super(target);
        this.imageView = imageView;
    }

    public final void j(Bitmap bitmap) {
        Resources resources = AppGridAdapter.context.getResources();
        m0.e_2 create = new m0.d_2(resources, bitmap);
        create.b();
        this.imageView.setImageDrawable(create);
    }
}
