package android.support.v4.app;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the support library's FragmentStatePagerAdapter: each page is a fragment that the
 * framework's FragmentManager adds to the pager while the pager keeps the page alive. A fragment
 * that the framework restored with its activity is taken back for its position.
 */
public abstract class FragmentStatePagerAdapter {
    private final FragmentManager fragmentManager;
    private final SparseArray<Fragment> fragments = new SparseArray<>();

    public FragmentStatePagerAdapter(FragmentManager fm) {
        fragmentManager = fm;
    }

    public abstract Fragment getItem(int position);

    public abstract int getCount();

    /** The live fragment of a position, created and added to the container when there is none. */
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = fragments.get(position);
        if (fragment == null) {
            String tag = "page:" + position;
            fragment = (Fragment) fragmentManager.manager.findFragmentByTag(tag);
            if (fragment == null) {
                fragment = getItem(position);
                fragmentManager.manager.beginTransaction().add(container.getId(), fragment, tag).commitNowAllowingStateLoss();
            }
            fragments.put(position, fragment);
        }
        return fragment;
    }

    /**
     * Drops the fragment without saving its state, so a page built again later starts fresh from
     * getItem; the library's adapter saves that state and restores it.
     */
    public void destroyItem(ViewGroup container, int position, Object object) {
        fragments.remove(position);
        fragmentManager.manager.beginTransaction().remove((Fragment) object).commitNowAllowingStateLoss();
    }

    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }
}
