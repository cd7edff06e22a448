/*
 * Pages through the videos action, one page per request, appending each page to a NewsAdapter2.
 * page is the 1-based page last asked for and pageCount the total reported by the server. The
 * loading flag keeps EndlessScrollListener from starting a second request while one is pending.
 * The first page runs with the fragment's loading indicator, and later pages use the adapter's
 * progress row.
 */
package com.norbemex.india.election.result.upcoming;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norbemex.india.election.result.R;
import com.norbemex.india.election.result.activity.MainActivity;
import com.norbemex.india.election.result.adapter.NewsAdapter2;
import com.norbemex.india.election.result.adapter.VideoItem;
import com.norbemex.india.election.result.e.JsonTask;
import com.norbemex.india.election.result.utility.ApiKeys;
import com.norbemex.india.election.result.utility.AppUtils;
import com.norbemex.india.election.result.utility.EndlessScrollListener;
import com.norbemex.india.election.result.widget.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Paged video list: scrolling to the end shows the progress row and loads the next page, until
 * the page shown reaches the server's page count.
 */
public class VideosFragment extends Fragment {

    public View rootView;
    public AVLoadingIndicatorView loadingIndicator;
    private NewsAdapter2 adapter;
    /**
     * The first request asks for page 1. Each reply overwrites this with the server's visible
     * value.
     */
    private int page = 1;
    /**
     * Starts at 1, so isLastPage is already true until the first reply reports the real count.
     */
    private int pageCount = 1;
    private boolean loading = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppUtils.selectedTab = 1;
        rootView = inflater.inflate(R.layout.frg_news, container, false);
        AppUtils.handleBackKey(getContext(), rootView, new NewsFragment());
        MainActivity activity = (MainActivity) getActivity();
        activity.setToolbarTitle("Videos");
        activity.setBackNavigation(false);

        loadingIndicator = rootView.findViewById(R.id.avi);
        RecyclerView recyclerView = rootView.findViewById(R.id.rvList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new NewsAdapter2(getContext(), getActivity());
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new EndlessScrollListener(layoutManager) {
            @Override
            protected void onLoadMore() {
                // Set first so isLoading stops repeated calls while this page is fetched.
                loading = true;
                adapter.addProgress();
                page++;
                loadPage();
            }

            @Override
            public boolean isLastPage() {
                // For example, with a count of 3, once page 3 has been loaded, 3 >= 3 ends further
                // loading.
                return page >= pageCount;
            }

            @Override
            public int getVisibleThreshold() {
                return 1;
            }

            @Override
            public boolean isLoading() {
                return loading;
            }
        });
        // Requests page 1 as soon as the view is built.
        loadPage();
        return rootView;
    }

    private void loadPage() {
        if (!AppUtils.isNetworkAvailable(getActivity())) {
            AppUtils.showSnackbar(rootView.findViewById(R.id.llMain), getResources().getString(R.string.internet_error));
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put(ApiKeys.pageKey, String.valueOf(page));
        // Only page 1 uses the indicator, since later pages already show the progress row.
        new JsonTask(ApiKeys.videosAction, params, page == 1 ? loadingIndicator : null, json -> {
            // The progress row exists only for pages started by onLoadMore, so it is removed only
            // then.
            if (loading) {
                adapter.removeProgress();
                loading = false;
            }
            // For example, a reply with count "5" and visible "2" sets pageCount to 5 and page to
            // 2.
            pageCount = Integer.parseInt(json.getString(ApiKeys.countKey));
            page = Integer.parseInt(json.getString(ApiKeys.visibleKey));
            JSONArray array = json.getJSONArray(ApiKeys.dataField);
            ArrayList<VideoItem> videos = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject video = array.getJSONObject(i);
                videos.add(new VideoItem(video.getString(ApiKeys.idKey), video.getString(ApiKeys.nameKey),
                        video.getString(ApiKeys.imageKey), video.getString(ApiKeys.urlKey), video.getString(ApiKeys.timeKey)));
            }
            // Appends, so earlier pages stay in the list.
            adapter.addItems(videos);
        }).execute();
    }
}
