/*
 * Runs on SettingsHelper's loading thread. It opens the asset by path and decodes it into a
 * Bitmap. It then posts to the main looper, where the drawable is cached under the path and bound
 * to the view if the view's tag still equals the path. If the open fails or the stream can't be
 * decoded, it returns quietly and leaves the view's image and tag untouched.
 */
package com.ixlerel.dev361940.app906389;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes one photo from the assets off the UI thread. Back on the UI thread it caches the photo
 * and shows it in the view only while the view's tag still names that photo, then clears the tag.
 */
public class ThumbnailLoadTask implements Runnable {
    private final ImageView imageView;
    private final String path;

    public ThumbnailLoadTask(ImageView imageView, String path) {
        this.imageView = imageView;
        this.path = path;
    }

    @Override
    public void run() {
        final Context context = imageView.getContext();
        Bitmap bitmap;
        try (InputStream in = context.getAssets().open(path)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return;
        }
        if (bitmap == null) {
            return;
        }
        final BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The cache is filled even when the view has moved on, so a later bind of the same
                // path finds the photo without another load.
                SettingsHelper.getInstance(context).put(path, drawable);
                // Comparing tags stops a view that was rebound to another photo, or already filled
                // from the cache with its tag cleared, from showing this result.
                if (path.equals(imageView.getTag())) {
                    imageView.setImageDrawable(drawable);
                    imageView.setTag(null);
                }
            }
        });
    }
}
