// Stand-in for the support library's FragmentManager: wraps a framework FragmentManager.
package android.support.v4.app;

public class FragmentManager {

    private final android.app.FragmentManager manager;

    public FragmentManager(android.app.FragmentManager manager) {
        this.manager = manager;
    }

    // beginTransaction()
    public FragmentTransaction a() {
        return new FragmentTransaction(manager.beginTransaction());
    }
}
