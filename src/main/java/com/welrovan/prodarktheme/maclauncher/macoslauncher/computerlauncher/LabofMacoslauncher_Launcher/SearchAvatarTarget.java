package com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Launcher;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Same as ContactAvatarTarget, but takes resources from the search activity and sets the search
 * row's avatar.
 */
public final class SearchAvatarTarget extends n4.b_2 {
    public final LabofMacoslauncher_SearchActivity2.ContactsAdapter adapter;
    public final LabofMacoslauncher_SearchActivity2.ContactsAdapter.ContactViewHolder holder;

    public SearchAvatarTarget(LabofMacoslauncher_SearchActivity2.ContactsAdapter adapter, ImageView impl, LabofMacoslauncher_SearchActivity2.ContactsAdapter.ContactViewHolder holder) {
        super(impl);
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void j(Bitmap bitmap) {
        Resources resources = adapter.outer.getResources();
        m0.e_2 drawable = new m0.d_2(resources, bitmap);
        drawable.b();
        holder.avatarView.setImageDrawable(drawable);
    }
}
