/*
 * Shows one card per state from JSON objects, each holding an id, a name, a total and an array of
 * party results. Binding turns that array into three views of the same data. The first is a
 * half-circle pie chart with one coloured slice per party. The second is legend rows built by hand
 * in chartContainer, and the third is a nested two-column grid run by PartyDetailAdapter. The
 * read-more tap sets MainActivity's toolbar title to the state name and opens its detail view with
 * the state id. selectedParties is a shared scratch list refilled on every bind, so the grid gets
 * its own copy.
 */
package com.norbemex.india.election.result.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.norbemex.india.election.result.R;
import com.norbemex.india.election.result.activity.MainActivity;
import com.norbemex.india.election.result.utility.ApiKeys;
import com.norbemex.india.election.result.utility.AppUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResultAdapter extends RecyclerView.Adapter {

     ArrayList<JSONObject> items;
     /**
      * Filled during one bind and cleared at the start of the next; only bindResultHolder reads
      * it.
      */
     ArrayList<JSONObject> selectedParties;
     Activity activity;
    com.google.android.gms.ads.AdRequest adRequest;
    /**
     * The position bound last, used to pick the slide-in direction.
     */
    private int lastPosition;

    public ResultAdapter(Activity activity, ArrayList<JSONObject> items) {
        this.activity = activity;
        this.items = items;
        selectedParties = new ArrayList<>();
        adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
    }

    /**
     * Keeps only the digit characters of the given text.
     */
    public static String extractDigits(String str) {
        // Null in gives null out, and text with no digits gives an empty string. Example: "Total
        // 543" becomes "543", and "1.5" becomes "15", since points, commas and signs are all
        // dropped.
        if (str == null)
            return null;
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            if (Character.isDigit(c)) {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createResultHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindResultHolder((ResultViewHolder) holder, position);
    }

    /**
     * entries and colorArray must share length and order so slice i gets colour i. Slices are
     * spaced by 3 and shift by 5 when tapped, and their values are drawn white at size 12.
     */
    public void setupPieChart(PieChart pieChart, int noofEmitters, float range, ArrayList<PieEntry> entries, int[] colorArray) {
        try {
            PieDataSet dataSet = new PieDataSet(entries, "Election Results");
            dataSet.setColors(colorArray, activity.getApplicationContext());
            dataSet.setSliceSpace(3f);
            dataSet.setSelectionShift(5f);

            PieData pieData = new PieData(dataSet);
            pieData.setValueTextSize(12f);
            dataSet.setValueTextColor(activity.getResources().getColor(R.color.white));
            pieChart.setData(pieData);
            pieChart.invalidate();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void bindResultHolder(final ResultViewHolder holder, int position) {
        try {
            // The direction is chosen against the last bound position, as in the other adapters.
            Animation animation = AnimationUtils.loadAnimation(activity, (position > lastPosition) ? R.anim.up_from_bottom : R.anim.down_from_top);
            holder.itemView.startAnimation(animation);
            lastPosition = position;
            // Cleared so the parties of the previously bound card don't carry into this one.
            if (selectedParties.size() != 0) {
                selectedParties.clear();
            }
            JSONObject jsonObject = items.get(position);
            // A missing key throws JSONException here, before any view changes, so the recycled
            // card keeps its old contents.
            final String id = jsonObject.getString("iID");
            final String stateName = jsonObject.getString("vSName");
            String total = jsonObject
                    .getString("vSTotal");

            JSONArray jsonArrayParties = jsonObject
                    .getJSONArray(ApiKeys.partyResultsKey);

            // Sized to the party count and indexed like entries.
            int[] colorArray = new int[jsonArrayParties.length()];
            // A rebound card drops the legend rows of what it showed before
            holder.chartContainer.removeAllViews();
            ArrayList<PieEntry> entries = new ArrayList<>();
            for (int i = 0; i < jsonArrayParties.length(); i++) {

                JSONObject jsonPartyResult = jsonArrayParties.getJSONObject(i);
                String pName = jsonPartyResult.getString(ApiKeys.resultPartyNameKey);
                String pColor = jsonPartyResult.getString(ApiKeys.partyColorKey);
                // A non-numeric total throws NumberFormatException into the general catch.
                // chartContainer then keeps only the rows added so far, and the chart and grid
                // keep their previous data.
                float rTotal = Float.valueOf(jsonPartyResult.getString(ApiKeys.resultTotalKey));

                entries.add(new PieEntry((rTotal), pName));

                colorArray[i] = Color.parseColor(pColor);

                selectedParties.add(jsonPartyResult);

                // Inflated with the container as parent but not attached, so it gets
                // chartContainer's layout params; addView attaches it. The layout and the "name -
                // rounded total" text match PartyDetailAdapter's rows.
                View layoutdetail = activity.getLayoutInflater().inflate(R.layout.list_partydetail, holder.chartContainer, false);
                ImageView icon = layoutdetail.findViewById(R.id.ivItem);
                TextView label = layoutdetail.findViewById(R.id.tvItem);
                icon.setBackgroundColor(Color.parseColor(pColor));
                label.setText(pName + " - " + String.valueOf(Math.round(rTotal)));
                holder.chartContainer.addView(layoutdetail);
            }

            // A fresh layout manager and adapter are set on each bind. Nested scrolling is off, so
            // the grid moves with the outer list instead of scrolling on its own.
            holder.partyList.setLayoutManager(new GridLayoutManager(activity, 2));
            holder.partyList.setItemAnimator(new DefaultItemAnimator());
            holder.partyList.setNestedScrollingEnabled(false);
            // Copied because selectedParties is cleared on the next bind, which would otherwise
            // empty this grid's list.
            holder.partyList.setAdapter(new PartyDetailAdapter(activity, new ArrayList<>(selectedParties)));

            holder.stateName.setText(stateName);
            holder.totalSeats.setText(total);

            holder.pieChart.setUsePercentValues(false);
            holder.pieChart.getDescription().setEnabled(false);

            holder.pieChart.setDrawSliceText(false);
            holder.pieChart.getLegend().setEnabled(false);
            holder.pieChart.setCenterText(createCenterText());
            holder.pieChart.setDrawHoleEnabled(true);
            holder.pieChart.setHoleRadius(20);
            holder.pieChart.setTransparentCircleRadius(40);
            holder.pieChart.setDrawCenterText(false);
            holder.pieChart.setRotationEnabled(false);
            holder.pieChart.setHighlightPerTapEnabled(true);
            // A max angle of 180 draws the slices over half a circle; rotation is disabled, so the
            // half stays where the 180 rotation angle puts it.
            holder.pieChart.setMaxAngle(180);
            holder.pieChart.setRotationAngle(180);
            holder.pieChart.setCenterTextOffset(0f, -20f);
            // The digits of total become a float, so "543 seats" gives 543. If total has no
            // digits, parseFloat("") throws and the rest of the bind is skipped, including the
            // offsets, the animation and the read-more listener.
            setupPieChart(holder.pieChart, 4, Float.parseFloat(extractDigits(total)), entries, colorArray);
            holder.pieChart.setExtraOffsets(12, -50, 12, -200);
            holder.pieChart.invalidate();
            // Runs on every bind, so a card scrolled back into view replays the 1400 ms growth.
            holder.pieChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);

            holder.readMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener captures stateName and id from this bind, so each card opens
                    // its own state.
                    AppUtils.countFullscreenAd(activity);
                    MainActivity.toolbar.setTitle(stateName);
                    MainActivity.showResultDetail(stateName, id);
                }
            });

            holder.pieChart.setDrawEntryLabels(false);

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns empty text; drawing of the center text is also turned off above.
     */
    public SpannableString createCenterText() {
        return new SpannableString("");
    }

    public ResultViewHolder createResultHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_result, parent, false);
        return new ResultViewHolder(view);

    }

    /**
     * Holds one card's views, looked up once per inflation; partyList is the nested grid and
     * chartContainer holds the legend rows.
     */
    public static class ResultViewHolder extends RecyclerView.ViewHolder {
         LinearLayout mainLayout;
         LinearLayout chartContainer;
         TextView stateName;
         TextView totalSeats;
         TextView readMore;
         RecyclerView partyList;
         PieChart pieChart;

        public ResultViewHolder(View itemView) {
            super(itemView);
            mainLayout = itemView.findViewById(R.id.llMain);
            chartContainer = itemView.findViewById(R.id.llView);
            stateName = itemView.findViewById(R.id.tvStateName);
            totalSeats = itemView.findViewById(R.id.tvTotalSeat);
            readMore = itemView.findViewById(R.id.tvReadMore);
            pieChart = itemView.findViewById(R.id.chart1);
            partyList = itemView.findViewById(R.id.rvList);

        }
    }
}
