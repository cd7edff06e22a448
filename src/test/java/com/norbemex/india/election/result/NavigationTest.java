/*
 * Robolectric tests of how MainActivity moves between its screens using the bottom bar, the back
 * key, the toolbar's navigation button and the drawer. The screens are fragments held in a
 * navigator fragment in main_container. showing checks which child fragment sits in
 * container_framelayout and what the toolbar title reads. Many checks go through TestApp.waitFor,
 * because loading and fragment changes complete on later looper turns.
 */
package com.norbemex.india.election.result;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;

import com.norbemex.india.election.result.activity.MainActivity;
import com.norbemex.india.election.result.upcoming.HomeFragment;
import com.norbemex.india.election.result.upcoming.NewsFragment;
import com.norbemex.india.election.result.upcoming.UpcomingFragment;
import com.norbemex.india.election.result.utility.ApiKeys;
import com.norbemex.india.election.result.utility.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

    @Test
    public void bottomBarGoesToEachScreenAndTheBackKeyReturnsToNews() {
        MainActivity activity = TestApp.start();
        // Waits until the preference stored under ApiKeys.clickKey has a value before the test
        // touches the bottom bar.
        TestApp.waitFor(() -> AppUtils.getPreference(ApiKeys.clickKey, activity) != null);
        bottomBar(activity, "Results");
        showing(activity, HomeFragment.class, "Election Results");
        bottomBar(activity, "Upcoming");
        showing(activity, UpcomingFragment.class, "Upcoming Elections");
        TestApp.text(activity.findViewById(R.id.main_container), "General Election");

        // With the counter at 1, one back press that returns to News raises it to 2, as asserted
        // below.
        AppUtils.fullscreenAdCount = 1;
        pressBack(activity);
        showing(activity, NewsFragment.class, "Latest News");
        // Returning to News also selects the first bottom bar item.
        assertEquals(R.id.action_item1, MainActivity.bottomNav.getSelectedItemId());
        assertEquals(2, AppUtils.fullscreenAdCount);
        // A back press on News finishes the activity.
        pressBack(activity);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theToolbarIconOpensAndClosesTheDrawer() {
        MainActivity activity = TestApp.start();
        View drawer = activity.findViewById(R.id.drawer_menu);
        String[][] screens = {{"News", "Latest News"}, {"Results", "Election Results"}, {"Upcoming", "Upcoming Elections"}};
        for (String[] screen : screens) {
            bottomBar(activity, screen[0]);
            // Waits for each screen's title before using the drawer, since the title changes only
            // once the screen is shown.
            TestApp.waitFor(() -> screen[1].equals(MainActivity.toolbar.getTitle().toString()));
            navigationButton().performClick();
            assertTrue(drawer.isShown());
            navigationButton().performClick();
            assertFalse(drawer.isShown());
        }
        // The upcoming list sets the title again once it loads: let it load before leaving
        TestApp.text(activity.findViewById(R.id.main_container), "General Election");
        navigationButton().performClick();
        // Choosing a drawer entry closes the drawer and sets the toolbar title to that entry's
        // name.
        TestApp.text(drawer, "Chief Ministers").performClick();
        assertFalse(drawer.isShown());
        TestApp.waitFor(() -> "Chief Ministers".equals(MainActivity.toolbar.getTitle().toString()));
    }

    @Test
    public void theBackArrowOfAStatesResultsReturnsToResults() {
        MainActivity activity = TestApp.start();
        View screen = activity.findViewById(R.id.main_container);
        bottomBar(activity, "Results");
        // Read more on a state card opens that state's results, where the toolbar shows a back
        // arrow in place of the menu icon.
        TestApp.text(screen, "Read more").performClick();
        TestApp.text(screen, "2017 Result : 99");
        assertEquals(R.drawable.ic_back, shadowOf(MainActivity.toolbar.getNavigationIcon()).getCreatedFromResId());

        // Here the navigation button acts as back: it returns to Results and restores the menu
        // icon.
        navigationButton().performClick();
        showing(activity, HomeFragment.class, "Election Results");
        TestApp.text(screen, "Suryagarh");
        assertEquals(R.drawable.ic_menu, shadowOf(MainActivity.toolbar.getNavigationIcon()).getCreatedFromResId());
    }

    /**
     * Finds the bottom bar item by its label and clicks it.
     */
    private static void bottomBar(MainActivity activity, String item) {
        TestApp.text(activity.findViewById(R.id.bottom_navigation), item).performClick();
    }

    // Waits until the navigator shows a screen of the given class under the given title.
    private static void showing(MainActivity activity, Class<?> screen, String title) {
        // The navigator is looked up once; waitFor then polls its child fragment manager until a
        // fragment of the given class is attached.
        Fragment navigator = activity.getFragmentManager().findFragmentById(R.id.main_container);
        TestApp.waitFor(() -> screen.isInstance(navigator.getChildFragmentManager().findFragmentById(R.id.container_framelayout)));
        assertEquals(title, MainActivity.toolbar.getTitle().toString());
    }

    private static void pressBack(MainActivity activity) {
        // Sends a down event and then an up event, as a real key press would.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /**
     * Returns the first ImageButton among the toolbar's direct children, taken as the navigation
     * button. A toolbar with no ImageButton fails the test.
     */
    private static View navigationButton() {
        for (int i = 0; i < MainActivity.toolbar.getChildCount(); i++) {
            if (MainActivity.toolbar.getChildAt(i) instanceof ImageButton) {
                return MainActivity.toolbar.getChildAt(i);
            }
        }
        throw new AssertionError("no navigation button");
    }
}
