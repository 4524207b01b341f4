package app.home;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Launcher.LabofMacoslauncher_FolderActivity;
import m0.d_2;
import m0.e_2;
import n4.b_2;

/**
 * Bitmap target whose superclass gets bgImage, while the bitmap is shown on the separate
 * imageView.
 */
public final class FolderIconTarget extends b_2 {
    public final LabofMacoslauncher_FolderActivity activity;
    public final ImageView imageView;

    public FolderIconTarget(LabofMacoslauncher_FolderActivity activity, ImageView bgImage, ImageView imageView) {
        super(bgImage);
        this.activity = activity;
        this.imageView = imageView;
    }

    @Override
    public void j(Bitmap bitmap) {
        // Activity resources are used so the drawable is built for this context's display.
        Resources resources = activity.context.getResources();
        e_2 drawable = new d_2(resources, bitmap);
        drawable.b();
        imageView.setImageDrawable(drawable);
    }
}
