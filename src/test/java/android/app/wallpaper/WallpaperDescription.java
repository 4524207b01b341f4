package android.app.wallpaper;

/**
 * Test class path only: Robolectric 4.18.1's ShadowWallpaperManager names this SDK 36 class in a
 * method signature, and the SDK 35 android-all jar lacks it, so WallpaperManager cannot load in a
 * test without it. Nothing uses it.
 */
public final class WallpaperDescription {
}
