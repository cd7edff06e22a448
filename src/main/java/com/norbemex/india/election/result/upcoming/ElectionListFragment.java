/*
 * Reads AppUtils.tempKey once as the action, so tempKey must be set before this fragment is
 * created; a null value would throw at the first equals. The member actions use the frg_members
 * layout and StateExpandableAdapter. The other actions use frg_home and an adapter picked by
 * comparing the action. The reply's data array is copied into a list of JSONObjects, in server
 * order, before it is handed to the adapter.
 */
package com.norbemex.india.election.result.upcoming;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.norbemex.india.election.result.R;
import com.norbemex.india.election.result.activity.MainActivity;
import com.norbemex.india.election.result.adapter.ChiefMinisterAdapter;
import com.norbemex.india.election.result.adapter.LokSabhaAdapter;
import com.norbemex.india.election.result.adapter.StateExpandableAdapter;
import com.norbemex.india.election.result.adapter.TimelineAdapter;
import com.norbemex.india.election.result.e.JsonTask;
import com.norbemex.india.election.result.utility.ApiKeys;
import com.norbemex.india.election.result.utility.AppUtils;
import com.norbemex.india.election.result.widget.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The list screens that the drawer opens. AppUtils.tempTitle is the title and AppUtils.tempKey the
 * action, which also picks the adapter: office holders, Lok Sabha results, members or timeline.
 */
public class ElectionListFragment extends Fragment {

    public RelativeLayout mainLayout;
    public RecyclerView recyclerView;
    public AVLoadingIndicatorView loadingIndicator;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppUtils.selectedTab = 1;
        String action = AppUtils.tempKey;
        // Both the Lok Sabha and Rajya Sabha member actions count as members. This flag chooses
        // both the layout and the adapter.
        boolean members = action.equals(ApiKeys.lsMemberAction) || action.equals(ApiKeys.rsMemberAction);
        View rootView = inflater.inflate(members ? R.layout.frg_members : R.layout.frg_home, container, false);
        // The back key leads to the news list.
        AppUtils.handleBackKey(getContext(), rootView, new NewsFragment());
        MainActivity activity = (MainActivity) getActivity();
        activity.setToolbarTitle(AppUtils.tempTitle);
        // List screens show the drawer icon rather than a back arrow.
        activity.setBackNavigation(false);

        mainLayout = rootView.findViewById(R.id.llMain);
        recyclerView = rootView.findViewById(R.id.rvList);
        loadingIndicator = rootView.findViewById(R.id.avi);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        if (AppUtils.isNetworkAvailable(activity)) {
            // These actions take no parameters, so the map is empty.
            new JsonTask(action, new HashMap<String, String>(), loadingIndicator, json -> {
                JSONArray array = json.getJSONArray(ApiKeys.dataField);
                ArrayList<JSONObject> items = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    items.add(array.getJSONObject(i));
                }
                // The branch order decides the adapter. For example, pmListAction is not a member,
                // Lok Sabha or timeline action, so it falls through to ChiefMinisterAdapter; so do
                // the cm, pr and vp actions.
                if (members) {
                    recyclerView.setAdapter(new StateExpandableAdapter(getActivity(), items));
                } else if (action.equals(ApiKeys.lsListAction)) {
                    recyclerView.setAdapter(new LokSabhaAdapter(getActivity(), items));
                } else if (action.equals(ApiKeys.timelineAction)) {
                    recyclerView.setAdapter(new TimelineAdapter(getActivity(), items));
                } else {
                    recyclerView.setAdapter(new ChiefMinisterAdapter(getActivity(), items));
                }
            }).execute();
        } else {
            // Without a network the list stays empty and only the snackbar appears.
            AppUtils.showSnackbar(mainLayout, getResources().getString(R.string.internet_error));
        }
        return rootView;
    }
}
