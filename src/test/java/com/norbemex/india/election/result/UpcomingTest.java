/*
 * Checks the Upcoming tab: one tab per election type showing the selected type's rows, a blank
 * seat hidden in its row, and an adapter that rebinds one holder without losing or doubling its
 * elections.
 */
package com.norbemex.india.election.result;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.norbemex.india.election.result.activity.MainActivity;
import com.norbemex.india.election.result.adapter.UpcomingAdapter;
import com.norbemex.india.election.result.upcoming.UpcomingFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UpcomingTest {

    @Test
    public void showsATabPerElectionAndTheSelectedElectionsRows() {
        View screen = openUpcoming();
        TestApp.text(screen, "Lok Sabha");
        TestApp.text(screen, "By-Election");
        for (String text : new String[]{"General Election", "Seat - 543", "11 Apr 2029(Wednesday)",
                "23 May 2029(Wednesday)", "BVM", "2024 - 2029"}) {
            TestApp.text(screen, text);
        }

        TestApp.text(screen, "Vidhan Sabha").performClick();
        TestApp.text(screen, "Seat - 182");
        TestApp.text(screen, "Krishnapuram");
        // Unlike text, texts does not wait, so this check is taken right after the Vidhan Sabha
        // rows show.
        assertTrue(TestApp.texts(screen, "General Election").isEmpty());
    }

    @Test
    public void anEmptySeatHidesTheSeat() {
        View screen = openUpcoming();
        TestApp.text(screen, "By-Election").performClick();
        View row = (View) TestApp.text(screen, "Raigarh East").getParent();
        // isShown is false if the seat view or any of its parents is not visible.
        assertFalse(row.findViewById(R.id.tvStateSeat).isShown());
    }

    @Test
    public void aReboundRowShowsItsOwnElectionsOnce() throws Exception {
        View screen = openUpcoming();
        TestApp.text(screen, "Seat - 543");
        // A second adapter over the fragment's items, with the Lok Sabha label, binds one holder
        // by hand. It binds a hidden position first and then position 0 twice, to check that
        // visibility comes back and that llView gets one child per dElection entry rather than two
        // sets.
        UpcomingAdapter adapter = new UpcomingAdapter((MainActivity) screen.getContext(), UpcomingFragment.items, "Lok Sabha");
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(screen.getContext()), 0);
        adapter.onBindViewHolder(holder, 1);
        assertEquals(View.GONE, holder.itemView.getVisibility());
        adapter.onBindViewHolder(holder, 0);
        adapter.onBindViewHolder(holder, 0);
        assertEquals(View.VISIBLE, holder.itemView.getVisibility());
        assertEquals(UpcomingFragment.items.get(0).getJSONArray("dElection").length(),
                ((ViewGroup) holder.itemView.findViewById(R.id.llView)).getChildCount());
    }

    private static View openUpcoming() {
        MainActivity activity = TestApp.start();
        // Waits for the bottom navigation's Upcoming label, taps it, and returns the container
        // that the tab's content fills.
        TestApp.text(activity.findViewById(R.id.bottom_navigation), "Upcoming").performClick();
        return activity.findViewById(R.id.main_container);
    }
}
