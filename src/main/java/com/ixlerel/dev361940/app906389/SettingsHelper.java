/*
 * Holds one instance per application context, with a path-to-drawable cache and a single
 * background thread. loadDrawable returns a cache hit straight away, or queues the given task on
 * that thread. The task later posts back to the UI thread and stores its result with put, so the
 * HashMap is only read and written on the UI thread.
 */
package com.ixlerel.dev361940.app906389;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One for the app: the photos loaded so far, by asset path, and the thread that loads the others.
 * Used on the UI thread only.
 */
public final class SettingsHelper {
    private static SettingsHelper instance;

    private final Context appContext;
    private final Map<String, BitmapDrawable> cache = new HashMap<>();
    private final ExecutorService loader = Executors.newSingleThreadExecutor();

    private SettingsHelper(Context appContext) {
        this.appContext = appContext;
    }

    public static SettingsHelper getInstance(Context context) {
        // A new instance, with an empty cache and a new loading thread, replaces the old one
        // whenever the application context differs from the one it holds.
        if (instance == null || instance.appContext != context.getApplicationContext()) {
            instance = new SettingsHelper(context.getApplicationContext());
        }
        return instance;
    }

    /** The cached photo of the path; else null, and the task loads it. */
    public BitmapDrawable loadDrawable(String path, ThumbnailLoadTask task) {
        BitmapDrawable drawable = cache.get(path);
        if (drawable == null) {
            // This is a single-thread executor, so queued loads run one at a time, in the order
            // requested.
            loader.execute(task);
        }
        return drawable;
    }

    void put(String path, BitmapDrawable drawable) {
        cache.put(path, drawable);
    }
}
