/*
 * Robolectric tests of the results screens: state cards reached from the bottom bar, a state's
 * party results, refreshes, rotation and an unknown state. The same file also tests the two HTTP
 * helpers, HttpJsonParser and AuthHttpJsonParser, against the stub server. openResults finds a
 * state's card by its name and climbs to the llMain view, and texts are then looked up within that
 * card.
 */
package com.norbemex.india.election.result;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.norbemex.india.election.result.activity.MainActivity;
import com.norbemex.india.election.result.e.AuthHttpJsonParser;
import com.norbemex.india.election.result.e.HttpJsonParser;
import com.norbemex.india.election.result.stub.ElectionApiServer;
import com.norbemex.india.election.result.utility.ApiKeys;

import java.util.HashMap;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResultsTest {

    @Test
    public void readMoreShowsTheStatesPartyResults() {
        MainActivity activity = TestApp.start();
        View screen = activity.findViewById(R.id.main_container);
        View card = openResults(activity, "Suryagarh");
        TestApp.text(card, "Total Seats : 182");
        // The card holds two BVM - 82 texts, and a rebind must not raise that count.
        assertEquals(2, TestApp.texts(card, "BVM - 82").size());
        assertEquals(2, TestApp.texts(card, "Others - 12").size());
        // A data refresh binds the card again: its legend still shows each party once
        ((RecyclerView) activity.findViewById(R.id.rvList)).getAdapter().notifyDataSetChanged();
        assertEquals(2, TestApp.texts(card, "BVM - 82").size());

        // Read more opens the state's party results with the state name as title. A party row
        // shows 12 leads and 70 wins, and its total of 82 is their sum; its logo loads into a
        // bitmap.
        card.findViewById(R.id.tvReadMore).performClick();
        View row = (View) TestApp.text(screen, "2017 Result : 99").getParent().getParent();
        assertEquals("Suryagarh", MainActivity.toolbar.getTitle().toString());
        for (String text : new String[]{"BVM", "Lead : 12", "Won : 70", "82"}) {
            TestApp.text(row, text);
        }
        ImageView logo = row.findViewById(R.id.ivLogo);
        TestApp.waitFor(() -> logo.getDrawable() instanceof BitmapDrawable);
        // A second party row reads 2017 Result : 77.
        TestApp.text(screen, "2017 Result : 77");
    }

    @Test
    public void twoRefreshesInFlightShowEachStateOnce() {
        MainActivity activity = TestApp.start();
        openResults(activity, "Suryagarh");
        int sent = ElectionApiServer.requests(ApiKeys.gResultAction);
        // Two refreshes are started before either reply returns. After both requests reach the
        // server and another second passes, the list must hold exactly the stub's number of
        // states, not twice that number.
        shadowOf(activity).clickMenuItem(R.id.menu_refresh);
        shadowOf(activity).clickMenuItem(R.id.menu_refresh);
        TestApp.waitFor(() -> ElectionApiServer.requests(ApiKeys.gResultAction) == sent + 2);
        long settled = System.currentTimeMillis() + 1000;
        TestApp.waitFor(() -> System.currentTimeMillis() > settled);
        RecyclerView list = activity.findViewById(R.id.rvList);
        assertEquals(ElectionApiServer.data().getAsJsonArray("GetGResult").size(), list.getAdapter().getItemCount());
    }

    @Test
    public void aStatesResultsStayAcrossRotation() {
        MainActivity activity = TestApp.start();
        openResults(activity, "Suryagarh").findViewById(R.id.tvReadMore).performClick();
        TestApp.text(activity.findViewById(R.id.main_container), "2017 Result : 99");
        // Recreating the activity keeps the state's results and its title.
        MainActivity recreated = TestApp.controller.recreate().get();
        TestApp.text(recreated.findViewById(R.id.main_container), "2017 Result : 99");
        assertEquals("Suryagarh", MainActivity.toolbar.getTitle().toString());
    }

    @Test
    public void aStateTheServerDoesNotKnowShowsItsMessage() {
        MainActivity activity = TestApp.start();
        View card = openResults(activity, "Krishnapuram");
        // The fourth stub state's id is set to 404, so its Read more asks the server for a state
        // it does not know. The finally block puts back id 4, so later requests see the original
        // data.
        JsonObject state = ElectionApiServer.data().getAsJsonArray("GetGResult").get(3).getAsJsonObject();
        state.addProperty("iID", "404");
        try {
            card.findViewById(R.id.tvReadMore).performClick();
            TestApp.text(activity.findViewById(android.R.id.content), "State not found");
        } finally {
            state.addProperty("iID", "4");
        }
    }

    @Test
    public void requestWithTokenPostsTheTokenAsTheState() throws Exception {
        TestApp.start();
        // The token argument 2 is sent as the state, so the reply carries Vindhyachal's results
        // with RJS first.
        JSONObject json = new AuthHttpJsonParser().requestWithToken(ApiKeys.baseUrl + ApiKeys.partyResultAction,
                "POST", new HashMap<>(), "2");
        assertEquals("Results of Vindhyachal", json.getString("Message"));
        assertEquals("RJS", json.getJSONArray("data").getJSONObject(0).getString("vPartyName"));
    }

    @Test
    public void aFailedRequestGivesNullNotAnEarlierReply() {
        TestApp.start();
        HttpJsonParser parser = new HttpJsonParser();
        // Each parser returns a reply for a served action, and null for an unknown action or an
        // invalid address, even after a success on the same instance.
        assertNotNull(parser.request(ApiKeys.baseUrl + ApiKeys.gResultAction, "GET", new HashMap<>()));
        assertNull(parser.request(ApiKeys.baseUrl + "NoSuchAction", "GET", new HashMap<>()));
        assertNull(parser.request("no address", "POST", new HashMap<>()));
        AuthHttpJsonParser authParser = new AuthHttpJsonParser();
        assertNotNull(authParser.requestWithToken(ApiKeys.baseUrl + ApiKeys.partyResultAction, "POST", new HashMap<>(), "2"));
        assertNull(authParser.requestWithToken(ApiKeys.baseUrl + "NoSuchAction", "POST", new HashMap<>(), "2"));
        assertNull(authParser.requestWithToken("no address", "GET", new HashMap<>(), "2"));
    }

    // Opens Results from the bottom bar and returns the card of the named state.
    private static View openResults(MainActivity activity, String state) {
        // Clicks Results, finds the state's name in main_container and climbs parents to the
        // llMain card; the name must sit inside such a card.
        TestApp.text(activity.findViewById(R.id.bottom_navigation), "Results").performClick();
        View card = TestApp.text(activity.findViewById(R.id.main_container), state);
        while (card.getId() != R.id.llMain) {
            card = (View) card.getParent();
        }
        return card;
    }
}
