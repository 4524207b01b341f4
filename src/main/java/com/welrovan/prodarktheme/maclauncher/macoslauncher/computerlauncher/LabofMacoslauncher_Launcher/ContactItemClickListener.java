/*
 * Click handler for a contact row in the search results. It shrinks the row as press feedback and
 * hides the keyboard at once. After 100 ms it restores the scale, opens the contact's system view
 * and records the contact's id in the RECENT_CONTACTS list kept by PrefsJsonStore.
 */
package com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Launcher;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.provider.ContactsContract;
import android.view.View;

import java.util.ArrayList;

import app.home.AppUtils;
import app.home.PrefsJsonStore;
import model.Contact;

public final class ContactItemClickListener implements View.OnClickListener {
    public final LabofMacoslauncher_SearchActivity2.ContactsAdapter adapter;
    public final Contact item;

    public ContactItemClickListener(LabofMacoslauncher_SearchActivity2.ContactsAdapter adapter, Contact item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(final View view) {
        view.setScaleX(0.9F);
        view.setScaleY(0.9F);

        // The keyboard is hidden before the delay, through the adapter's outer activity, so it
        // starts closing while the press animation shows.
        AppUtils.hideKeyboard(adapter.outer);

        new android.os.Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                view.setScaleX(1f);
                view.setScaleY(1f);

                try {
                    final Intent i = new Intent(Intent.ACTION_VIEW);
                    // id serves as both the id in this URI and the value stored in the
                    // recent list.
                    Uri lookupUri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, String.valueOf(item.id));
                    i.setData(lookupUri);
                    adapter.outer.startActivity(i);
                } catch (final Exception e) {
                }
                // The recent list is updated after the try block, so the id is recorded even when
                // starting the contact view throws.
                String contactData = "" + item.id;
                PrefsJsonStore prefsJsonStore = new PrefsJsonStore(adapter.outer);
                ArrayList<String> recentAppsList = prefsJsonStore.getList("RECENT_CONTACTS");

                // move an already listed contact to the end instead of adding it twice
                if (recentAppsList.contains(contactData)) {
                    recentAppsList.remove(contactData);
                }

                // The newest contact goes last: with ["5","9"] stored, tapping contact 5 leaves
                // ["9","5"].
                recentAppsList.add(contactData);

                prefsJsonStore.putList("RECENT_CONTACTS", recentAppsList);
            }

        }, 100);
    }
}
