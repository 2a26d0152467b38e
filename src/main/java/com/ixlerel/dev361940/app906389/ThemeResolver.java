/*
 * Reads the theme resource id from the application's manifest entry. The id is 0 when the manifest
 * sets no application theme.
 */
package com.ixlerel.dev361940.app906389;

import android.content.Context;

/**
 * Finds the theme of the app's screens.
 */
public final class ThemeResolver {
    /** The theme that the manifest gives the app. */
    public static int resolveTheme(Context context) {
        return context.getApplicationInfo().theme;
    }
}
