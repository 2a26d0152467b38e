/*
 * Always returns false, so callers keep the wallpaper actions enabled.
 */
package com.ixlerel.dev361940.app906389;

/**
 * The build's switch for the wallpaper actions: this build keeps them on.
 */
public final class WallpaperRestrictions {
    public static boolean isWallpaperDisabled() {
        return false;
    }
}
