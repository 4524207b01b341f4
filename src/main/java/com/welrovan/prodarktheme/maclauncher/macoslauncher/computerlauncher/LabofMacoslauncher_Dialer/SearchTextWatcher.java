package com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.LabofMacoslauncher_Dialer;

import android.text.Editable;
import android.text.TextWatcher;

import in.myinnos.alphabetsindexfastscrollrecycler.IndexFastScrollRecyclerView;

/**
 * Keeps the contact search in step with the query: shows the alphabet index bar only for an empty
 * query and re-runs the search adapter's filter on every change.
 */
public final class SearchTextWatcher implements TextWatcher {
    public final LabofMacoslauncher_DialerActivity activity;
    private ContactFilter filter;

    @Override
    public final void afterTextChanged(Editable s) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        IndexFastScrollRecyclerView indexBar;
        boolean showIndex;
        // The alphabet index bar is only shown while the search box is empty
        if (s.length() == 0) {
            indexBar = activity.allContactsRecycler;
            showIndex = true;
        } else {
            indexBar = activity.allContactsRecycler;
            showIndex = false;
        }
        indexBar.setIndexBarVisibility(showIndex);
        LabofMacoslauncher_DialerActivity.ContactsAdapter searchAdapter = activity.contactsAdapter;
        // One filter serves every keystroke, so a stale result cannot be published last. An empty
        // query also passes through the filter rather than skipping it.
        if (filter == null) {
            filter = new ContactFilter(searchAdapter);
        }
        filter.filter(s);
    }

    public SearchTextWatcher(LabofMacoslauncher_DialerActivity labofMacoslauncher_DialerActivity) {
        this.activity = labofMacoslauncher_DialerActivity;
    }
}
