package android.support.v4.content;

import android.content.Context;

/**
 * Stand-in for the support library's ContextCompat: the framework's Context checks the permission.
 */
public class ContextCompat {
    /**
     * Needs API 23, unlike the library's version.
     */
    public static int checkSelfPermission(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
