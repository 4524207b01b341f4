/*
 * Plain data holder for a grid cell's column and row, a last-modified time, a label, a package
 * name and a title.
 */
package app.home;

public final class ContactItem {
    public int columnIndex;
    public long lastModified;
    public String label;
    public String packageName;
    public int rowIndex;
    public String title;
}
