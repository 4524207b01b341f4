/*
 * Filters the contact adapter's list by a search text. performFiltering builds the matching list
 * from the adapter's sourceContacts. publishResults then makes that list the adapter's
 * visibleContacts and refreshes the rows.
 */
package com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Launcher;

import android.widget.Filter;

import model.Contact;

import java.util.ArrayList;

public final class ContactFilter extends Filter {
    public final LabofMacoslauncher_Contactlist.ContactAdapter adapter;

    public ContactFilter(LabofMacoslauncher_Contactlist.ContactAdapter contactAdapter) {
        super();
        this.adapter = contactAdapter;
    }

    @Override
    public final FilterResults performFiltering(CharSequence charSequence) {
        FilterResults filterResults = new FilterResults();
        ArrayList arrayList = new ArrayList();
        // When no unfiltered list exists yet, it is seeded with a copy of what is shown, so every
        // query searches the full set rather than the previous result.
        if (this.adapter.sourceContacts == null) {
            LabofMacoslauncher_Contactlist.ContactAdapter contactAdapter = this.adapter;
            contactAdapter.sourceContacts = new ArrayList(contactAdapter.visibleContacts);
        }
        // A null or empty query returns sourceContacts itself, not a copy, so publishing it makes
        // visibleContacts the very same list object.
        if (charSequence == null || charSequence.length() == 0) {
            filterResults.count = this.adapter.sourceContacts.size();
            filterResults.values = this.adapter.sourceContacts;
        } else {
            String query = charSequence.toString().toLowerCase();
            for (int i = 0; i < this.adapter.sourceContacts.size(); i++) {
                String lowerName = ((Contact) this.adapter.sourceContacts.get(i)).name.toLowerCase();
                // Short queries match the name start, longer ones anywhere
                if (query.length() < 3) {
                    // Both sides are lowercased first. Example: query "an" keeps "Anna" but drops
                    // "Joan", while query "ann" keeps both "Anna" and "Joanne".
                    if (lowerName.startsWith(query)) {
                        arrayList.add(this.adapter.sourceContacts.get(i));
                    }
                } else if (lowerName.contains(query)) {
                    arrayList.add(this.adapter.sourceContacts.get(i));
                }
            }
            filterResults.count = arrayList.size();
            filterResults.values = arrayList;
        }
        return filterResults;
    }

    @Override
    public final void publishResults(CharSequence charSequence, FilterResults filterResults) {
        this.adapter.visibleContacts = (ArrayList) filterResults.values;
        this.adapter.notifyDataSetChanged();
    }
}
