/*
 * Orders app items newest install first by comparing the second item's installDate with the
 * first's.
 */
package app.allapps;

import java.util.Comparator;

public class DateComparator implements Comparator {
    @Override
    public int compare(Object obj1, Object obj2) {
        return ((AllAppsFragment.AppItem) obj2).installDate.compareTo(((AllAppsFragment.AppItem) obj1).installDate);
    }
}
