package app.home;

import java.util.Comparator;

public final class AlphabeticalComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        // Case-insensitive order by packageName; any other type throws ClassCastException.
        String a = ((ShortcutInfo2) o1).packageName;
        String b = ((ShortcutInfo2) o2).packageName;
        return a.compareToIgnoreCase(b);
    }
}
