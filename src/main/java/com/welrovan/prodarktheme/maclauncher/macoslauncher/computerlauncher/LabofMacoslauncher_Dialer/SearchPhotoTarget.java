/*
 * Glide target for search-result photos that displays each bitmap as a circle. When Glide delivers
 * the bitmap to setResource, it is wrapped in a circular RoundedBitmapDrawable and set on the row
 * holder's photo view.
 */
package com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Dialer;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

public final class SearchPhotoTarget extends BitmapImageViewTarget {
    public final LabofMacoslauncher_DialerActivity.ContactsAdapter owner;
    public final LabofMacoslauncher_DialerActivity.ContactsAdapter.ContactViewHolder item;

    @Override
    public final void setResource(Bitmap bitmap) {
        // The owner adapter's context provides the Resources, so the drawable is sized for the
        // current display density.
        Resources resources = owner.context.getResources();
        RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(resources, bitmap);
        drawable.setCircular(true);
        item.photoView.setImageDrawable(drawable);
    }

    public SearchPhotoTarget(LabofMacoslauncher_DialerActivity.ContactsAdapter searchContactAdapter, ImageView imageView, LabofMacoslauncher_DialerActivity.ContactsAdapter.ContactViewHolder searchPhotoHolder) {
        // The ImageView given to super is the view whose size Glide uses for this load.
        super(imageView);
        this.owner = searchContactAdapter;
        this.item = searchPhotoHolder;
    }
}
