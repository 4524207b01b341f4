package app.home;

import java.util.Comparator;

import model.Contact;

public final class ContactNameComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        // Case-insensitive order by name; any other type throws ClassCastException.
        String a = ((Contact) o1).name;
        String b = ((Contact) o2).name;
        return a.compareToIgnoreCase(b);
    }
}
