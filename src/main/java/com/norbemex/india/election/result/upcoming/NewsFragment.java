/*
 * Shows a paged news feed. initViews builds the NewsAdapter, attaches an EndlessScrollListener and
 * calls refresh for the first page; each onLoadMore from the listener schedules loadNextPage after
 * a delay, which advances page and starts another NewsLoader. NewsLoader POSTs the page number,
 * and parseNews turns each data entry into a NewsItem, appends the page to the adapter and takes
 * maxPage and currentPage from the response, which then decide whether more pages are requested.
 * The loading, reachedEnd, pageCount and loadMoreCount fields are shared between the listener and
 * the loader. The back key closes the activity.
 */
package com.norbemex.india.election.result.upcoming;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.norbemex.india.election.result.R;
import com.norbemex.india.election.result.activity.MainActivity;
import com.norbemex.india.election.result.adapter.NewsAdapter;
import com.norbemex.india.election.result.adapter.NewsItem;
import com.norbemex.india.election.result.e.HttpJsonParser;
import com.norbemex.india.election.result.utility.ApiKeys;
import com.norbemex.india.election.result.utility.AppUtils;
import com.norbemex.india.election.result.utility.EndlessScrollListener;
import com.norbemex.india.election.result.widget.AVLoadingIndicatorView;
import com.norbemex.india.election.result.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsFragment extends Fragment implements View.OnClickListener {

    public MainActivity activity;
    public View rootView;
    public RelativeLayout mainLayout;
    /**
     * Page number sent with each request; starts at 1, raised by loadNextPage and lowered again
     * when that load gets no response.
     */
    public int page = 1;
    public TextView newsText;
    public RecyclerView recyclerView;
    public AVLoadingIndicatorView loadingIndicator;
    public ArrayList<HashMap<String, String>> newsItems;
    private NewsAdapter adapter;
    private JSONObject response;
    private boolean loading = false;
    private boolean reachedEnd = false;
    private LinearLayoutManager layoutManager;
    /**
     * Starts at 1 and is raised by both refresh and loadNextPage, so it is 2 after the first
     * refresh; set to 1000 once no pages remain. It is the listener's visible threshold and is
     * compared with loadMoreCount in parseNews.
     */
    private int pageCount = 1;
    /**
     * Counts onLoadMore calls.
     */
    private int loadMoreCount = 0;
    /**
     * True for the load started by refresh, false for one started by loadNextPage; parseNews
     * branches on it.
     */
    private boolean refreshing = false;
    /**
     * True only for the first load, so only that load shows and hides loadingIndicator.
     */
    private boolean showProgress = true;
    /**
     * With maxPage 1 and currentPage 0, the first check 0 >= 1 fails, so the first request is
     * sent; later both come from the response.
     */
    private int maxPage = 1;
    private int currentPage = 0;
    private ArrayList<JSONObject> items = new ArrayList<>();
    private int itemCount = 0;

    public NewsFragment() {
    }

    /**
     * Example: page 1, currentPage 1, maxPage 3 gives page 2 and a NewsLoader posting page 2. Once
     * currentPage reaches maxPage, no request is sent and the adapter's loading row is hidden.
     */
    private void loadNextPage() {
        showProgress = false;
        pageCount++;
        if (AppUtils.isNetworkAvailable(activity)) {
            refreshing = false;
            page++;

            if (currentPage >= maxPage) {
                adapter.hideLoading();
                loading = false;
            } else {
                new NewsLoader().execute();
            }
        } else {
            // Offline, page is not advanced and nothing is requested, although pageCount has
            // already grown.
            AppUtils.showSnackbar(mainLayout, getResources().getString(R.string.internet_error));
        }
    }

    private void initViews(View view) {
        showProgress = true;
        activity = ((MainActivity) getActivity());
        activity.setToolbarTitle("Latest News");
        activity.setBackNavigation(false);
        activity.toolbar.setNavigationOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (activity.drawer.isDrawerOpen(Gravity.START)) {
                    activity.drawer.closeDrawers();
                } else {
                    activity.drawer.openDrawer(Gravity.START);
                }
            }
        });

        mainLayout = view.findViewById(R.id.llMain);
        newsText = view.findViewById(R.id.tvNews);
        recyclerView = view.findViewById(R.id.rvList);
        loadingIndicator = view.findViewById(R.id.avi);
        recyclerView = view.findViewById(R.id.rvList);
        adapter = new NewsAdapter(getContext(), getActivity());

        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        adapter.clear();

        EndlessScrollListener listener = new EndlessScrollListener(layoutManager) {
            @Override
            protected void onLoadMore() {
                // Set before the delay, so isLastPage reports true while the next page is pending.
                loading = true;
                loadMoreCount++;
                if (currentPage >= maxPage) {
                    // With no pages left, the listener's visible threshold becomes 1000.
                    pageCount = 1000;
                } else {
                    // Fetch the next page after a short delay
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            // The indicator stays hidden for later pages, since loadNextPage turns
                            // showProgress off.
                            loadingIndicator.setVisibility(View.GONE);
                            loadNextPage();
                        }
                    }, 1000);
                }
            }

            @Override
            public int getVisibleThreshold() {
                // The listener's getVisibleThreshold, isLoading and isLastPage report pageCount,
                // reachedEnd and loading, in that order.
                return pageCount;
            }

            @Override
            public boolean isLoading() {
                return reachedEnd;
            }

            @Override
            public boolean isLastPage() {
                return loading;
            }
        };

        recyclerView.addOnScrollListener(listener);
        // Starts the first page once the adapter and listener are in place.
        refresh();

        // The back key closes the activity
        view.setFocusableInTouchMode(true);
        // Key events reach only the focused view, so the view is made focusable and focused before
        // the key listener is set.
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {


            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back is consumed for both its down and up events; other keys pass through.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    getActivity().finish();
                    return true;
                }
                return false;
            }
        });

    }

    /**
     * Loads with refreshing set and page unchanged; when online, the first call always sends a
     * request because currentPage 0 is below maxPage 1.
     */
    private void refresh() {
        pageCount++;
        if (AppUtils.isNetworkAvailable(activity)) {
            refreshing = true;
            if (currentPage >= maxPage) {
                adapter.hideLoading();
                loading = false;
            } else {
                new NewsLoader().execute();
            }
        } else {
            AppUtils.showSnackbar(mainLayout, getResources().getString(R.string.internet_error));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Records tab 0 as selected in shared AppUtils state.
        AppUtils.selectedTab = 0;
        AppUtils.initialized = false;
        // newsItems is the same list object as AppUtils.itemList, not a copy.
        newsItems = AppUtils.itemList;

        LayoutInflater mInflater = (LayoutInflater) getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = mInflater.inflate(R.layout.frg_news, container, false);
        initViews(rootView);
        setHasOptionsMenu(false);

        return rootView;
    }

    @Override
    public void onClick(View v) {

    }

    class NewsLoader extends AsyncTask<String, Void, JSONObject> {
        HttpJsonParser jsonParser = new HttpJsonParser();
        JSONObject result;

        @Override
        protected void onPreExecute() {
            // Only the first load shows the indicator.
            if (showProgress)
                loadingIndicator.smoothToShow();
        }

        @Override
        protected JSONObject doInBackground(String... args) {

            return fetchNews(args);
        }

        protected JSONObject fetchNews(String... args) {
            try {
                HashMap<String, String> params = new HashMap<String, String>();
                // The page number goes as a string under pageKey in the POST body parameters.
                params.put(ApiKeys.pageKey, String.valueOf(page));
                result = jsonParser.request(ApiKeys.baseUrl + ApiKeys.newsAction,
                        "POST", params);
                // Returns null on any failure, and parseNews then adds nothing and says so.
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
            parseNews(json);
        }

        protected void parseNews(JSONObject json) {
            try {
                if (showProgress) {
                    loadingIndicator.smoothToHide();
                }
                // This local list shadows the items field, which is reached through
                // NewsFragment.this.items.
                List<NewsItem> items = new ArrayList<NewsItem>();
                try {
                    response = json;
                    if (response != null) {
                        response.getString(ApiKeys.statusKey);
                        response.getString(ApiKeys.messageField);
                        if (response.getString(ApiKeys.statusKey).equals("1")) {
                            // A non-numeric count or visible value throws NumberFormatException.
                            // The outer catch takes it and skips the last-page check below.
                            maxPage = Integer.parseInt(response.getString(ApiKeys.countKey));
                            currentPage = Integer.parseInt(response.getString(ApiKeys.visibleKey));
                            JSONArray array = response.getJSONArray(ApiKeys.dataField);
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject obj = array.getJSONObject(i);
                                // Each entry needs all five string fields. A missing one throws
                                // JSONException, and because addItems runs after the loop, none of
                                // that page reaches the adapter.
                                String header = obj.getString("vNHeader");
                                String logo = obj.getString("vNImg");
                                String source = obj.getString("vNSource");
                                String time = obj.getString("vNTime");
                                String newsId = obj.getString("iNID");
                                items.add(new NewsItem(header, time, logo, source, newsId));
                                NewsFragment.this.items.add(obj);
                                NewsFragment.this.items.add(obj);
                            }
                            // Example for the first load: loadMoreCount 0 is not above pageCount
                            // 2, so the loading row is shown.
                            if (refreshing) {
                                adapter.addItems(items);
                                if (loadMoreCount > pageCount) {
                                    reachedEnd = true;
                                } else
                                    adapter.showLoading();
                            } else {
                                adapter.hideLoading();
                                loading = false;
                                adapter.addItems(items);

                                if (loadMoreCount == pageCount)
                                    reachedEnd = true;
                                else adapter.showLoading();
                            }

                        }
                    } else {
                        // The request failed: say so, and let the next scroll to the end ask for
                        // the same page again.
                        if (!refreshing) {
                            page--;
                        }
                        loading = false;
                        AppUtils.showSnackbar(mainLayout, activity.getString(R.string.server_error));
                    }
                } catch (JSONException e) {
                    Log.e("Error", e.getMessage());
                    e.printStackTrace();
                }
                // Runs after success, a null response or a JSONException: once the last page is
                // reached, the loading row is hidden and loading is cleared.
                if (currentPage >= maxPage) {
                    adapter.hideLoading();
                    loading = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
