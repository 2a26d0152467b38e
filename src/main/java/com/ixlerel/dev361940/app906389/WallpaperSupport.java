/*
 * Gives fixed answers for the wallpaper flow: the chooser is always usable and no fallback handler
 * is registered. openFallbackHandler starts the ACTION_SET_WALLPAPER activity from the given
 * activity.
 */
package com.ixlerel.dev361940.app906389;

import android.app.Activity;
import android.content.Intent;

/**
 * How a wallpaper is set. This build takes the "set as" chooser on every release and registers
 * no fallback handler, so where no app takes the chooser the wallpaper is set from the asset.
 */
public final class WallpaperSupport {
    public static boolean canUseChooser() {
        return true;
    }

    public static boolean hasFallbackHandler() {
        return false;
    }

    /** Opens the system's wallpaper picker. */
    public static void openFallbackHandler(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }
}
