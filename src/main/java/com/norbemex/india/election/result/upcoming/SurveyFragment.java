/*
 * Stores its pager in MainActivity.surveyPager before requesting, so other code can reach it
 * through the static. It posts the device id with the survey action and turns each data element
 * into a SurveyItem. The complete list goes to a new SurveyPagerAdapter in one call.
 */
package com.norbemex.india.election.result.upcoming;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norbemex.india.election.result.R;
import com.norbemex.india.election.result.activity.MainActivity;
import com.norbemex.india.election.result.adapter.SurveyItem;
import com.norbemex.india.election.result.adapter.SurveyPagerAdapter;
import com.norbemex.india.election.result.e.JsonTask;
import com.norbemex.india.election.result.utility.ApiKeys;
import com.norbemex.india.election.result.utility.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The surveys, one page each in MainActivity.surveyPager, with this device's votes.
 */
public class SurveyFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppUtils.selectedTab = 1;
        View rootView = inflater.inflate(R.layout.frg_survey, container, false);
        AppUtils.handleBackKey(getContext(), rootView, new NewsFragment());
        MainActivity activity = (MainActivity) getActivity();
        activity.setToolbarTitle("Survey");
        activity.setBackNavigation(false);

        // Stored before the request, so the listener and any other code use the pager of this
        // view.
        MainActivity.surveyPager = rootView.findViewById(R.id.survey_pager);
        if (AppUtils.isNetworkAvailable(activity)) {
            HashMap<String, String> params = new HashMap<>();
            // Sending the device id lets each returned survey carry this device's vote.
            params.put(ApiKeys.deviceIdKey, MainActivity.deviceId);
            new JsonTask(ApiKeys.surveyAction, params, rootView.findViewById(R.id.avi), json -> {
                JSONArray array = json.getJSONArray(ApiKeys.dataField);
                ArrayList<SurveyItem> surveys = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject survey = array.getJSONObject(i);
                    // The keys map in constructor order: sid to surveyId, sqHeader to question,
                    // sqEntry to altQuestion, sop to options (kept as JSON text) and op to
                    // votedOption.
                    surveys.add(new SurveyItem(survey.getString(ApiKeys.sidKey), survey.getString(ApiKeys.sqHeaderKey),
                            survey.getString(ApiKeys.sqEntryKey), survey.getString(ApiKeys.sopKey), survey.getString(ApiKeys.opKey)));
                }
                MainActivity.surveyPager.setAdapter(new SurveyPagerAdapter(getActivity(), surveys));
            }).execute();
        } else {
            // Without a network the pager gets no adapter.
            AppUtils.showSnackbar(rootView.findViewById(R.id.llMain), getResources().getString(R.string.internet_error));
        }
        return rootView;
    }
}
