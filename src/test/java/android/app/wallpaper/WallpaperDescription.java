package android.app.wallpaper;

/**
 * Robolectric 4.18.1's wallpaper shadow names this SDK 36 class in its methods, and SDK 35 lacks
 * it, so WallpaperManager could not load in the tests without this empty stand-in.
 */
public final class WallpaperDescription {
}
