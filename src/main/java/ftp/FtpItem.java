package ftp;

/** A row of a remote device's file list. */
public final class FtpItem {
    public String name;
    public String path;
    public String type;
    public int iconRes;
    public Long size;

    /** A shared file of a LAN device: type "picture", "apk", "video" or "file". */
    public FtpItem(String name, String type, int iconRes) {
        this.name = name;
        this.path = name;
        this.type = type;
        this.iconRes = iconRes;
    }

    /** An entry of a plain FTP listing: a name ending in "/" is a directory. */
    public FtpItem(String name, Long size) {
        this.name = name;
        this.path = name;
        this.size = size;
        this.type = name.endsWith("/") ? "dir" : "file";
    }
}
