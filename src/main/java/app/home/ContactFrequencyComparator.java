package app.home;

import java.util.Comparator;

import model.Contact;

/**
 * Sorts Contacts by timesContacted, largest first: obj2's value is compared against obj's.
 */
public final class ContactFrequencyComparator implements Comparator {

    @Override
    public final int compare(Object obj, Object obj2) {
        Contact placeholder = (Contact) obj;
        return Long.valueOf(((Contact) obj2).timesContacted).compareTo(Long.valueOf(placeholder.timesContacted));
    }
}
