/*
 * Drives the survey pages opened from the drawer. The tests cover a vote for option two, the
 * question swapping with its alternate every three seconds, a page that has left the pager no
 * longer swapping, and a survey this device already voted in opening as voted. The helpers take
 * options by 1-based number and check the voted look that two tests share.
 */
package com.norbemex.india.election.result;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.norbemex.india.election.result.activity.MainActivity;
import com.norbemex.india.election.result.stub.ElectionApiServer;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SurveyTest {

    /** Opens the survey from the drawer and returns the first survey's page once it shows. */
    private static View openFirstSurvey(MainActivity activity) {
        TestApp.openDrawerEntry(activity, R.id.nav_survey);
        TestApp.waitFor(() -> activity.findViewById(R.id.survey_pager) != null
                && ((ViewGroup) activity.findViewById(R.id.survey_pager)).getChildCount() > 0);
        return ((ViewGroup) activity.findViewById(R.id.survey_pager)).getChildAt(0);
    }

    /**
     * number is 1-based, so option 2 is child 1 of llData.
     */
    private static View option(View page, int number) {
        return ((ViewGroup) page.findViewById(R.id.llData)).getChildAt(number - 1);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * INVISIBLE hides the other vote buttons but keeps their space, unlike GONE.
     */
    private static void assertVotedFor2(View page) {
        assertEquals("Voted", text(option(page, 2), R.id.tvVoteOrNot));
        assertEquals(View.VISIBLE, option(page, 2).findViewById(R.id.ivVotedImage).getVisibility());
        assertEquals(View.INVISIBLE, option(page, 1).findViewById(R.id.llVote).getVisibility());
        assertEquals(View.INVISIBLE, option(page, 3).findViewById(R.id.llVote).getVisibility());
    }

    @Test
    public void voteForOptionTwoCountsItAndMarksTheRowVoted() {
        View page = openFirstSurvey(TestApp.start());
        assertEquals("RJS", text(option(page, 2), R.id.tvName));
        assertEquals(View.VISIBLE, option(page, 1).findViewById(R.id.llVote).getVisibility());
        int before = Integer.parseInt(text(option(page, 2), R.id.tvVote));
        option(page, 2).findViewById(R.id.llVote).performClick();
        // The count shown comes from the server's reply, so waitFor runs the looper until the row
        // reads one more, for example 12 becoming 13.
        TestApp.waitFor(() -> text(option(page, 2), R.id.tvVote).equals(String.valueOf(before + 1)));
        assertVotedFor2(page);
        assertEquals(0, MainActivity.surveyPager.getCurrentItem());
    }

    @Test
    public void questionAndAlternateSwapEveryThreeSeconds() {
        View page = openFirstSurvey(TestApp.start());
        assertEquals("Who will win the general election?", text(page, R.id.tvQuestion));
        // idleFor moves the looper clock three seconds ahead and runs what became due, here one
        // swap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("Aam chunav kaun jeetega?", text(page, R.id.tvQuestion));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("Who will win the general election?", text(page, R.id.tvQuestion));
    }

    @Test
    public void aPageSwipedAwayStopsSwapping() {
        View page = openFirstSurvey(TestApp.start());
        // Two pages away, the pager drops page 0, so the view has no parent; its question must
        // then stay unchanged after three more seconds.
        MainActivity.surveyPager.setCurrentItem(2, true);
        assertNull(page.getParent());
        String question = text(page, R.id.tvQuestion);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(question, text(page, R.id.tvQuestion));
    }

    @Test
    public void aSurveyThisDeviceVotedInOpensVoted() {
        MainActivity activity = TestApp.start();
        JsonObject mine = new JsonObject();
        // Marks survey 1 as voted for option 2 under this run's random device id, which the server
        // returns as vOP. The vote is added after start but before the survey opens.
        mine.addProperty("1", "2");
        ElectionApiServer.data().getAsJsonObject("votes").add(MainActivity.deviceId, mine);
        assertVotedFor2(openFirstSurvey(activity));
    }
}
