package app.home;

import java.util.Comparator;

public final class DescendingComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        String a = ((AppItem) o1).installDate;
        String b = ((AppItem) o2).installDate;
        // Swapped arguments give descending string order, chronological only if installDate
        // strings sort that way.
        return b.compareTo(a);
    }
}
