/*
 * Shows the election results list. On view creation it sets up the toolbar, drawer toggle and
 * list, then, when the network is available, starts a HomeLoader that sends a GET off the main
 * thread. On status "1" the loader rebuilds the RecyclerView with a ResultAdapter over the
 * returned data array. The refresh menu item repeats the same load. A click on a tagged view
 * either opens a store page in the browser or asks the parent FragmentNavigator to push a
 * PartyDetailsFragment built from the tag, so the fragment must sit inside a FragmentNavigator and
 * a MainActivity, both cast without checks.
 */
package com.norbemex.india.election.result.upcoming;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.norbemex.india.election.result.R;
import com.norbemex.india.election.result.activity.MainActivity;
import com.norbemex.india.election.result.adapter.ResultAdapter;
import com.norbemex.india.election.result.navigation.FragmentNavigator;
import com.norbemex.india.election.result.e.HttpJsonParser;
import com.norbemex.india.election.result.utility.ApiKeys;
import com.norbemex.india.election.result.utility.AppUtils;
import com.norbemex.india.election.result.widget.AVLoadingIndicatorView;
import com.norbemex.india.election.result.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends Fragment implements View.OnClickListener {

    public MainActivity activity;
    public View rootView;
    public RelativeLayout mainLayout;
    public TextView newsText;
    public RecyclerView recyclerView;
    public AVLoadingIndicatorView loadingIndicator;
    public boolean loading = false;
    /**
     * Replaced, not cleared, by each successful load; the newest list is the one handed to the
     * adapter.
     */
    ArrayList<JSONObject> items;
    private JSONObject response;
    private ResultAdapter adapter;

    public HomeFragment() {
    }

    private void initViews(View view) {
        AppUtils.handleBackKey(getContext(), view, new NewsFragment());
        activity = ((MainActivity) getActivity());
        activity.setToolbarTitle("Election Results");
        activity.setBackNavigation(false);
        // The navigation icon toggles the start-side drawer instead of going back, in line with
        // setBackNavigation(false) above.
        activity.toolbar.setNavigationOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (activity.drawer.isDrawerOpen(Gravity.START))
                    activity.drawer.closeDrawer(Gravity.START, true);
                else
                    activity.drawer.openDrawer(Gravity.START, true);
            }
        });

        mainLayout = view.findViewById(R.id.llMain);
        newsText = view.findViewById(R.id.tvNews);
        recyclerView = view.findViewById(R.id.rvList);
        loadingIndicator = view.findViewById(R.id.avi);
        // A one-column grid stands until the first successful load, when parseHome swaps in a
        // vertical LinearLayoutManager.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setNestedScrollingEnabled(false);
        // onClick reads the clicked view's tag; a view without a tag throws a NullPointerException
        // that onClick's catch absorbs.
        recyclerView.setOnClickListener(this);
        // Offline, nothing is requested and the list keeps whatever it showed.
        if (AppUtils.isNetworkAvailable(activity)) {
            new HomeLoader().execute();
        } else {
            AppUtils.showSnackbar(mainLayout, getResources().getString(R.string.internet_error));
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Records tab 1 as selected in shared AppUtils state before the views are built.
        AppUtils.selectedTab = 1;
        AppUtils.initialized = false;
        LayoutInflater mInflater = (LayoutInflater) getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = mInflater.inflate(R.layout.frg_home, container, false);
        initViews(rootView);
        // Makes the framework call onCreateOptionsMenu, which adds the refresh item.
        setHasOptionsMenu(true);

        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.main, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_refresh) {

            // Counted on every refresh tap, before the network check, so an offline tap still
            // counts.
            AppUtils.countFullscreenAd(getContext());
            if (AppUtils.isNetworkAvailable(activity)) {
                new HomeLoader().execute();
            } else {
                AppUtils.showSnackbar(mainLayout, getResources().getString(R.string.internet_error));
            }
        }
        // The superclass result is returned for every item, so the refresh tap is not reported as
        // consumed.
        return super.onOptionsItemSelected(item);
    }

    // The view tag holds "title,id"
    @Override
    public void onClick(View view) {
        try {
            // Example: tag "Party A,42" gives title "Party A" and id "42". The "More App" test is
            // a substring match on the title part only.
            String title = view.getTag().toString().split(",")[0];
            if (title.contains("More App")) {
                Intent browse = new Intent(Intent.ACTION_VIEW, Uri.parse(
                        "https://play.google.com/store/apps/developer?id=Example+Apps"));
                startActivity(browse);
            } else {
                ((FragmentNavigator) getParentFragment()).
                        showFragment(new PartyDetailsFragment(view.getTag().toString().split(",")[0],
                                view.getTag().toString().split(",")[1]), true);
            }
        } catch (Exception e) {
            // A missing tag, a tag without a comma (index 1 out of range) or a parent that is not
            // a FragmentNavigator all end here and are only printed.
            e.printStackTrace();
        }
    }

    /**
     * One GET per execute(). Each response fills a fresh list, so a refresh shows only the latest
     * response.
     */
    class HomeLoader extends AsyncTask<String, Void, JSONObject> {
        /**
         * Each execute() uses a new loader instance, so the parser and result are never shared
         * between loads.
         */
        HttpJsonParser jsonParser = new HttpJsonParser();
        JSONObject result;

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before the background request starts.
            loading = true;
            loadingIndicator.smoothToShow();
        }

        @Override
        protected JSONObject doInBackground(String... args) {

            return fetchHome(args);
        }

        protected JSONObject fetchHome(String... args) {
            try {
                // The map stays empty, so the GET carries no parameters.
                HashMap<String, String> params = new HashMap<String, String>();
                result = jsonParser.request(ApiKeys.baseUrl + ApiKeys.gResultAction,
                        "GET", params);
                // A null result and any exception both come back as null, which parseHome handles
                // as a server error.
                if (result != null) {
                    Log.d("JSON result", result.toString());
                    return result;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            return null;
        }

        @Override
        protected void onPostExecute(JSONObject json) {
            parseHome(json);
        }

        protected void parseHome(JSONObject json) {
            // Hidden first, whatever the outcome of parsing.
            loadingIndicator.smoothToHide();
            try {
                response = json;
                if (response != null) {
                    response.getString(ApiKeys.statusKey);
                    response.getString(ApiKeys.messageField);
                    // Only status "1" rebuilds the list. Other statuses, a null response or a
                    // JSONException leave the previous adapter showing; a null response also says
                    // so. The status and message fields must exist.
                    if (response.getString(ApiKeys.statusKey).equals("1")) {
                        // A new list per response, so two loads in flight never append to one.
                        items = new ArrayList<>();
                        // If the data field is missing or not an array, the JSONException leaves
                        // the new, empty items list unused and the old adapter on screen.
                        JSONArray array = response.getJSONArray(ApiKeys.dataField);
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject obj = array.getJSONObject(i);
                            items.add(obj);
                        }
                        // The layout manager and adapter are both replaced on every successful
                        // load.
                        recyclerView.setHasFixedSize(true);
                        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
                        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                        recyclerView.setLayoutManager(layoutManager);
                        adapter = new ResultAdapter(getActivity(), items);
                        recyclerView.setAdapter(adapter);
                    }
                } else {
                    AppUtils.showSnackbar(mainLayout, activity.getString(R.string.server_error));
                }
            } catch (JSONException e) {
                Log.e("Error", e.getMessage());
                e.printStackTrace();
            }
        }

    }
}
