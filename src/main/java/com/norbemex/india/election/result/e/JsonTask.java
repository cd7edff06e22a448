/*
 * Shows the optional loading indicator before the request and hides it once a reply, or a failure,
 * comes back. Arguments passed to execute are ignored; the action and parameters come from the
 * constructor. Exceptions from the listener are caught and printed, so a listener that fails
 * partway keeps whatever it did before the failure.
 */
package com.norbemex.india.election.result.e;

import android.os.AsyncTask;
import android.util.Log;

import com.norbemex.india.election.result.utility.ApiKeys;
import com.norbemex.india.election.result.widget.AVLoadingIndicatorView;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Posts one action through HttpJsonParser off the main thread and hands a reply whose status is
 * "1" to the listener on the main thread. Other replies, and a null one, are only logged.
 */
public class JsonTask extends AsyncTask<String, Void, JSONObject> {

    public interface Listener {
        void onSuccess(JSONObject json) throws Exception;
    }

    private final String action;
    private final HashMap<String, String> params;
    private final AVLoadingIndicatorView loadingIndicator;
    private final Listener listener;

    public JsonTask(String action, HashMap<String, String> params, AVLoadingIndicatorView loadingIndicator, Listener listener) {
        this.action = action;
        this.params = params;
        this.loadingIndicator = loadingIndicator;
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        if (loadingIndicator != null)
            loadingIndicator.smoothToShow();
    }

    @Override
    protected JSONObject doInBackground(String... args) {
        try {
            // The URL is ApiKeys.baseUrl followed by the action. Any exception from the request
            // turns into a null result, which onPostExecute only logs.
            return new HttpJsonParser().request(ApiKeys.baseUrl + action, "POST", params);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(JSONObject json) {
        if (loadingIndicator != null)
            loadingIndicator.smoothToHide();
        try {
            // A reply without a status key makes getString throw. That exception is printed by the
            // catch below and is not passed to Log.d.
            if (json != null && json.getString(ApiKeys.statusKey).equals("1")) {
                listener.onSuccess(json);
            } else {
                Log.d("JSON result", action + ": " + json);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
