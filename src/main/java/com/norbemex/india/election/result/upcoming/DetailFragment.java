/*
 * Reads the id and name from its arguments, then posts the id with the chief-minister detail
 * action. Each entry of the reply's data array becomes a view appended to llView in array order.
 * The back key and the back arrow both lead to a new ElectionListFragment, which rebuilds its list
 * from the AppUtils temp fields left by the last drawer tap.
 */
package com.norbemex.india.election.result.upcoming;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.norbemex.india.election.result.R;
import com.norbemex.india.election.result.activity.MainActivity;
import com.norbemex.india.election.result.e.JsonTask;
import com.norbemex.india.election.result.utility.ApiKeys;
import com.norbemex.india.election.result.utility.AppUtils;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One chief minister's detail: each entry shows in order as a heading, an image or a paragraph,
 * by its type.
 */
@SuppressLint("ValidFragment")
public class DetailFragment extends Fragment {

    public String id;
    public String name;

    /**
     * Needed so the framework can recreate the fragment. The id and name then come back from the
     * saved arguments.
     */
    public DetailFragment() {
    }

    /**
     * Puts the values in the arguments instead of the fields, so they survive recreation.
     * onCreateView copies them into the fields.
     */
    public DetailFragment(String id, String name) {
        Bundle args = new Bundle();
        args.putString("id", id);
        args.putString("name", name);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppUtils.selectedTab = 2;
        id = getArguments().getString("id");
        name = getArguments().getString("name");
        View rootView = inflater.inflate(R.layout.frg_detail, container, false);
        // The ElectionListFragment created here reads AppUtils.tempKey and tempTitle, which are
        // still set from the drawer tap that led to this screen.
        AppUtils.handleBackKey(getContext(), rootView, new ElectionListFragment());
        MainActivity activity = (MainActivity) getActivity();
        activity.setToolbarTitle(name);
        activity.setBackNavigation(true);
        // Replaces whatever listener setBackNavigation(true) left on the toolbar.
        activity.toolbar.setNavigationOnClickListener(v -> MainActivity.showMainFragment(new ElectionListFragment()));

        final LinearLayout entries = rootView.findViewById(R.id.llView);
        if (AppUtils.isNetworkAvailable(activity)) {
            HashMap<String, String> params = new HashMap<>();
            params.put(ApiKeys.idKey, id);
            new JsonTask(ApiKeys.cmDetailAction, params, rootView.findViewById(R.id.avi), json -> {
                JSONArray array = json.getJSONArray(ApiKeys.dataField);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject entry = array.getJSONObject(i);
                    String type = entry.getString(ApiKeys.typeKey);
                    // An entry whose type matches none of the three tags adds no view.
                    if (type.equals(ApiKeys.detailHeaderTag)) {
                        TextView heading = new TextView(getActivity());
                        heading.setText(entry.getString(ApiKeys.tableHeaderKey));
                        heading.setTextSize(20);
                        heading.setTypeface(Typeface.DEFAULT_BOLD);
                        entries.addView(heading);
                    } else if (type.equals(ApiKeys.imgDetailTag)) {
                        ImageView image = new ImageView(getActivity());
                        RequestOptions options = new RequestOptions();
                        options.placeholder(R.drawable.no_image);
                        options.error(R.drawable.no_image);
                        // no_image shows while the image loads and stays there if loading fails.
                        Glide.with(getActivity()).applyDefaultRequestOptions(options).load(entry.getString(ApiKeys.imageKey)).into(image);
                        entries.addView(image);
                    } else if (type.equals(ApiKeys.detailEditTag)) {
                        TextView paragraph = new TextView(getActivity());
                        paragraph.setText(entry.getString(ApiKeys.messageKey));
                        entries.addView(paragraph);
                    }
                }
            }).execute();
        } else {
            // Without a network, no request is sent and the entry list stays empty.
            AppUtils.showSnackbar(rootView.findViewById(R.id.llMain), getResources().getString(R.string.internet_error));
        }
        return rootView;
    }
}
