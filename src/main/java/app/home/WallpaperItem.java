package app.home;

/**
 * One live wallpaper of the list: its preview, the file to download and its size as shown to the
 * user, and whether it is locked behind the purchase ("yes").
 */
public final class WallpaperItem {
    public String key;
    public String gifUrl;
    public String videoSize;
    public String autoPlay;
}
