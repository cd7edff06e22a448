/*
 * Shows upcoming elections as tabs, each tab opening a list for one election. Creating the view
 * sets up the toolbar's drawer toggle and the grid, then starts a background GET for upcoming
 * elections. A reply with status "1" fills the static items list with each data object and
 * tabNames with each election name, in the same order, then adds one tab per name with the first
 * selected. Selecting a tab stores its text in the static selectedTab and swaps a new
 * UpcomingTabFragment into the child container, which reads items and selectedTab when it builds
 * its list.
 */
package com.norbemex.india.election.result.upcoming;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.norbemex.india.election.result.R;
import com.norbemex.india.election.result.activity.MainActivity;
import com.norbemex.india.election.result.f.c.ApiClient;
import com.norbemex.india.election.result.e.HttpJsonParser;
import com.norbemex.india.election.result.model.State;
import com.norbemex.india.election.result.model.StateModel;
import com.norbemex.india.election.result.navigation.FragmentNavigator;
import com.norbemex.india.election.result.utility.ApiKeys;
import com.norbemex.india.election.result.utility.AppUtils;
import com.norbemex.india.election.result.widget.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UpcomingFragment extends Fragment implements View.OnClickListener,
        ApiClient.Callback {
    public RecyclerView recyclerView;
    public RelativeLayout mainLayout;
    public View rootView;
    public AVLoadingIndicatorView loadingIndicator;
    /**
     * Replaced by a fresh list each time a load starts, so reloading never appends to earlier
     * names; static, so it outlives this fragment instance.
     */
    public static ArrayList<String>tabNames=new ArrayList<>();
    /**
     * Text of the most recently selected tab, empty until a tab is selected; UpcomingTabFragment
     * passes it to its adapter.
     */
    public static String selectedTab="";
    private JSONObject jsonResponse;
    public MainActivity activity;
    TabLayout tabLayout;
    /**
     * Null until the first load starts; index i here always matches index i in tabNames, because
     * both lists are appended to in the same loop.
     */
    public static ArrayList<JSONObject>items;
    /**
     * Set in onCreateView before initViews runs, so it is ready when populateTabs selects the
     * first tab and a child fragment is shown.
     */
    public FragmentManager fragmentManager;
    private void handleStateModel(StateModel model) {
        if (model != null) {
            List<State> results= model.data;
        }
    }

    /**
     * activity must be assigned before loadStates runs, because the network check uses it.
     */
    private void initViews(View view) {
        AppUtils.handleBackKey(getContext(), view, new NewsFragment());
        activity = (MainActivity)getActivity();
        activity.setToolbarTitle("Upcoming Elections");
        activity.setBackNavigation(false);
        activity.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The drawer toggles only when the shared navigation state is not "back", compared
                // case-insensitively.
                if (!MainActivity.navigationState.equalsIgnoreCase("back")) {
                    if (activity.drawer.isDrawerOpen(Gravity.START)) {
                        activity.drawer.closeDrawer(Gravity.START, true);
                    } else {
                        activity.drawer.openDrawer(Gravity.START, true);
                    }
                }
            }
        });
        mainLayout = view.findViewById(R.id.llMain);
        recyclerView = view.findViewById(R.id.rvList);
        loadingIndicator=view.findViewById(R.id.avi);
        tabLayout=view.findViewById(R.id.result_tabs);
        // Two columns per row.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getActivity(),2);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setNestedScrollingEnabled(false);

        // Selecting a tab remembers its position and shows the election list for it
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                try{
                    Log.d("TABSELETED","" + tab.getText());
                    selectedTab = ""+tab.getText();

                    showFragment(new UpcomingTabFragment());


                }catch(Exception ex){
                    ex.printStackTrace();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // Called last because the task's onPreExecute uses tabLayout and loadingIndicator, which
        // are assigned above.
        loadStates();
    }

    /**
     * Load states
     */
    private void loadStates() {

        // With no network only a snackbar appears; the task never runs, so the tabs keep their
        // layout state and no indicator is shown.
        if (AppUtils.isNetworkAvailable(activity)) {
            LoadStatesTask loadStatesTask = new LoadStatesTask();
            loadStatesTask.execute();
        } else {
            AppUtils.showSnackbar(mainLayout,getResources().getString(R.string.internet_error));
        }



    }

    /**
     * AsyncTask to fetch the upcoming elections from the server
     */
    class LoadStatesTask extends AsyncTask<String, String, JSONObject> {
        HttpJsonParser jsonParser = new HttpJsonParser();
        JSONObject json;

        /**
         * Returns the parsed reply, or null when the parser returns null or throws; both cases
         * make onPostExecute show the server error.
         */
        protected JSONObject doInBackground(String... args) {
            try {


                // Building Parameters
                HashMap<String, String> params = new HashMap<String, String>();

                // getting JSON object from URL
                json = jsonParser.request(ApiKeys.baseUrl + ApiKeys.upcomingElectionAction, "GET", params);
                if (json != null) {
                    Log.d("JSON result", json.toString());
                    return json;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(JSONObject json) {
            loadingIndicator.smoothToHide();
            try {
                jsonResponse = json;
                if (jsonResponse != null) {
                    // These reads throw JSONException when a key is missing, which ends the
                    // handler before any tab is built; the values read are discarded.
                    jsonResponse.getString(ApiKeys.statusKey);
                    jsonResponse.getString(ApiKeys.messageField);

                    // Any status other than "1" shows nothing further: for "0" the indicator is
                    // hidden and the tab layout stays gone.
                    if (jsonResponse.getString(ApiKeys.statusKey).equals("1")) {
                        JSONArray jsonData = jsonResponse.getJSONArray(ApiKeys.dataField);

                        // For a data array of three objects named A, B and C, tabNames becomes [A,
                        // B, C], items holds the three objects in that order, and three tabs
                        // follow.
                        for (int i = 0; i < jsonData.length(); i++) {
                            final JSONObject obj = jsonData.getJSONObject(i);
                            String stateName = obj.getString(ApiKeys.electionNameKey);
                            tabNames.add(stateName);
                            items.add(obj);
                        }
                        // Adding the first tab as selected fires onTabSelected, which shows the
                        // list for that first election.
                        populateTabs(tabNames);
                    }
                } else {
                    AppUtils.showSnackbar(mainLayout, activity.getString(R.string.server_error));
                }

            }catch (JSONException e) {
                Log.e("Error", e.getMessage());
                e.printStackTrace();
            }catch (Exception ex){
                ex.printStackTrace();
            }
        }

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before doInBackground: it hides the tabs until a reply arrives
            // and gives items a list before onPostExecute adds to it.
            tabLayout.setVisibility(View.GONE);
            items=new ArrayList<>();
            tabNames=new ArrayList<>();
            loadingIndicator.smoothToShow();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Using the child manager places each UpcomingTabFragment inside this fragment's
        // frame_container.
        fragmentManager=getChildFragmentManager();

        // Resets the shared AppUtils selection state each time this view is created.
        AppUtils.selectedTab = 1;
        AppUtils.initialized = false;
        LayoutInflater inflater_view = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater_view.inflate(R.layout.frg_upcoming, container, false);
        initViews(rootView);
        setHasOptionsMenu(false);
        return rootView;
    }

    @Override
    public void onSuccess(Object result) {
        loadingIndicator.smoothToHide();
        if (result  instanceof StateModel) {
            StateModel stateModel = (StateModel) result;
            handleStateModel(stateModel);
        } else {
            AppUtils.showSnackbar(mainLayout, getResources().getString(R.string.server_error));
        }
    }

    @Override
    public void onFailure(Object error) {
        loadingIndicator.smoothToHide();
        if (error instanceof StateModel) {
            StateModel stateModel = (StateModel) error;
            AppUtils.showSnackbar(mainLayout, stateModel.message);
        } else {
            AppUtils.showSnackbar(mainLayout, getResources().getString(R.string.server_error));
        }
    }

    @Override
    public void onClick(View v) {
        // The tag must hold at least two comma-separated parts; the cast below throws
        // ClassCastException when the parent fragment does not implement FragmentNavigator.
        String tag=v.getTag().toString();
        String[]data=tag.split(",");
        if(data[0].contains("More App")){
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Example+Studio"));
            startActivity(browserIntent);
        }else{
            PartyDetailsFragment partyDetailsFragment=new PartyDetailsFragment(data[0], data[1]);
            FragmentNavigator fragmentNavigator=(FragmentNavigator)getParentFragment();
            fragmentNavigator.showFragment(partyDetailsFragment, true);
        }


    }




    /**
     * Tabs are added in list order and only index 0 is added as selected. An empty list makes the
     * tab bar visible with no tabs, so no child list is shown.
     */
    public void populateTabs(ArrayList<String> tabNames) {

        tabLayout.setVisibility(View.VISIBLE);

        try{

            for(int i=0; i<tabNames.size(); i++){
                String tab=tabNames.get(i);
                if (i == 0) {
                    tabLayout.addTab(tabLayout.newTab().setText(tab), true);

                    Log.d("TABSELETED","setTabData: Add "+tab);
                } else {
                    tabLayout.addTab(tabLayout.newTab().setText(tab));
                    Log.d("TABSELETED","setTabData: Add" +tab);
                }
            }


        }catch(Exception ex){
            Log.d("TABSELETED","setTabData: ERROR "+ex.toString());
            ex.printStackTrace();
        }
    }

    /**
     * Each call replaces the container and pushes one back-stack entry under AppUtils.fragmentTag,
     * so Back returns to the previous tab's list. Any exception from the transaction is logged and
     * the switch does not happen.
     */
    public void showFragment(Fragment fragment) {
        try {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.frame_container, fragment, AppUtils.fragmentTag).addToBackStack(AppUtils.fragmentTag);
            fragmentTransaction.commit();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
