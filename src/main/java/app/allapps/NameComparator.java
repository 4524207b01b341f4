/*
 * Orders app items by label ignoring case, so a one-letter header sorts ahead of longer labels.
 */
package app.allapps;

import java.util.Comparator;

public class NameComparator implements Comparator {
    @Override
    public int compare(Object obj1, Object obj2) {
        return ((AllAppsFragment.AppItem) obj1).label.compareToIgnoreCase(((AllAppsFragment.AppItem) obj2).label);
    }
}
