/*
 * Glide bitmap target for contact-list rows. Once an avatar bitmap loads, it wraps the bitmap in a
 * circular RoundedBitmapDrawable built with the adapter context's resources and shows it on the
 * holder's avatar view.
 */
package com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Launcher;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

public final class ContactAvatarTarget extends BitmapImageViewTarget {
    public final LabofMacoslauncher_Contactlist.ContactAdapter adapter;
    public final LabofMacoslauncher_Contactlist.ContactAdapter.ContactViewHolder holder;

    public ContactAvatarTarget(LabofMacoslauncher_Contactlist.ContactAdapter adapter, ImageView impl, LabofMacoslauncher_Contactlist.ContactAdapter.ContactViewHolder holder) {
        super(impl);
        this.adapter = adapter;
        this.holder = holder;
    }

    /**
     * Replaces the default setImageBitmap so the avatar is drawn as a circle. The drawable is set
     * on holder.avatarView, not through the view handed to super, so it lands on whatever view the
     * holder holds.
     */
    @Override
    public final void setResource(Bitmap bitmap) {
        Resources resources = adapter.context.getResources();
        RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(resources, bitmap);
        drawable.setCircular(true);
        holder.avatarView.setImageDrawable(drawable);
    }
}
