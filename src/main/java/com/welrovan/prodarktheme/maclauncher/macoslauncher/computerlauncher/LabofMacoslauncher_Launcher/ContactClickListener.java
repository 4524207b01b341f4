/*
 * Click handler for a contact-list row. It shrinks the tapped view to 90% as press feedback, then
 * after 100 ms restores its scale and asks the system to show that contact, using the adapter's
 * context.
 */
package com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Launcher;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.provider.ContactsContract;
import android.view.View;

import model.Contact;

public final class ContactClickListener implements View.OnClickListener {
    public final LabofMacoslauncher_Contactlist.ContactAdapter adapter;
    public final Contact contact;

    public ContactClickListener(LabofMacoslauncher_Contactlist.ContactAdapter adapter, Contact contact) {
        this.adapter = adapter;
        this.contact = contact;
    }

    @Override
    public final void onClick(View view) {
        view.setScaleX(0.9F);
        view.setScaleY(0.9F);

        // Handler() binds to the clicking thread's Looper, so the restore and launch run on the UI
        // thread after the shrunk frame is drawn.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setScaleX(1f);
                view.setScaleY(1f);

                Context context = adapter.context;
                String contactId = String.valueOf(contact.id);
                try {
                    Intent intent = new Intent("android.intent.action.VIEW");
                    // For id 42 the data URI is the Contacts content URI with /42 appended.
                    intent.setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, contactId));
                    context.startActivity(intent);
                } catch (Exception e) {
                }
            }
        }, 100);
    }
}
