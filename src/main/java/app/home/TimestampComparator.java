package app.home;

import java.util.Comparator;

import model.Contact;

public final class TimestampComparator implements Comparator {
    public int compare(Object obj, Object obj2) {
        // The arguments are swapped, so the most contacted sorts first.
        return Long.valueOf(((Contact) obj2).timesContacted).compareTo(Long.valueOf(((Contact) obj).timesContacted));
    }
}
