package app.home;

import java.util.Comparator;
import java.util.Date;

public final class DescendingComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        Date a = ((AppItem) o1).installDate;
        Date b = ((AppItem) o2).installDate;
        // Swapped arguments give the newest install date first.
        return b.compareTo(a);
    }
}
