/*
 * Shows one party's details. onCreateView reads title and partyId back from the arguments, then
 * initViews sets up the toolbar and list before loadDetails asks the application component to run
 * the repository's party-result call, with this fragment as callback. onSuccess logs a content
 * view under the part of title before the first '-' and fills the list through showDetails;
 * onFailure shows the returned message or a generic server error. The refresh menu item runs
 * loadDetails again.
 */
package com.norbemex.india.election.result.upcoming;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ContentViewEvent;
import com.norbemex.india.election.result.R;
import com.norbemex.india.election.result.activity.MainActivity;
import com.norbemex.india.election.result.adapter.PartyAdapter;
import com.norbemex.india.election.result.f.c.ApiClient;
import com.norbemex.india.election.result.f.a.PartyService;
import com.norbemex.india.election.result.model.DetailsModel;
import com.norbemex.india.election.result.utility.ApiKeys;
import com.norbemex.india.election.result.utility.AppUtils;
import com.norbemex.india.election.result.utility.MyApplication;
import com.norbemex.india.election.result.widget.AVLoadingIndicatorView;
import com.norbemex.india.election.result.widget.TextView;

/**
 * title and partyId travel in the arguments bundle, so a fragment the framework recreates through
 * the empty constructor keeps them. The lint check is suppressed for the two-argument constructor.
 */
@SuppressLint("ValidFragment")
public class PartyDetailsFragment extends Fragment implements ApiClient.Callback {

    public MainActivity activity;
    public View rootView;
    public RelativeLayout mainLayout;
    public TextView newsText;
    public RecyclerView recyclerView;
    public AVLoadingIndicatorView loadingIndicator;
    public String title;
    public String partyId;

    public PartyDetailsFragment() {
    }

    public PartyDetailsFragment(String title, String partyId) {
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("partyId", partyId);
        setArguments(args);
    }

    /**
     * A null or empty result returns early and leaves the previous adapter in place; otherwise a
     * new PartyAdapter replaces it.
     */
    private void showDetails(DetailsModel response) {
        if (response == null || response.data == null || response.data.size() == 0) {
            return;
        }
        recyclerView.setAdapter(new PartyAdapter(response.data));

    }

    private void initViews(View view) {
        AppUtils.handleBackKey(getContext(), view, new HomeFragment());
        activity = ((MainActivity) getActivity());
        activity.setToolbarTitle(title);
        activity.setBackNavigation(true);
        // Each tap counts toward the fullscreen ad. Only when MainActivity.navigationState equals
        // "back", ignoring case, does the main content become a new HomeFragment.
        activity.toolbar.setNavigationOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AppUtils.countFullscreenAd(getContext());
                if (MainActivity.navigationState.equalsIgnoreCase("back")) {
                    activity.showMainFragment(new HomeFragment());
                }
            }
        });

        mainLayout = view.findViewById(R.id.llMain);
        newsText = view.findViewById(R.id.tvNews);
        recyclerView = view.findViewById(R.id.rvList);
        loadingIndicator = view.findViewById(R.id.avi);
        android.support.v7.widget.LinearLayoutManager llm = new android.support.v7.widget.LinearLayoutManager(getActivity());

        recyclerView.setLayoutManager(llm);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setNestedScrollingEnabled(false);
        loadDetails();
    }

    /**
     * Shows the indicator, sets the shared static ApiClient.baseUrl on every call, then hands the
     * repository's request for partyId, a fresh DetailsModel and this fragment to the application
     * component.
     */
    private void loadDetails() {
        if (AppUtils.isNetworkAvailable(activity)) {
            loadingIndicator.smoothToShow();
            ApiClient.baseUrl = ApiKeys.baseUrl;
            PartyService service = ((MyApplication) activity.getApplicationContext()).getRepository();
            ((MyApplication) activity.getApplicationContext()).getAppComponent()
                    .request(service.getPartyResult(partyId), new DetailsModel(), this);
        } else {
            // Offline, no request is made and the list keeps its current content.
            AppUtils.showSnackbar(mainLayout, getResources().getString(R.string.internet_error));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Records tab 2 as selected in shared AppUtils state.
        AppUtils.selectedTab = 2;
        AppUtils.initialized = false;
        // These must be read before initViews, which puts title in the toolbar and sends partyId
        // with the request.
        title = getArguments().getString("title");
        partyId = getArguments().getString("partyId");
        LayoutInflater mInflater = (LayoutInflater) getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = mInflater.inflate(R.layout.frg_party_details, container, false);
        initViews(rootView);
        setHasOptionsMenu(true);

        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.main, menu);
    }

    @Override
    public void onSuccess(Object data) {
        // Hidden before the type check, whatever the outcome.
        loadingIndicator.smoothToHide();
        if (data instanceof DetailsModel) {
            // Example: title "Alpha-North" logs "Alpha" as content name, type and id; a title
            // without '-' is used whole.
            Answers.getInstance().logContentView(new ContentViewEvent().putContentName(title.split("-")[0]).putContentType(title.split("-")[0]).putContentId(title.split("-")[0]));
            DetailsModel response = (DetailsModel) data;
            showDetails(response);
        } else
            AppUtils.showSnackbar(mainLayout, getResources().getString(R.string.server_error));

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Counts toward the fullscreen ad, then reloads; the returned value is still the
        // superclass result.
        if (item.getItemId() == R.id.menu_refresh) {
            AppUtils.countFullscreenAd(getContext());
            loadDetails();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onFailure(Object data) {
        loadingIndicator.smoothToHide();
        // A DetailsModel failure shows its Message field; any other failure object shows the
        // generic server error.
        if (data instanceof DetailsModel) {
            DetailsModel response = (DetailsModel) data;
            AppUtils.showSnackbar(mainLayout, response.Message);
        } else
            AppUtils.showSnackbar(mainLayout, getResources().getString(R.string.server_error));
    }

}
