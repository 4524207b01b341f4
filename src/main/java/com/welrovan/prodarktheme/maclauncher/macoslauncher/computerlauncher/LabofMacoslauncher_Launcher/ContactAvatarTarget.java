package com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Launcher;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Shows a loaded contact photo in the row's avatar view; the drawable is built with the adapter
 * context's resources.
 */
public final class ContactAvatarTarget extends n4.b_2 {
    public final LabofMacoslauncher_Contactlist.ContactAdapter adapter;
    public final LabofMacoslauncher_Contactlist.ContactAdapter.ContactViewHolder holder;

    public ContactAvatarTarget(LabofMacoslauncher_Contactlist.ContactAdapter adapter, ImageView impl, LabofMacoslauncher_Contactlist.ContactAdapter.ContactViewHolder holder) {
        super(impl);
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void j(Bitmap bitmap) {
        Resources resources = adapter.context.getResources();
        m0.e_2 drawable = new m0.d_2(resources, bitmap);
        drawable.b();
        holder.avatarView.setImageDrawable(drawable);
    }
}
