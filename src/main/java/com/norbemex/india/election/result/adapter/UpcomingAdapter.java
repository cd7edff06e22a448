/*
 * Lists election groups for one tab. Each JSON object whose election name matches tabName,
 * ignoring case, is shown with one child row per entry in its election array, and the other
 * objects are hidden. Each child row shows a name plus an optional seat, election date, result
 * date, current rule and tenure, and each of these is hidden when its value is empty. Rows animate
 * in from below or from above, depending on whether the bound position is past the previous one.
 */
package com.norbemex.india.election.result.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norbemex.india.election.result.R;
import com.norbemex.india.election.result.utility.ApiKeys;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class UpcomingAdapter extends RecyclerView.Adapter {
    /**
     * Compared with each item's election name, ignoring case; items for other tabs stay in the
     * list but are hidden.
     */
    String tabName = "";
    Activity activity;
    ArrayList<JSONObject> items;
    /**
     * Last bound position, compared on each bind to choose the animation direction.
     */
    private int lastPosition;

    public UpcomingAdapter(Activity activity, ArrayList<JSONObject> itemList, String tab) {
        this.activity = activity;
        tabName = tab;
        items = itemList;
        Log.d("TABSELETED", "Adapter : " + tabName);

    }

    @Override
    public int getItemCount() {

        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        return createUpcomingHolder(parent, type);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((UpcomingViewHolder) holder, position);

    }

    public void bindItem(UpcomingViewHolder holder, int position) {

        try {

            // Binding past the previous position uses up_from_bottom, otherwise down_from_top;
            // e.g. binding 6 after 5 slides up.
            Animation animation = AnimationUtils.loadAnimation(activity, (position > lastPosition) ? R.anim.up_from_bottom : R.anim.down_from_top);
            holder.itemView.startAnimation(animation);
            lastPosition = position;
            JSONObject jsonElectionNews = items.get(position);
            // A rebound row drops the rows of what it showed before
            holder.container.removeAllViews();

            // Items that do not match still take an adapter position; only their view is set to
            // GONE.
            if (jsonElectionNews.getString(ApiKeys.electionNameKey).equalsIgnoreCase(tabName)) {
                holder.itemView.setVisibility(View.VISIBLE);
                JSONArray electionDataArray = jsonElectionNews.getJSONArray(ApiKeys.electionKey);
                for (int i = 0; i < electionDataArray.length(); i++) {
                    JSONObject jsonElectionData = electionDataArray.getJSONObject(i);
                    String name = "", seat = "", electionDate = "", electionDay = "", resultDate = "", resultDay = "", rule = "", tenure = "";
                    // Each child row is inflated against the holder's container without being
                    // attached, and is added at the end of the loop.
                    View view = activity.getLayoutInflater().inflate(R.layout.list_upcomingeledata,
                            holder.container, false);
                    TextView txtName = view.findViewById(R.id.tvStateEName);
                    TextView txtSeat = view.findViewById(R.id.tvStateSeat);
                    TextView txtElectionDate = view.findViewById(R.id.tvStateEDate);
                    TextView txtResultDate = view.findViewById(R.id.tvStateRDate);
                    TextView txtRule = view.findViewById(R.id.tvStateCurrGov);
                    TextView txtTenure = view.findViewById(R.id.tvStateTenure);
                    LinearLayout elctionDateLayout = view.findViewById(R.id.llStateEleDate);
                    LinearLayout resultDateLayout = view.findViewById(R.id.llStateResuDate);
                    LinearLayout ruleLayout = view.findViewById(R.id.llStateCurrentGov);
                    LinearLayout tenureLayout = view.findViewById(R.id.llStateTenure);


                    // A missing key in any of these lookups throws and stops the loop, and the
                    // child rows already added stay.
                    name = jsonElectionData.getString(ApiKeys.nameKey);
                    txtName.setText(name);
                    seat = jsonElectionData.getString(ApiKeys.seatKey);
                    // An empty seat hides the text; otherwise it reads like "Seat - 40".
                    if (!(seat.isEmpty())) {
                        txtSeat.setVisibility(View.VISIBLE);
                        txtSeat.setText("Seat - " + seat);
                    } else {
                        txtSeat.setVisibility(View.GONE);
                    }
                    electionDate = jsonElectionData.getString(ApiKeys.electionDateKey);
                    electionDay = jsonElectionData.getString(ApiKeys.electionDayKey);
                    // An empty election date hides both its layout and its text. A non-empty day
                    // is appended in parentheses, e.g. "12 May" with "Sunday" gives "12
                    // May(Sunday)".
                    if (!(electionDate.isEmpty())) {
                        elctionDateLayout.setVisibility(View.VISIBLE);
                        txtElectionDate.setVisibility(View.VISIBLE);
                        if (!electionDay.isEmpty()) {
                            electionDate = electionDate + "(" + electionDay + ")";
                        }
                        txtElectionDate.setText(electionDate);

                    } else {
                        elctionDateLayout.setVisibility(View.GONE);
                        txtElectionDate.setVisibility(View.GONE);
                    }


                    resultDate = jsonElectionData.getString(ApiKeys.resultDateKey);
                    resultDay = jsonElectionData.getString(ApiKeys.resultDayKey);
                    // Same rule as for the election date: the day, when present, is appended in
                    // parentheses.
                    if (!(resultDate.isEmpty())) {
                        resultDateLayout.setVisibility(View.VISIBLE);
                        txtResultDate.setVisibility(View.VISIBLE);
                        if (!resultDay.isEmpty()) {
                            resultDate = resultDate + "(" + resultDay + ")";
                        }
                        txtResultDate.setText(resultDate);

                    } else {
                        resultDateLayout.setVisibility(View.GONE);
                        txtResultDate.setVisibility(View.GONE);
                    }


                    rule = jsonElectionData.getString(ApiKeys.ruleKey);
                    // Empty rule text hides its row.
                    if (!(rule.isEmpty())) {
                        ruleLayout.setVisibility(View.VISIBLE);
                        txtRule.setVisibility(View.VISIBLE);
                        txtRule.setText(rule);

                    } else {
                        ruleLayout.setVisibility(View.GONE);
                        txtRule.setVisibility(View.GONE);
                    }
                    tenure = jsonElectionData.getString(ApiKeys.tenureKey);
                    // Empty tenure hides its row.
                    if (!(tenure.isEmpty())) {
                        tenureLayout.setVisibility(View.VISIBLE);
                        txtTenure.setVisibility(View.VISIBLE);
                        txtTenure.setText(tenure);

                    } else {
                        tenureLayout.setVisibility(View.GONE);
                        txtTenure.setVisibility(View.GONE);
                    }

                    holder.container.addView(view);

                }

            } else {
                holder.itemView.setVisibility(View.GONE);

            }


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public UpcomingViewHolder createUpcomingHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_upcoming, parent, false);
        return new UpcomingViewHolder(itemView);

    }

    /**
     * Views of the list_upcoming row, looked up once; bindItem fills only container and sets the
     * row's visibility.
     */
    public static class UpcomingViewHolder extends RecyclerView.ViewHolder {
        LinearLayout statElection, byElection, byElectionDate, byResultDate, byCurrentGov, byTenure, container;
        TextView title;

        public UpcomingViewHolder(View itemView) {
            super(itemView);
            statElection = itemView.findViewById(R.id.llStatElection);
            byElection = itemView.findViewById(R.id.llByElection);
            byElectionDate = itemView.findViewById(R.id.llByEleDate);
            byResultDate = itemView.findViewById(R.id.llByResuDate);
            byCurrentGov = itemView.findViewById(R.id.llByCurrentGov);
            byTenure = itemView.findViewById(R.id.llByTenure);
            container = itemView.findViewById(R.id.llView);
            title = itemView.findViewById(R.id.tvEleCtionTitle);
        }
    }
}
