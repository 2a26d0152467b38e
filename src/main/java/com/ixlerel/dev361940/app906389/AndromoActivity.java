/*
 * Base for the app's screens, built on the support library's FragmentActivity. onCreate applies
 * the detail overrides to the theme before calling super.onCreate. It then calls the subclass's
 * setContentView() hook and sets the action bar's up button from isParentReachable(). Tapping up
 * starts the first parent class name with FLAG_ACTIVITY_CLEAR_TOP and finishes this screen, so an
 * existing parent instance comes to the front instead of a new one stacking on top. Subclasses
 * supply the layout, the detail flag, the parent names and reachability.
 */
package com.ixlerel.dev361940.app906389;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.MenuItem;

/**
 * Base of the app's screens. onCreate lays out the screen through the setContentView() hook
 * before the subclass's onCreate goes on, gives detail screens their detail style, and shows the
 * action bar's up button where a parent screen is reachable.
 */
public abstract class AndromoActivity extends FragmentActivity {

    /**
     * A screen's parent is the first of its parent class names; it is reachable unless that name
     * is the screen itself.
     */
    public static class ParentResolver {
        public boolean isReachable(AndromoActivity activity, String navigationStyle) {
            String[] names = activity.getParentClassNamesArray();
            // An empty array means there is no parent. A first name equal to this screen's own
            // class would make up return to itself, so that also counts as unreachable.
            return names.length > 0 && !names[0].equals(activity.getClass().getName());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (isDetailActivity()) {
            // The style is applied before super.onCreate and setContentView, so views inflated
            // afterwards pick it up. Passing true lets its values replace those the theme already
            // has.
            getTheme().applyStyle(getDetailOverridesResId(), true);
        }
        super.onCreate(savedInstanceState);
        setContentView();

        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            // getActionBar() returns null when the window's theme has no action bar, and the check
            // lets such screens still start.
            actionBar.setDisplayHomeAsUpEnabled(isParentReachable());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home && isParentReachable()) {
            // Relies on getParentClassNamesArray() having at least one entry whenever
            // isParentReachable() returns true.
            Intent intent = new Intent().setClassName(this, getParentClassNamesArray()[0]);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            ActivityNavigator.navigate(this, intent);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    protected void setToolbarTitle(int titleId) {
        setTitle(titleId);
    }

    /** The detail style before a detail screen maps it. */
    protected int getDetailOverridesResId() {
        return R.style.DetailOverrides_UnpinnedNoImage;
    }

    /** Called when a delayed ad may load; the screens ask for theirs. */
    public void onDelayedAdLoad() {
    }

    protected abstract void setContentView();

    protected abstract boolean isDetailActivity();

    protected abstract boolean isToolbarEnabled();

    protected abstract boolean getHandleCustomWindowColor();

    public abstract String[] getParentClassNamesArray();

    protected abstract boolean isParentReachable();

    protected abstract String getActivityTitleForAnalytics();

    protected abstract String getActivityTypeForAnalytics();
}
