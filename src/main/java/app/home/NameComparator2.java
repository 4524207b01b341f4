/*
 * Orders Contact objects alphabetically by name, ignoring case, so "adam" sorts before "Bob".
 */
package app.home;

import java.util.Comparator;

import model.Contact;

public final class NameComparator2 implements Comparator {
    public int compare(Object obj, Object obj2) {
        return ((Contact) obj).name.compareToIgnoreCase(((Contact) obj2).name);
    }
}
