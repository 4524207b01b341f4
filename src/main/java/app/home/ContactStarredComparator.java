package app.home;

import java.util.Comparator;

/**
 * Sorts ContactItems by columnIndex, largest first, because obj2 is compared against obj.
 */
public final class ContactStarredComparator implements Comparator {

    @Override
    public final int compare(Object obj, Object obj2) {
        ContactItem itemPlaceholder = (ContactItem) obj;
        return Long.valueOf(((ContactItem) obj2).columnIndex).compareTo(Long.valueOf(itemPlaceholder.columnIndex));
    }
}
