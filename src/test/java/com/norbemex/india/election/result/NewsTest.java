/*
 * Robolectric tests of the news list that MainActivity opens on: paging on scroll, opening an
 * item, a page that fails, and starting offline. The helpers treat the list's first child as a
 * container holding every row. They scroll by moving past that child's height, and treat a shown
 * ProgressBar in the last row as a page being loaded. Request counts from ElectionApiServer show
 * whether scrolling sent a fetch.
 */
package com.norbemex.india.election.result;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.norbemex.india.election.result.activity.MainActivity;
import com.norbemex.india.election.result.stub.ElectionApiServer;
import com.norbemex.india.election.result.utility.ApiKeys;
import com.norbemex.india.election.result.utility.AppUtils;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    @Test
    public void pagesThroughTheNewsAndOpensOneItem() {
        MainActivity activity = TestApp.start();
        View screen = activity.findViewById(R.id.main_container);
        RecyclerView list = activity.findViewById(R.id.rvList);
        // The first news item's title, source and age are shown, and its logo loads into a bitmap.
        View header = TestApp.text(screen, "BVM releases first list of 84 candidates for Suryagarh");
        TestApp.text(screen, "Desh Samachar");
        TestApp.text(screen, "10 min ago");
        ImageView image = ((View) header.getParent().getParent()).findViewById(R.id.ivLogo);
        TestApp.waitFor(() -> image.getDrawable() instanceof BitmapDrawable);
        assertTrue(TestApp.texts(screen, "test").isEmpty());

        // Scrolling to the end shows the progress row and then the second page.
        scrollToEnd(list);
        assertTrue(progressRowShown(list));
        View secondPage = TestApp.text(screen, "Counting begins at 8 AM; postal ballots first");
        // A further scroll loads the last page, after which the progress row is gone.
        scrollToEnd(list);
        TestApp.text(screen, "By-election dates announced for three assembly seats");
        assertFalse(progressRowShown(list));
        // Once the last page has loaded, another scroll sends no news request, even after two
        // seconds of main-looper time.
        int sent = ElectionApiServer.requests(ApiKeys.newsAction);
        scrollToEnd(list);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        TestApp.text(screen, "By-election dates announced for three assembly seats");
        assertEquals(sent, ElectionApiServer.requests(ApiKeys.newsAction));

        // Opening an item with the counter at 1 raises it to 2, as checked below.
        AppUtils.fullscreenAdCount = 1;
        tap(secondPage);
        // The detail screen shows the seventh stub item's full text along with its title, source
        // and age, under a back arrow.
        TestApp.text(screen, ElectionApiServer.data().getAsJsonArray("GetNews").get(6).getAsJsonObject().get("vNDetail").getAsString());
        for (String text : new String[]{"Counting begins at 8 AM; postal ballots first", "Desh Samachar", "8 hours ago"}) {
            TestApp.text(screen, text);
        }
        assertEquals(R.drawable.ic_back, shadowOf(MainActivity.toolbar.getNavigationIcon()).getCreatedFromResId());
        assertEquals(2, AppUtils.fullscreenAdCount);
    }

    @Test
    public void aFailedPageSaysSoAndTheNextScrollFetchesIt() {
        MainActivity activity = TestApp.start();
        View screen = activity.findViewById(R.id.main_container);
        RecyclerView list = activity.findViewById(R.id.rvList);
        TestApp.text(screen, "BVM releases first list of 84 candidates for Suryagarh");
        String base = ApiKeys.baseUrl;
        // Pointing the base URL at a path the stub does not serve makes the next page fail with
        // the server error message. The finally block restores the URL so that later requests and
        // tests reach the stub.
        ApiKeys.baseUrl = base + "unreachable/";
        try {
            scrollToEnd(list);
            TestApp.text(activity.findViewById(android.R.id.content), activity.getString(R.string.server_error));
        } finally {
            ApiKeys.baseUrl = base;
        }
        // Scrolling away and back to the end fetches the page that failed.
        list.scrollTo(0, 0);
        scrollToEnd(list);
        TestApp.text(screen, "Counting begins at 8 AM; postal ballots first");
    }

    @Test
    public void offlineShowsTheInternetErrorAndSendsNothing() {
        // With no active network, starting the app shows the internet error and the news request
        // count stays the same.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        int sent = ElectionApiServer.requests(ApiKeys.newsAction);
        MainActivity activity = TestApp.start();
        TestApp.text(activity.findViewById(android.R.id.content), activity.getString(R.string.internet_error));
        assertEquals(sent, ElectionApiServer.requests(ApiKeys.newsAction));
    }

    // Scrolls the list to its end once its rows are laid out.
    private static void scrollToEnd(RecyclerView list) {
        // Waits until the rows are taller than the list, so there is room to scroll; scrolling by
        // the full row height then reaches the end.
        TestApp.waitFor(() -> list.getChildAt(0).getHeight() > list.getHeight());
        list.scrollTo(0, list.getChildAt(0).getHeight());
    }

    private static boolean progressRowShown(RecyclerView list) {
        // Checks the first child of the last row: a shown ProgressBar there means a page is
        // loading.
        ViewGroup rows = (ViewGroup) list.getChildAt(0);
        View last = ((ViewGroup) rows.getChildAt(rows.getChildCount() - 1)).getChildAt(0);
        return last instanceof ProgressBar && last.isShown();
    }

    // Taps the row: the nearest clickable view at or above the given one.
    private static void tap(View view) {
        // The given view must have a clickable ancestor in the view tree for this climb to stop.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }
}
