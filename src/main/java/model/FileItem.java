package model;

import java.io.File;
import java.util.Date;

/**
 * One row of the file list: the file, its name, size and modification date, and whether it is
 * selected (by a long press or its checkbox).
 */
public final class FileItem {
    public File file;
    public String name;
    public long size;
    public Date lastModified;
    public boolean selected;

    public FileItem(String path) {
        this(new File(path));
    }

    public FileItem(File file) {
        this.file = file;
        this.name = file.getName();
        this.size = file.length();
        this.lastModified = new Date(file.lastModified());
    }
}
