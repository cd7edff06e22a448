/*
 * Robolectric tests for the list screens reached from the drawer: Lok Sabha results, Lok Sabha and
 * Rajya Sabha members, and the timeline. Each test starts the app through TestApp, opens a drawer
 * entry and finds rows by their visible text, which comes from the stub election server's data.
 * One test drives LokSabhaAdapter directly to check that a row bound twice drops the third-party
 * values of its first record.
 */
package com.norbemex.india.election.result;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.norbemex.india.election.result.activity.MainActivity;
import com.norbemex.india.election.result.adapter.LokSabhaAdapter;
import com.norbemex.india.election.result.stub.ElectionApiServer;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ListsTest {

    /**
     * Decor view of the activity started by open; later lookups in a test search under it.
     */
    private View root;

    /**
     * Opening ends by looking up firstText, so each test begins with that row on screen.
     */
    private void open(int entryId, String firstText) {
        MainActivity activity = TestApp.start();
        root = activity.getWindow().getDecorView();
        TestApp.openDrawerEntry(activity, entryId);
        TestApp.text(root, firstText);
    }

    @Test
    public void lokSabhaResultsShowPartiesInTheirColours() {
        open(R.id.nav_ls_result, "2019 - 17th Lok Sabha");
        assertEquals(4, TestApp.texts(root, "543 Seat").size());
        View row = TestApp.row(TestApp.text(root, "2019 - 17th Lok Sabha"));
        // Vote share and party name take their colours from the row's data, while the Independents
        // label keeps the theme's secondary text colour.
        assertEquals(Color.parseColor("#e65100"), TestApp.texts(row, "35.8%").get(0).getCurrentTextColor());
        assertEquals(Color.parseColor("#1565c0"), TestApp.texts(row, "RJS").get(0).getCurrentTextColor());
        assertEquals(root.getResources().getColor(R.color.colorSecondaryText),
                TestApp.text(root, "Independents").getCurrentTextColor());
    }

    @Test
    public void aRowReboundToAnElectionWithoutAThirdPartyShowsNone() throws Exception {
        MainActivity activity = TestApp.start();
        // The first Lok Sabha record from the stub server, converted to org.json form. The copy
        // made below has the four third-party fields removed.
        JSONObject withThird = new JSONObject(ElectionApiServer.data().getAsJsonArray("GetLSList").get(0).toString());
        JSONObject withoutThird = new JSONObject(withThird.toString());
        for (String key : new String[]{"vTParty", "vTSeat", "vTVote", "vTColor"}) {
            withoutThird.remove(key);
        }
        LokSabhaAdapter adapter = new LokSabhaAdapter(activity, new ArrayList<>(Arrays.asList(withThird, withoutThird)));
        // One holder is bound twice, as a recycled row would be: first to the record with a third
        // party, then to the one without.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        adapter.onBindViewHolder(holder, 0);
        adapter.onBindViewHolder(holder, 1);
        // After the second bind, each third-party text must be empty rather than left over from
        // the first bind.
        for (int id : new int[]{R.id.tvTParty, R.id.tvTSeat, R.id.tvTVote}) {
            assertEquals("", ((TextView) holder.itemView.findViewById(id)).getText().toString());
        }
    }

    @Test
    public void lokSabhaMembersExpandAndCollapseAState() {
        // A state row starts collapsed, showing its member count but no member names.
        open(R.id.nav_ls_member, "Suryagarh");
        TestApp.text(root, "Members : 3");
        assertTrue(TestApp.texts(root, "Naresh Chandrakar").isEmpty());
        // Clicking the state row expands it to list its three members with party and seat. A
        // second click collapses it again, while other states stay listed.
        TestApp.row(TestApp.text(root, "Suryagarh")).performClick();
        TestApp.text(root, "Naresh Chandrakar");
        assertEquals(3, TestApp.texts(root, "Party - BVM").size() + TestApp.texts(root, "Party - RJS").size());
        TestApp.text(root, "Seat - Suryagarh North");
        TestApp.row(TestApp.text(root, "Suryagarh")).performClick();
        assertTrue(TestApp.texts(root, "Naresh Chandrakar").isEmpty());
        TestApp.text(root, "Vindhyachal");
    }

    @Test
    public void rajyaSabhaMembersShowTheirState() {
        open(R.id.nav_rs_member, "Marudesh");
        TestApp.row(TestApp.text(root, "Marudesh")).performClick();
        TestApp.text(root, "Omkar Nath Tiwari");
        // All three members are labelled with their state, written without a space after the dash.
        assertEquals(3, TestApp.texts(root, "State -Marudesh").size());
    }

    @Test
    public void timelineHidesANullPicture() {
        // Of two timeline entries, the one with no picture hides its image view and the other
        // shows it. The date in the entry without a picture is split over three lines.
        open(R.id.nav_timeline, "Notification for the first phase issued; nominations open.");
        View noPicture = TestApp.row(TestApp.text(root, "Notification for the first phase issued; nominations open."));
        assertEquals(View.GONE, noPicture.findViewById(R.id.ivImage).getVisibility());
        View picture = TestApp.row(TestApp.text(root, "Model code of conduct comes into force across the country."));
        assertEquals(View.VISIBLE, picture.findViewById(R.id.ivImage).getVisibility());
        TestApp.text(noPicture, "18 \nMar \n2019");
        TestApp.text(noPicture, "Nagar Times");
    }
}
