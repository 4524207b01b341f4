package app.home;

import java.util.Comparator;

public final class ContactNameComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        // Case-insensitive order by packageName; any other type throws ClassCastException.
        String a = ((ContactItem) o1).packageName;
        String b = ((ContactItem) o2).packageName;
        return a.compareToIgnoreCase(b);
    }
}
