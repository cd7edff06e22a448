package com.norbemex.india.election.result;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.norbemex.india.election.result.activity.MainActivity;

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
        assertTrue(TestApp.texts(screen, "General Election").isEmpty());
    }

    @Test
    public void anEmptySeatHidesTheSeat() {
        View screen = openUpcoming();
        TestApp.text(screen, "By-Election").performClick();
        View row = (View) TestApp.text(screen, "Raigarh East").getParent();
        assertFalse(row.findViewById(R.id.tvStateSeat).isShown());
    }

    private static View openUpcoming() {
        MainActivity activity = TestApp.start();
        TestApp.text(activity.findViewById(R.id.bottom_navigation), "Upcoming").performClick();
        return activity.findViewById(R.id.main_container);
    }
}
