/*
 * Checks that starting the app puts a NewsFragment into the navigator fragment's child container
 * and titles the toolbar Latest News.
 */
package com.norbemex.india.election.result;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Fragment;

import com.norbemex.india.election.result.activity.MainActivity;
import com.norbemex.india.election.result.upcoming.NewsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startShowsNewsInTheNavigator() {
        MainActivity activity = TestApp.start();
        Fragment navigator = activity.getFragmentManager().findFragmentById(R.id.main_container);
        // The child fragment may not be there right after start, so waitFor runs the main looper
        // until the container holds one.
        TestApp.waitFor(() -> navigator.getChildFragmentManager().findFragmentById(R.id.container_framelayout) != null);
        assertTrue(navigator.getChildFragmentManager().findFragmentById(R.id.container_framelayout) instanceof NewsFragment);
        assertEquals("Latest News", MainActivity.toolbar.getTitle().toString());
    }
}
