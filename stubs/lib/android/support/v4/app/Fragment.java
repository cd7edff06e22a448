// Stand-in for the support library's Fragment: a framework Fragment, with the framework's
// accessors and child fragment manager.
package android.support.v4.app;

public class Fragment extends android.app.Fragment {

    public Fragment() {
    }
}
