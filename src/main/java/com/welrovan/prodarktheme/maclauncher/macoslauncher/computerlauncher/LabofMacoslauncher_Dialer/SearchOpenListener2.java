/*
 * Handles a tap on a search result on the second dialer screen. The view shrinks to 90%, and after
 * 100 ms it is restored and the contact screen for the row's contact is launched from the
 * adapter's activity.
 */
package com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Dialer;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.provider.ContactsContract;
import android.view.View;

import java.util.Objects;

import model.Contact;

public final class SearchOpenListener2 implements View.OnClickListener {
    public final Contact contact;
    public final LabofMacoslauncher_DialerActivity2.ContactsAdapter holder;

    public SearchOpenListener2(LabofMacoslauncher_DialerActivity2.ContactsAdapter contactsAdapter, Contact contact) {
        this.holder = contactsAdapter;
        this.contact = contact;
    }

    @Override
    public final void onClick(View view) {
        view.setScaleX(0.9f);
        view.setScaleY(0.9f);
        new Handler().postDelayed(new Runnable() {
            @Override
            public final void run() {
                view.setScaleX(1.0f);
                view.setScaleY(1.0f);
                Context context = holder.activity;
                String id = String.valueOf(contact.id);
                // This null check is outside the try, so a missing activity raises a
                // NullPointerException rather than being absorbed by the catch.
                Objects.requireNonNull(context);
                try {
                    Intent intent = new Intent("android.intent.action.VIEW");
                    // For contact id 3, the VIEW intent's data is the contacts content URI with /3
                    // appended.
                    intent.setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, id));
                    context.startActivity(intent);
                } catch (Exception e) {
                }
            }
        }, 100);
    }
}
