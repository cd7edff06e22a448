// Stand-in for the support library's Fragment: a framework Fragment with the support library's
// short accessor names.
package android.support.v4.app;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;

public class Fragment extends android.app.Fragment {

    public Fragment() {
    }

    // getActivity()
    public Activity m() {
        return getActivity();
    }

    // getContext()
    public Context k() {
        return getContext();
    }

    // getResources()
    public Resources n() {
        return getResources();
    }

    // getChildFragmentManager()
    public FragmentManager p() {
        return new FragmentManager(getChildFragmentManager());
    }

    // getParentFragment()
    public Fragment r() {
        return (Fragment) getParentFragment();
    }

    // setHasOptionsMenu(boolean)
    public void d(boolean hasMenu) {
        setHasOptionsMenu(hasMenu);
    }
}
