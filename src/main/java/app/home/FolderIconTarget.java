/*
 * Glide bitmap target that crops each loaded bitmap to a circle and shows it in imageView.
 */
package app.home;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Launcher.LabofMacoslauncher_FolderActivity;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

public final class FolderIconTarget extends BitmapImageViewTarget {
    public final LabofMacoslauncher_FolderActivity activity;
    public final ImageView imageView;

    public FolderIconTarget(LabofMacoslauncher_FolderActivity activity, ImageView bgImage, ImageView imageView) {
        // bgImage is the view Glide tracks for the request, but setResource below draws into
        // imageView instead.
        super(bgImage);
        this.activity = activity;
        this.imageView = imageView;
    }

    @Override
    public void setResource(Bitmap bitmap) {
        Resources resources = activity.context.getResources();
        // The drawable is built from the activity context's resources, so it takes the screen
        // density into account.
        RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(resources, bitmap);
        drawable.setCircular(true);
        imageView.setImageDrawable(drawable);
    }
}
