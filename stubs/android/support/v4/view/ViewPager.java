package android.support.v4.view;

import android.content.Context;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Stand-in for the support library's ViewPager: a framework ViewGroup that lays its pages side by
 * side, keeps the current page and its neighbours alive through the adapter, and moves a page on a
 * horizontal swipe or on setCurrentItem, telling its listener as it goes.
 */
public class ViewPager extends ViewGroup {
    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    /**
     * Cleared by the app when a page is selected; its name is the obfuscated build's, and the
     * stand-in keeps nothing in it.
     */
    public Object d;

    private final SparseArray<Object> pages = new SparseArray<>();
    private final int touchSlop;
    private FragmentStatePagerAdapter adapter;
    private OnPageChangeListener listener;
    private int current;
    private int margin;
    private float downX;
    private float lastX;
    private boolean dragging;

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(FragmentStatePagerAdapter adapter) {
        this.adapter = adapter;
        current = 0;
        populate();
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        this.listener = listener;
    }

    public void setPageMargin(int margin) {
        this.margin = margin;
        requestLayout();
    }

    public int getCurrentItem() {
        return current;
    }

    /** Shows the page at once; positions outside the pages are clamped to them. */
    public void setCurrentItem(int item, boolean smoothScroll) {
        // The smoothScroll flag is ignored and a null adapter throws here; the library's ViewPager
        // animates when asked and does nothing when there is no adapter or no page.
        item = Math.max(0, Math.min(item, adapter.getCount() - 1));
        boolean changed = item != current;
        current = item;
        populate();
        scrollTo(item * pageWidth(), 0);
        if (changed && listener != null) {
            listener.onPageSelected(item);
        }
    }

    private int pageWidth() {
        return getWidth() + margin;
    }

    private void populate() {
        for (int i = pages.size() - 1; i >= 0; i--) {
            if (Math.abs(pages.keyAt(i) - current) > 1) {
                adapter.destroyItem(this, pages.keyAt(i), pages.valueAt(i));
                pages.removeAt(i);
            }
        }
        for (int p = Math.max(0, current - 1); p <= Math.min(adapter.getCount() - 1, current + 1); p++) {
            if (pages.get(p) == null) {
                pages.put(p, adapter.instantiateItem(this, p));
            }
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        int width = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        int height = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(width, height);
        }
    }

    /** Each page sits at its position; a view that is no held page goes left of the first. */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int position = -1;
            for (int j = 0; j < pages.size(); j++) {
                if (adapter.isViewFromObject(child, pages.valueAt(j))) {
                    position = pages.keyAt(j);
                }
            }
            int left = position * pageWidth();
            child.layout(left, 0, left + child.getMeasuredWidth(), child.getMeasuredHeight());
        }
        scrollTo(current * pageWidth(), 0);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener != null && getWidth() > 0) {
            listener.onPageScrolled(l / pageWidth(), (float) (l % pageWidth()) / pageWidth(), l % pageWidth());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = lastX = ev.getX();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !dragging
                && Math.abs(ev.getX() - downX) > touchSlop) {
            dragging = true;
            if (listener != null) {
                listener.onPageScrollStateChanged(1);
            }
        }
        return dragging;
    }

    /** A drag moves the pages; letting go past a quarter of the width turns the page. */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                onInterceptTouchEvent(ev);
                if (dragging) {
                    int max = (adapter.getCount() - 1) * pageWidth();
                    scrollTo(Math.max(0, Math.min(max, getScrollX() + (int) (lastX - ev.getX()))), 0);
                    lastX = ev.getX();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    float moved = downX - ev.getX();
                    dragging = false;
                    // Only the quarter-width distance decides the page; the library's ViewPager
                    // also turns the page on a fast fling.
                    setCurrentItem(Math.abs(moved) > getWidth() / 4f ? current + (moved > 0 ? 1 : -1) : current, true);
                    if (listener != null) {
                        // Goes straight to idle (0); the library reports settling (2) first and
                        // then idle.
                        listener.onPageScrollStateChanged(0);
                    }
                }
                return true;
            default:
                return true;
        }
    }
}
