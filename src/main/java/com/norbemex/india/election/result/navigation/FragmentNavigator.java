package com.norbemex.india.election.result.navigation;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.norbemex.india.election.result.R;

public class FragmentNavigator extends Fragment {
    /**
     * Static, so one setting covers every navigator; false drops the slide animations.
     */
    public static boolean animate = true;

    // Puts the fragment into the container, optionally on the back stack with slide animations
    public void showFragment(Fragment fragment, boolean addToBackStack) {
        FragmentTransaction transaction = p().a();

        if (addToBackStack) {
            transaction.addToBackStack((String) null);

            if (animate)
                transaction.setCustomAnimations(R.anim.right2middle, R.anim.middle2left, R.anim.left2middle, R.anim.middle2right);
        }

        // The tag is the class name, so instances of one class share a tag.
        transaction.a(R.id.container_framelayout, fragment, fragment.getClass().getName());
        transaction.c();
    }
}
