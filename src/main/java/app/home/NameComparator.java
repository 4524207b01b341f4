/*
 * Sorts AppItem objects by label, ignoring case; both arguments must be AppItem instances with
 * non-null labels.
 */
package app.home;

import java.util.Comparator;

public final class NameComparator implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        return ((AppItem) obj).label.compareToIgnoreCase(((AppItem) obj2).label);
    }
}
