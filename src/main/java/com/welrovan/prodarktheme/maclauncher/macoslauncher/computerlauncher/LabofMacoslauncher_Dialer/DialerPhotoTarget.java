/*
 * Glide target that draws favourites photos on the second dialer screen as circles. Glide calls
 * setResource with the loaded bitmap, which is wrapped in a circular RoundedBitmapDrawable and
 * placed on the holder's photo view.
 */
package com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Dialer;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

public final class DialerPhotoTarget extends BitmapImageViewTarget {
    public final LabofMacoslauncher_DialerActivity2.FavouritesAdapter owner;
    public final LabofMacoslauncher_DialerActivity2.FavouritesAdapter.FavouriteViewHolder item;

    @Override
    public final void setResource(Bitmap bitmap) {
        // Resources come from the owning adapter's context, so the adapter must hold a context
        // before any image load completes.
        Resources resources = owner.context.getResources();
        RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(resources, bitmap);
        drawable.setCircular(true);
        item.photoView.setImageDrawable(drawable);
    }

    public DialerPhotoTarget(LabofMacoslauncher_DialerActivity2.FavouritesAdapter favouritesAdapter, ImageView imageView, LabofMacoslauncher_DialerActivity2.FavouritesAdapter.FavouriteViewHolder favouriteViewHolder) {
        // super registers the given ImageView with Glide for sizing and request tracking.
        super(imageView);
        this.owner = favouritesAdapter;
        this.item = favouriteViewHolder;
    }
}
