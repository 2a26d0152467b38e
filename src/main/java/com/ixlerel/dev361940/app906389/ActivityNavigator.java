/*
 * Starts another screen from the given activity, using the intent as given.
 */
package com.ixlerel.dev361940.app906389;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts the app's screens.
 */
public final class ActivityNavigator {
    public static void navigate(Activity from, Intent intent) {
        from.startActivity(intent);
    }
}
