package app.home;

import java.util.Comparator;

import model.Contact;

public final class TimestampComparator implements Comparator {
    public int compare(Object obj, Object obj2) {
        // The arguments are swapped, so the newest timestamp sorts first.
        return Long.valueOf(((Contact) obj2).timestamp).compareTo(Long.valueOf(((Contact) obj).timestamp));
    }
}
