package app.home;

import java.util.Comparator;

public final class AlphabeticalComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        // Case-insensitive order by displayName; any other type throws ClassCastException.
        String a = ((CollectionEntry) o1).displayName;
        String b = ((CollectionEntry) o2).displayName;
        return a.compareToIgnoreCase(b);
    }
}
