/*
 * Plain public mutable fields, with no constructor logic, methods or checks.
 */
package model;

public final class Contact {
    public int starred;
    public long id;
    public String photoUri;
    public String name;
    public int timesContacted;
    public String lookupKey;
}
