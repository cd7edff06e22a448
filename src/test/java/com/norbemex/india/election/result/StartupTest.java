/*
 * Tests what the app does with the settings it gets at start: it stores the ad ids, shows banner
 * and fullscreen ads on counted taps, asks to update for a newer version, and runs the rate
 * dialog. Before the app starts, setUp edits the settings object that ElectionApiServer answers
 * from. tearDown puts the unedited copy back, because the server and its data are static and
 * outlive a single test.
 */
package com.norbemex.india.election.result;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.norbemex.india.election.result.activity.MainActivity;
import com.norbemex.india.election.result.stub.ElectionApiServer;
import com.norbemex.india.election.result.utility.ApiKeys;
import com.norbemex.india.election.result.utility.AppUtils;
import com.norbemex.india.election.result.utility.Prefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartupTest {

    /**
     * Every key gets its lower-cased name plus -id, so aBannerID11 becomes abannerid11-id, the id
     * the banner later shows.
     */
    private static final String[] KEYS = {"aAdsType", "aClick", "aBannerID11", "aInsID12", "aBannerID21", "aInsID22"};
    private JsonObject saved;

    @Before
    public void setUp() {
        ElectionApiServer.start();
        // The copy is taken before any edit, and it is what tearDown restores.
        saved = settings().deepCopy();
        for (String key : KEYS) {
            settings().addProperty(key, key.toLowerCase() + "-id");
        }
        // These lines overwrite the placeholder ids that the loop gave these two keys: ad type 1,
        // and the aClick of 3 that secondCountedTapShowsAFullscreenAd relies on.
        settings().addProperty("aAdsType", "1");
        settings().addProperty("aClick", "3");
        settings().addProperty("vVersion", "1.0");
    }

    @After
    public void tearDown() {
        ElectionApiServer.data().add("settings", saved);
    }

    @Test
    public void startStoresTheAdSettingsAndShowsTheBanner() {
        MainActivity activity = TestApp.start();
        ViewGroup banner = activity.findViewById(R.id.llAdView);
        // text waits until the banner shows the id set in setUp, so the settings have been stored
        // by the time the loop compares them.
        TestApp.text(banner, "Ad abannerid11-id");
        for (String key : KEYS) {
            assertEquals(settings().get(key).getAsString(), AppUtils.getPreference(key, activity));
        }
    }

    @Test
    public void secondCountedTapShowsAFullscreenAd() {
        // Both fields are static, so they are set before start to known values. The news tap then
        // raises the count from 1 to 2 without an ad, and the back press shows the ad and leaves
        // the count at 1.
        AppUtils.fullscreenAdCount = 1;
        AppUtils.adLoading = 0;
        MainActivity activity = TestApp.start();
        View screen = activity.getWindow().getDecorView();
        TestApp.text(activity.findViewById(R.id.llAdView), "Ad abannerid11-id");
        openNews(screen, "BVM releases first list of 84 candidates for Suryagarh");
        assertEquals(2, AppUtils.fullscreenAdCount);
        assertNull(ShadowDialog.getLatestDialog());

        // Waits until the news detail has set navigationState to back before the key is sent.
        TestApp.waitFor(() -> "back".equals(MainActivity.navigationState));
        // A down event and an up event make one full back press.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        TestApp.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        TestApp.text(ad.getWindow().getDecorView(), "Ad\nainsid12-id");
        assertEquals(1, AppUtils.fullscreenAdCount);
    }

    @Test
    public void aClickOfOneShowsAnAdEachTimeAndAMissingIdBlocksNoLaterAd() {
        settings().addProperty("aClick", "1");
        AppUtils.fullscreenAdCount = 1;
        AppUtils.adLoading = 0;
        MainActivity activity = TestApp.start();
        TestApp.text(activity.findViewById(R.id.llAdView), "Ad abannerid11-id");
        AppUtils.countFullscreenAd(activity);
        TestApp.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog first = ShadowDialog.getLatestDialog();
        first.dismiss();

        // With the fullscreen id empty, countFullscreenAd shows nothing: after the looper runs,
        // the latest dialog is still the first one.
        AppUtils.setPreference(ApiKeys.insertId12Key, "", activity);
        AppUtils.countFullscreenAd(activity);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(first, ShadowDialog.getLatestDialog());
        // Restoring the id lets the next call show a new ad, so the empty id left nothing blocking
        // later ads.
        AppUtils.setPreference(ApiKeys.insertId12Key, "ainsid12-id", activity);
        AppUtils.countFullscreenAd(activity);
        TestApp.waitFor(() -> ShadowDialog.getLatestDialog() != first);
        TestApp.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Ad\nainsid12-id");
    }

    @Test
    public void onlyANewerServerVersionAsksToUpdate() {
        // With vVersion 0.9, no update alert appears, even once the banner shows that the settings
        // were handled.
        settings().addProperty("vVersion", "0.9");
        MainActivity activity = TestApp.start();
        TestApp.text(activity.findViewById(R.id.llAdView), "Ad abannerid11-id");
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // A new push token asks for the version again
        settings().addProperty("vVersion", "1.1");
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("splashapicall"));
        // The second request gets vVersion 1.1, because the server copies the settings at each
        // request.
        TestApp.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Please Update an Application with Latest Version.", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertStorePageOpened(activity);
    }

    @Test
    public void rateDialogRemindsLaterOrOpensTheStore() {
        MainActivity activity = TestApp.start();
        AppUtils.showRateDialog(activity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        TestApp.text(dialog.getWindow().getDecorView(), "Remind me later").performClick();
        assertFalse(dialog.isShowing());
        assertEquals("true", Prefs.getFirstBack());
        assertEquals("else", Prefs.getRateOrNot());
        assertNull(shadowOf(activity).getNextStartedActivity());

        AppUtils.showRateDialog(activity);
        dialog = ShadowDialog.getLatestDialog();
        TestApp.text(dialog.getWindow().getDecorView(), "Rate now").performClick();
        assertFalse(dialog.isShowing());
        assertEquals("true", Prefs.getRateOrNot());
        assertStorePageOpened(activity);
    }

    /**
     * Returns the server's live settings object rather than a copy, so edits here change the next
     * reply.
     */
    private static JsonObject settings() {
        return ElectionApiServer.data().getAsJsonObject("settings");
    }

    /**
     * Climbs from the title's TextView through its parents to the llMain view, which is the row
     * that takes the click; the title must sit inside one.
     */
    private static void openNews(View screen, String title) {
        View row = TestApp.text(screen, title);
        while (row.getId() != R.id.llMain) {
            row = (View) row.getParent();
        }
        row.performClick();
    }

    private static void assertStorePageOpened(MainActivity activity) {
        // Runs pending main-looper tasks first, so that an activity start posted by the click has
        // happened. getNextStartedActivity then takes that intent, which must be a view of the
        // store page ending in details?id= and the package name.
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().endsWith("details?id=" + activity.getPackageName()));
    }
}
