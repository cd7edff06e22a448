/*
 * Sends NewsAdapter.selectedNewsId with the news-detail action and fills the title, source, time,
 * text and image from the first element of the reply's data array. The id is read once, when the
 * view is built, so it must be set before the fragment is shown. MainActivity does this for a
 * tapped notification before calling showLatestNews.
 */
package com.norbemex.india.election.result.upcoming;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.norbemex.india.election.result.R;
import com.norbemex.india.election.result.activity.MainActivity;
import com.norbemex.india.election.result.adapter.NewsAdapter;
import com.norbemex.india.election.result.e.JsonTask;
import com.norbemex.india.election.result.utility.ApiKeys;
import com.norbemex.india.election.result.utility.AppUtils;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * One news item, the one whose id is NewsAdapter.selectedNewsId, with its text.
 */
public class NewsDetailFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppUtils.selectedTab = 2;
        View rootView = inflater.inflate(R.layout.frg_news_detail, container, false);
        AppUtils.handleBackKey(getContext(), rootView, new NewsFragment());
        MainActivity activity = (MainActivity) getActivity();
        activity.setToolbarTitle("Latest News");
        activity.setBackNavigation(true);
        // The back arrow, like the back key, returns to a new news list.
        activity.toolbar.setNavigationOnClickListener(v -> MainActivity.showMainFragment(new NewsFragment()));

        final TextView title = rootView.findViewById(R.id.tvTitle);
        final TextView source = rootView.findViewById(R.id.tvFrom);
        final TextView time = rootView.findViewById(R.id.tvTime);
        final TextView detail = rootView.findViewById(R.id.tvDetail);
        final ImageView image = rootView.findViewById(R.id.ivImage);
        if (AppUtils.isNetworkAvailable(activity)) {
            HashMap<String, String> params = new HashMap<>();
            params.put(ApiKeys.newsIdKey, NewsAdapter.selectedNewsId);
            new JsonTask(ApiKeys.newsDetailAction, params, rootView.findViewById(R.id.avi), json -> {
                // Only the first element is used. An empty array makes getJSONObject throw, and
                // JsonTask catches the exception, so the views keep their layout text.
                JSONObject news = json.getJSONArray(ApiKeys.dataField).getJSONObject(0);
                title.setText(news.getString(ApiKeys.newsHeaderKey));
                source.setText(news.getString(ApiKeys.newsSourceKey));
                time.setText(news.getString(ApiKeys.newsTimeKey));
                detail.setText(news.getString(ApiKeys.newsDetailKey));
                RequestOptions options = new RequestOptions();
                options.placeholder(R.drawable.no_image);
                options.error(R.drawable.no_image);
                // no_image shows while the image loads and remains there if loading fails.
                Glide.with(getContext()).applyDefaultRequestOptions(options).load(news.getString(ApiKeys.newsImageKey)).into(image);
            }).execute();
        } else {
            // Without a network the views stay unfilled and only the snackbar appears.
            AppUtils.showSnackbar(rootView.findViewById(R.id.llMain), getResources().getString(R.string.internet_error));
        }
        return rootView;
    }
}
