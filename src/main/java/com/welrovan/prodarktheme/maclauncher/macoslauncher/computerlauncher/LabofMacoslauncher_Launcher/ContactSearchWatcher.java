/*
 * Filters the contact list as the user types. On each text change it shows the list's index bar
 * only while the query is empty, then runs the query through a ContactFilter bound to the list's
 * current adapter. It builds that filter on first use and builds a new one whenever the list holds
 * a different adapter.
 */
package com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Launcher;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.Objects;

public final class ContactSearchWatcher implements TextWatcher {
    public final LabofMacoslauncher_Contactlist contactList;
    private ContactFilter filter;
    private LabofMacoslauncher_Contactlist.ContactAdapter filterAdapter;

    public ContactSearchWatcher(LabofMacoslauncher_Contactlist contactList) {
        this.contactList = contactList;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        this.contactList.recyclerView.setIndexBarVisibility(s.length() == 0);
        LabofMacoslauncher_Contactlist.ContactAdapter sAdapter = this.contactList.adapter;
        Objects.requireNonNull(sAdapter);
        // The check compares references, so any new adapter instance gets a fresh filter. The
        // requireNonNull above throws before a filter could be built on a missing adapter.
        if (this.filter == null || this.filterAdapter != sAdapter) {
            this.filter = new ContactFilter(sAdapter);
            this.filterAdapter = sAdapter;
        }
        this.filter.filter(s);
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

}
