package android.app.wallpaper;

/**
 * Stand-in for an Android 16 class that the host's shadow of WallpaperManager (Robolectric
 * 4.18.1) names in its method signatures. SDK 35 has no such class, and without it
 * WallpaperManager can't be loaded under Robolectric. Nothing uses it.
 */
public final class WallpaperDescription {
}
