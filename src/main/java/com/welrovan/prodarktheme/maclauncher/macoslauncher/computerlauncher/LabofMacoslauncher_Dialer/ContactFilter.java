package com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Dialer;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

import model.Contact;

/**
 * Search filter for ContactsAdapter. It always filters adapter.contacts, the full list, and
 * publishes the matches into filteredContacts.
 */
public final class ContactFilter extends Filter {

    public final LabofMacoslauncher_DialerActivity.ContactsAdapter adapter;

    public ContactFilter(LabofMacoslauncher_DialerActivity.ContactsAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public FilterResults performFiltering(CharSequence constraint) {
        FilterResults results = new FilterResults();
        List<Contact> filteredList = new ArrayList<>();

        // Keep a copy of the full list before the first filtering
        if (adapter.contacts == null) {
            // Only reached if contacts was cleared. It restores the full list from
            // filteredContacts.
            adapter.contacts = new ArrayList<>(adapter.filteredContacts);
        }

        // If no filter is applied, show all contacts
        if (constraint == null || constraint.length() == 0) {
            // An empty or null query returns the full list object itself, not a copy.
            results.count = adapter.contacts.size();
            results.values = adapter.contacts;
        } else {
            // Matching ignores case, and spaces in the query are kept as typed.
            String filterPattern = constraint.toString().toLowerCase();  // No spaces removed

            // Filter through contacts and add matching ones
            for (int i = 0; i < adapter.contacts.size(); i++) {
                String contactName = adapter.contacts.get(i).name;

                // If filter is less than 3 letters, require the name to start with the filter pattern
                // Otherwise, allow it to be contained anywhere in the name
                if (filterPattern.length() < 3) {
                    // For example, "an" matches "Anna" but not "Joan", while "oan" matches "Joan"
                    // anywhere in the name.
                    if (contactName.toLowerCase().startsWith(filterPattern)) {
                        filteredList.add(adapter.contacts.get(i));
                    }
                } else {
                    if (contactName.toLowerCase().contains(filterPattern)) {
                        filteredList.add(adapter.contacts.get(i));
                    }
                }
            }
            results.count = filteredList.size();
            results.values = filteredList;
        }

        return results;
    }

    @Override
    public void publishResults(CharSequence constraint, FilterResults results) {
        // Both branches store an ArrayList in results.values, which this cast depends on.
        adapter.filteredContacts = (ArrayList<Contact>) results.values;
        adapter.notifyDataSetChanged();
    }
}
