/*
 * Abstract content provider base holding a per-thread Boolean named applyingBatch.
 */
package com.ixlerel.dev361940.app906389;

import android.content.ContentProvider;

public abstract class SQLiteContentProvider extends ContentProvider
{
	private final ThreadLocal<Boolean> applyingBatch = new ThreadLocal<Boolean>();
}
