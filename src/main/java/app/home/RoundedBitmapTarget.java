package app.home;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.widget.ImageView;

public final class RoundedBitmapTarget extends n4.b_2 {
    public final RecentAppsFragment fragment;
    public final ImageView imageView;
    /**
     * imageView2 goes to the superclass, while view receives the rounded drawable. The two may
     * differ.
     */
    public RoundedBitmapTarget(RecentAppsFragment recentAppsFragment, ImageView imageView2, ImageView view) {
        super(imageView2);
        fragment = recentAppsFragment;
        imageView = view;
    }

    public void j(Bitmap bitmap) {
        // Skipped when the fragment's context is null or isAdded() is false, so a late bitmap is
        // dropped.
        if (fragment.context != null && fragment.isAdded()) {
            Resources resources = fragment.getResources();
            m0.e_2 roundedBitmapDrawable = new m0.d_2(resources, bitmap);
            roundedBitmapDrawable.b();
            imageView.setImageDrawable(roundedBitmapDrawable);
        }

    }
}
