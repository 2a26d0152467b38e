/*
 * Passes the context, authority and file straight to FileProvider.getUriForFile. That call throws
 * IllegalArgumentException for a file outside the paths configured for the authority.
 */
package com.ixlerel.dev361940.app906389;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * Gives content Uris for the app's own files through the FileProvider that the manifest declares.
 */
public final class FileProviderWrapper {
    public static Uri getUriForFile(Context context, String authority, File file) {
        return FileProvider.getUriForFile(context, authority, file);
    }
}
