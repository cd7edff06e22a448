/*
 * Hosts content fragments as children: its layout supplies the container, and showFragment swaps
 * the shown child through the child fragment manager. The static animate flag is shared by every
 * instance and read on each back-stack transaction, so turning it off changes all later
 * navigations.
 */
package com.norbemex.india.election.result.navigation;

import android.app.FragmentTransaction;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norbemex.india.election.result.R;

public class FragmentNavigator extends Fragment {
    /**
     * Shared by all instances; read only when addToBackStack is true, because the path without a
     * back stack never sets animations.
     */
    public static boolean animate = true;

    // The view holds container_framelayout, where the content fragments go
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.navigator, container, false);
    }

    // Puts the fragment into the container, optionally on the back stack with slide animations
    public void showFragment(Fragment fragment, boolean addToBackStack) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();

        if (addToBackStack) {
            transaction.addToBackStack(null);

            if (animate)
                transaction.setCustomAnimations(R.anim.right2middle, R.anim.middle2left, R.anim.left2middle, R.anim.middle2right);
        }

        // Replace removes whatever child is in the container, and the new child is tagged with its
        // class name.
        transaction.replace(R.id.container_framelayout, fragment, fragment.getClass().getName());
        // commit schedules the transaction instead of running it at once.
        transaction.commit();
    }
}
