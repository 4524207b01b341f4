package app.home;

import java.util.Comparator;

/**
 * Sorts ContactItems by rowIndex, largest first: obj2's value is compared against obj's.
 */
public final class ContactFrequencyComparator implements Comparator {

    @Override
    public final int compare(Object obj, Object obj2) {
        ContactItem placeholder = (ContactItem) obj;
        return Long.valueOf(((ContactItem) obj2).rowIndex).compareTo(Long.valueOf(placeholder.rowIndex));
    }
}
