package app.home;

import java.util.Comparator;

import model.Contact;

/**
 * Sorts Contacts by starred, largest first, because obj2 is compared against obj.
 */
public final class ContactStarredComparator implements Comparator {

    @Override
    public final int compare(Object obj, Object obj2) {
        Contact itemPlaceholder = (Contact) obj;
        return Long.valueOf(((Contact) obj2).starred).compareTo(Long.valueOf(itemPlaceholder.starred));
    }
}
