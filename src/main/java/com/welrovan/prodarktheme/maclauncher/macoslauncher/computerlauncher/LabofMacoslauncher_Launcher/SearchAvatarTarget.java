/*
 * Glide bitmap target for search-result contact rows. It turns each loaded avatar bitmap into a
 * circular RoundedBitmapDrawable, using the resources of the adapter's outer activity, and shows
 * it on the holder's avatar view.
 */
package com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Launcher;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

public final class SearchAvatarTarget extends BitmapImageViewTarget {
    public final LabofMacoslauncher_SearchActivity2.ContactsAdapter adapter;
    public final LabofMacoslauncher_SearchActivity2.ContactsAdapter.ContactViewHolder holder;

    public SearchAvatarTarget(LabofMacoslauncher_SearchActivity2.ContactsAdapter adapter, ImageView impl, LabofMacoslauncher_SearchActivity2.ContactsAdapter.ContactViewHolder holder) {
        super(impl);
        this.adapter = adapter;
        this.holder = holder;
    }

    /**
     * Replaces the default setImageBitmap so the image is drawn as a circle. It is set on
     * holder.avatarView rather than through the view passed to the constructor.
     */
    @Override
    public final void setResource(Bitmap bitmap) {
        Resources resources = adapter.outer.getResources();
        RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(resources, bitmap);
        drawable.setCircular(true);
        holder.avatarView.setImageDrawable(drawable);
    }
}
