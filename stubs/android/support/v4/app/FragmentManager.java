/*
 * Offers no methods of its own, unlike the library's FragmentManager.
 */
package android.support.v4.app;

/**
 * Stand-in for the support library's FragmentManager: it holds the framework's FragmentManager,
 * which does the work.
 */
public class FragmentManager {
    final android.app.FragmentManager manager;

    FragmentManager(android.app.FragmentManager manager) {
        this.manager = manager;
    }
}
