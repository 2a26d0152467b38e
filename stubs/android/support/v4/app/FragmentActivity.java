package android.support.v4.app;

import android.app.Activity;

/**
 * Stand-in for the support library's FragmentActivity: a framework Activity whose support fragment
 * manager hands its work to the framework's.
 */
public class FragmentActivity extends Activity {
    /**
     * Makes a new wrapper on every call, where the library hands back one shared manager.
     */
    public FragmentManager getSupportFragmentManager() {
        return new FragmentManager(getFragmentManager());
    }
}
