/*
 * Shows the list of one upcoming election, chosen by the tab selected in UpcomingFragment.
 * Creating the view takes the hosting activity, sets the same toolbar title and drawer toggle as
 * the parent, and builds a vertical list. The adapter receives UpcomingFragment's static items and
 * selectedTab, and this fragment loads nothing itself, so each tab selection creates a new
 * instance to show different data. A click passed to onClick opens a store page or, through the
 * parent fragment, a party details screen.
 */
package com.norbemex.india.election.result.upcoming;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.norbemex.india.election.result.R;
import com.norbemex.india.election.result.activity.MainActivity;
import com.norbemex.india.election.result.adapter.UpcomingAdapter;
import com.norbemex.india.election.result.f.c.ApiClient;
import com.norbemex.india.election.result.model.State;
import com.norbemex.india.election.result.model.StateModel;
import com.norbemex.india.election.result.navigation.FragmentNavigator;
import com.norbemex.india.election.result.utility.AppUtils;
import com.norbemex.india.election.result.widget.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

/**
 * The annotation silences Android lint's check on fragment classes.
 */
@SuppressLint("ValidFragment")
public class UpcomingTabFragment extends Fragment implements View.OnClickListener,
        ApiClient.Callback {
    public RelativeLayout mainLayout;
    public View rootView;
    public AVLoadingIndicatorView loadingIndicator;
    public MainActivity activityRef;
    public static String selectedTab="";
    private ArrayList<String> tabNames =new ArrayList<>();
    /**
     * This fragment's list, its adapter and its activity.
     */
    public RecyclerView recyclerView;
    public UpcomingAdapter adapter;
    /**
     * Assigned at the start of onCreateView, before initViews, because setupAdapter passes it to
     * the layout manager and the adapter.
     */
    public Activity activity;

    private void handleStateModel(StateModel model) {
        if (model != null) {
            List<State> results= model.data;
        }
    }

    private void initViews(View view) {

        AppUtils.handleBackKey(getContext(), view, new NewsFragment());
        activityRef = (MainActivity)getActivity();
        activityRef.setToolbarTitle("Upcoming Elections");
        activityRef.setBackNavigation(false);
        activityRef.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!MainActivity.navigationState.equalsIgnoreCase("back")) {
                    if (activityRef.drawer.isDrawerOpen(Gravity.START)) {
                        activityRef.drawer.closeDrawer(Gravity.START, true);
                    } else {
                        activityRef.drawer.openDrawer(Gravity.START, true);
                    }
                }
            }
        });
        mainLayout = view.findViewById(R.id.llMain);
        recyclerView = view.findViewById(R.id.rvList);
        loadingIndicator=view.findViewById(R.id.avi);
        // Runs after the findViewById calls so recyclerView is already assigned.
        setupAdapter();
    }

    public void setupAdapter(){
        // Tells the RecyclerView that adapter changes do not alter its own size, so it can skip
        // relayout of itself.
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter reads UpcomingFragment.items and UpcomingFragment.selectedTab when this line
        // runs, so the selected tab must be set before calling to show another election.
        adapter = new UpcomingAdapter(activity,  UpcomingFragment.items,UpcomingFragment.selectedTab);
        recyclerView.setAdapter(adapter);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Must come before initViews, since setupAdapter reads this field.
        activity = getActivity();
        Log.d("TABSELETED", "onCreateView ");
        // Same reset as in UpcomingFragment, repeated each time a tab's list is created.
        AppUtils.selectedTab = 1;
        AppUtils.initialized = false;
        LayoutInflater inflater_view = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater_view.inflate(R.layout.frg_upcomingtab, container, false);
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
        // The tag must hold at least two comma-separated parts. A first part containing "More App"
        // opens a browser; otherwise both parts go to PartyDetailsFragment, and the cast throws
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













}
