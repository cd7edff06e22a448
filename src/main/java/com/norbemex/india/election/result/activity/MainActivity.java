/*
 * Builds the app's shell around one FragmentNavigator. onCreate wires the bottom bar and drawer
 * entries to showMainFragment, puts the navigator into R.id.main_container and shows the news
 * list, then sends the version request. The request runs again each time the "splashapicall" local
 * broadcast arrives. Fragments call back through the static show methods, the statics toolbar,
 * deviceId and surveyPager, and the instance methods setToolbarTitle and setBackNavigation. Drawer
 * list screens pass their title, action and label through AppUtils temp fields, which
 * ElectionListFragment reads when it builds its view.
 */
package com.norbemex.india.election.result.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.provider.Settings;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.Toolbar;

import com.norbemex.india.election.result.R;
import com.norbemex.india.election.result.adapter.NewsAdapter;
import com.norbemex.india.election.result.e.JsonTask;
import com.norbemex.india.election.result.navigation.FragmentNavigator;
import com.norbemex.india.election.result.upcoming.DetailFragment;
import com.norbemex.india.election.result.upcoming.ElectionListFragment;
import com.norbemex.india.election.result.upcoming.HomeFragment;
import com.norbemex.india.election.result.upcoming.NewsDetailFragment;
import com.norbemex.india.election.result.upcoming.NewsFragment;
import com.norbemex.india.election.result.upcoming.PartyDetailsFragment;
import com.norbemex.india.election.result.upcoming.SurveyFragment;
import com.norbemex.india.election.result.upcoming.UpcomingFragment;
import com.norbemex.india.election.result.upcoming.VideosFragment;
import com.norbemex.india.election.result.utility.ApiKeys;
import com.norbemex.india.election.result.utility.AppUtils;
import com.norbemex.india.election.result.utility.BottomNavigationHelper;
import com.norbemex.india.election.result.utility.FirstViewPager;
import com.norbemex.india.election.result.utility.Prefs;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * The start: toolbar, drawer and bottom bar around one FragmentNavigator that holds the screens.
 * The statics let fragments and adapters reach the activity's views and navigation.
 */
public class MainActivity extends Activity {

    /**
     * Set in onCreate. Fragments reach it as activity.toolbar to install their own back-arrow
     * listener.
     */
    public static Toolbar toolbar;
    public static BottomNavigationView bottomNav;
    /**
     * Holds "back" or "menu" after any call to setBackNavigation, and "" before the first call.
     */
    public static String navigationState = "";
    public static FirstViewPager surveyPager;
    /**
     * The device's ANDROID_ID, read in onCreate. Both the version request and SurveyFragment's
     * request send it.
     */
    public static String deviceId = "";
    /**
     * Assigned in both branches of onCreate. Every static show method dereferences it, so none of
     * them may run before onCreate.
     */
    private static FragmentNavigator navigator;
    public DrawerLayout drawer;
    private LinearLayout adLayout;

    // Drawer entries that open the list screen: title, action and label of each
    private static final int[] listEntries = {R.id.nav_cm, R.id.nav_pm, R.id.nav_pr, R.id.nav_vp,
            R.id.nav_ls_result, R.id.nav_ls_member, R.id.nav_rs_member, R.id.nav_timeline};
    /**
     * Row i belongs to listEntries[i]. The loop in onCreate walks listEntries and indexes this
     * array, so both must keep the same length and order.
     */
    private static final String[][] listScreens = {
            {"Chief Ministers", ApiKeys.cmListAction, "cm"}, {"Prime Ministers", ApiKeys.pmListAction, "pm"},
            {"Presidents", ApiKeys.prListAction, "pr"}, {"Vice Presidents", ApiKeys.vpListAction, "vp"},
            {"Lok Sabha Results", ApiKeys.lsListAction, ""}, {"Lok Sabha Members", ApiKeys.lsMemberAction, ""},
            {"Rajya Sabha Members", ApiKeys.rsMemberAction, ""}, {"Timeline", ApiKeys.timelineAction, ""}};

    // A new push token asks for the version again
    private final BroadcastReceiver tokenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            sendVersion();
        }
    };

    /**
     * Used by the bottom bar, the drawer and the fragments' back handlers. It passes false where
     * the detail methods pass true.
     */
    public static void showMainFragment(Fragment fragment) {
        navigator.showFragment(fragment, false);
    }

    /**
     * Takes the name first and the id second, the reverse of showDetail.
     */
    public static void showResultDetail(String name, String id) {
        navigator.showFragment(new PartyDetailsFragment(name, id), true);
    }

    // Shows the news item whose id is NewsAdapter.selectedNewsId
    public static void showLatestNews() {
        navigator.showFragment(new NewsDetailFragment(), true);
    }

    // Shows one chief minister's detail
    public static void showDetail(String id, String name) {
        navigator.showFragment(new DetailFragment(id, name), true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Read before any fragment is created, so SurveyFragment and sendVersion at the end of
        // onCreate already see the id.
        deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        toolbar = findViewById(R.id.toolbar);
        // Makes the toolbar the action bar, so getActionBar() in setToolbarTitle returns it.
        setActionBar(toolbar);
        drawer = findViewById(R.id.drawer_layout);
        adLayout = findViewById(R.id.llAdView);

        bottomNav = findViewById(R.id.bottom_navigation);
        bottomNav.inflateMenu(R.menu.bottom_navigation);
        BottomNavigationHelper.disableShiftMode(bottomNav);
        bottomNav.setOnNavigationItemSelectedListener(item -> {
            if (item.getItemId() == R.id.action_item1) {
                showMainFragment(new NewsFragment());
            } else if (item.getItemId() == R.id.action_item2) {
                showMainFragment(new HomeFragment());
            } else {
                showMainFragment(new UpcomingFragment());
            }
            // Returning true lets the bottom bar mark the tapped item as selected.
            return true;
        });

        for (int i = 0; i < listEntries.length; i++) {
            // Each listener captures its own row. For example, tapping nav_pm sets tempTitle
            // "Prime Ministers", tempKey pmListAction and tempLabel "pm".
            final String[] screen = listScreens[i];
            findViewById(listEntries[i]).setOnClickListener(v -> {
                AppUtils.tempTitle = screen[0];
                AppUtils.tempKey = screen[1];
                AppUtils.tempLabel = screen[2];
                // The temps are set before the fragment is created because ElectionListFragment
                // reads them in onCreateView.
                openFromDrawer(new ElectionListFragment());
            });
        }
        findViewById(R.id.nav_survey).setOnClickListener(v -> openFromDrawer(new SurveyFragment()));
        findViewById(R.id.nav_videos).setOnClickListener(v -> openFromDrawer(new VideosFragment()));

        if (savedInstanceState == null) {
            navigator = new FragmentNavigator();
            // commitNow attaches the navigator synchronously, so showMainFragment on the next line
            // finds it already added.
            getFragmentManager().beginTransaction().add(R.id.main_container, navigator).commitNow();
            showMainFragment(new NewsFragment());
            // A tapped notification opens its news item
            String newsId = getIntent().getStringExtra(ApiKeys.newsIdKey);
            // A null or empty id leaves the news list as the visible screen.
            if (newsId != null && !newsId.isEmpty()) {
                NewsAdapter.selectedNewsId = newsId;
                showLatestNews();
            }
        } else {
            // Recreated, as on rotation: the restored navigator keeps the screen it showed
            navigator = (FragmentNavigator) getFragmentManager().findFragmentById(R.id.main_container);
        }

        // Stays registered until onDestroy. sendVersion also runs once on every creation,
        // including a recreation.
        LocalBroadcastManager.getInstance(this).registerReceiver(tokenReceiver, new IntentFilter("splashapicall"));
        sendVersion();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate, so a destroyed activity gets no more
        // broadcasts.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(tokenReceiver);
        super.onDestroy();
    }

    private void openFromDrawer(Fragment fragment) {
        drawer.closeDrawer(Gravity.START, true);
        showMainFragment(fragment);
    }

    // Through the action bar, so that the activity's own title doesn't replace it
    public void setToolbarTitle(String title) {
        getActionBar().setTitle(title);
    }

    // The back arrow while true; otherwise the drawer icon, which opens and closes the drawer
    public void setBackNavigation(boolean back) {
        navigationState = back ? "back" : "menu";
        toolbar.setNavigationIcon(back ? R.drawable.ic_back : R.drawable.ic_menu);
        // Only the menu state installs a listener. With back set to true, the earlier listener
        // stays until the caller replaces it, as DetailFragment and NewsDetailFragment do right
        // after this call.
        if (!back) {
            toolbar.setNavigationOnClickListener(v -> {
                if (drawer.isDrawerOpen(Gravity.START))
                    drawer.closeDrawer(Gravity.START, true);
                else
                    drawer.openDrawer(Gravity.START, true);
            });
        }
    }

    /**
     * Sends GetVersion, stores the ad settings that AppUtils reads, shows the banner, and asks for
     * an update when the server's version is newer than this one.
     */
    private void sendVersion() {
        // Without a network the method returns silently. It runs again only on the next broadcast
        // or the next creation.
        if (!AppUtils.isNetworkAvailable(this)) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put(ApiKeys.deviceIdKey, deviceId);
        params.put(ApiKeys.gcmIdKey, Prefs.getFcmId());
        // The null indicator means no spinner is shown. The listener runs only for status "1", and
        // JsonTask catches any exception thrown inside it, which ends the listener at that step.
        new JsonTask(ApiKeys.versionAction, params, null, json -> {
            JSONObject settings = json.getJSONObject(ApiKeys.dataField);
            for (String key : new String[]{ApiKeys.adsTypeKey, ApiKeys.clickKey, ApiKeys.bannerId11Key,
                    ApiKeys.insertId12Key, ApiKeys.bannerId21Key, ApiKeys.insertId22Key}) {
                // All six settings are stored as strings before the banner is shown. A missing key
                // makes getString throw, so no later key is stored and no banner appears.
                AppUtils.setPreference(key, settings.getString(key), this);
            }
            AppUtils.showBannerAd(Integer.parseInt(settings.getString(ApiKeys.adsTypeKey)), adLayout, this);
            String version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            // Compares the two versions as floats. For example, server "2.1" against versionName
            // "2.0" gives 2.1 > 2.0 and shows the dialog, while equal values show nothing.
            if (Float.parseFloat(settings.getString(ApiKeys.versionKey)) > Float.parseFloat(version)) {
                AppUtils.showUpdateDialog(this);
            }
        }).execute();
    }
}
