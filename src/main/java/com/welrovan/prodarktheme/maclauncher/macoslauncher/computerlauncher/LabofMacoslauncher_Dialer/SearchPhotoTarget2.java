/*
 * Glide target for the second dialer screen's search-result photos. Glide hands the loaded bitmap
 * to setResource, which wraps it in a circular RoundedBitmapDrawable and shows it in the holder's
 * photo view.
 */
package com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Dialer;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

public final class SearchPhotoTarget2 extends BitmapImageViewTarget {
    public final LabofMacoslauncher_DialerActivity2.ContactsAdapter owner;
    public final LabofMacoslauncher_DialerActivity2.ContactsAdapter.ContactViewHolder item;

    @Override
    public final void setResource(Bitmap bitmap) {
        // Resources come from the owning adapter's context, which gives the drawable the density
        // used to scale the bitmap.
        Resources resources = owner.context.getResources();
        RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(resources, bitmap);
        drawable.setCircular(true);
        item.photoView.setImageDrawable(drawable);
    }

    public SearchPhotoTarget2(LabofMacoslauncher_DialerActivity2.ContactsAdapter contactsAdapter, ImageView imageView, LabofMacoslauncher_DialerActivity2.ContactsAdapter.ContactViewHolder contactViewHolder) {
        // super ties the request to this ImageView, which Glide measures before loading.
        super(imageView);
        this.owner = contactsAdapter;
        this.item = contactViewHolder;
    }
}
