package com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Dialer;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Image target that places a loaded contact photo into a contacts row of the second dialer screen.
 */
public final class SearchPhotoTarget2 extends n4.b_2 {
    public final LabofMacoslauncher_DialerActivity2.ContactsAdapter owner;
    public final LabofMacoslauncher_DialerActivity2.ContactsAdapter.ContactViewHolder item;

    @Override
    public final void j(Bitmap bitmap) {
        Resources resources = owner.context.getResources();
        // The bitmap is wrapped in a drawable built with the adapter context's resources, then
        // adjusted before it is shown.
        m0.e_2 drawable = new m0.d_2(resources, bitmap);
        drawable.b();
        // Sets the drawable on the holder's photo view, not on the view given to the superclass.
        item.photoView.setImageDrawable(drawable);
    }

    public SearchPhotoTarget2(LabofMacoslauncher_DialerActivity2.ContactsAdapter contactsAdapter, ImageView imageView, LabofMacoslauncher_DialerActivity2.ContactsAdapter.ContactViewHolder contactViewHolder) {
        super(imageView);
        this.owner = contactsAdapter;
        this.item = contactViewHolder;
    }
}
