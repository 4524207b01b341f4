/*
 * Mutable holder for two strings, both null until assigned.
 */
package app.home;

public final class StringPair {
    public String first;
    public String second;
}
