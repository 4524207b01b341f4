package model;

/** A folder tile of the "This PC" grid. */
public final class FolderShortcut {
    public String name;
    public int iconRes;

    public FolderShortcut(String name, int iconRes) {
        this.name = name;
        this.iconRes = iconRes;
    }
}
