/*
 * A ViewPager with only the two-argument constructor, the one the layout inflater calls. It adds
 * no behaviour of its own.
 */
package com.ixlerel.dev361940.app906389;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The viewer's pager, as the layout inflates it.
 */
public class PhotoViewPager extends ViewPager {
    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
