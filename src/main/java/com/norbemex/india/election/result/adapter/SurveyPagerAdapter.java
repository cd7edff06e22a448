/*
 * Builds one ViewPager page per survey, showing its question and, for each answer option, a row
 * with a vote count, a bar chart and a vote button. Each page posts a Runnable on the shared
 * slideHandler that swaps the question and the alternate question every three seconds. The
 * Runnable is stored as the page view's tag so destroyItem can cancel it. renderOptions fills a
 * page's option rows. Tapping a vote button runs VoteTask, which posts the vote and, on status
 * "1", stores the voted option and the returned counts on the SurveyItem and renders the same
 * container again.
 */
package com.norbemex.india.election.result.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.CardView;
import android.util.Log;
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
import com.norbemex.india.election.result.e.HttpJsonParser;
import com.norbemex.india.election.result.utility.ApiKeys;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;

import me.ithebk.barchart.BarChart;
import me.ithebk.barchart.BarChartModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SurveyPagerAdapter  extends PagerAdapter {
    /**
     * Held by reference, so VoteTask's updates to a SurveyItem are also seen through the caller's
     * list.
     */
    ArrayList<SurveyItem> surveys;
    private Activity activity;
    public int maxBars = 5;
    // Swaps each page's question; destroyItem removes the page's swap
    private final Handler slideHandler = new Handler();


    public SurveyPagerAdapter(Activity activity, ArrayList<SurveyItem> surveys) {
        this.activity = activity;
        this.surveys = surveys;
    }

    @Override
    public int getCount() {
        return surveys.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page layout itself as the page key, so an identity
        // comparison is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        // Inflated without attaching, because container.addView below attaches it.
        ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.item_survey, container, false);
        final LinearLayout surveyLayout = layout.findViewById(R.id.llData);
        final TextView questionTxt=layout.findViewById(R.id.tvQuestion);
        final String surveyId=surveys.get(position).getSurveyId();
        final String altQuestion =surveys.get(position).getAltQuestion();
        final String question =surveys.get(position).getQuestion();
        final String votedValue=surveys.get(position).getVotedOption();
        String optionData=surveys.get(position).getOptions();
        questionTxt.setText(question);
        // A one-element array lets the anonymous Runnable flip the flag.
        final boolean[] incFlag = {false};

         // alternates the question text every 3 seconds
         // Reposts itself every 3000 ms, so the question and altQuestion keep swapping until
         // destroyItem removes it.
         final Runnable slideRunnable = new Runnable() {
            @Override
            public void run() {

                // The flag tracks which text is showing: false means the main question. So the
                // first run shows altQuestion, the next restores question, and so on.
                if(incFlag[0]){
                    incFlag[0] =false;
                    questionTxt.setText(question);
                }

                else{
                    incFlag[0] =true;
                    questionTxt.setText(altQuestion);
                }
                slideHandler.postDelayed(this, 3000);
            }
        };
        // The first swap is delayed by 3000 ms, so the main question shows for the first three
        // seconds.
        slideHandler.postDelayed(slideRunnable, 3000);
        // The tag is the only reference destroyItem has to this page's Runnable; without it the
        // swaps would go on for a removed page.
        layout.setTag(slideRunnable);


        questionTxt.setText(question);

        // votedValue decides which rows show the vote button and which are marked as voted.
        renderOptions(optionData,inflater,surveyLayout,votedValue,position,surveyId);
        container.addView(layout);
        return layout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        // Cancels only this page's Runnable, because removeCallbacks matches that exact instance;
        // other pages keep swapping.
        slideHandler.removeCallbacks((Runnable) ((View) object).getTag());
    }

    /**
     * Posts one vote in the background and, on success, redraws the option rows of the page it
     * came from, using the container and inflater captured when the button was tapped.
     */
    public class VoteTask extends AsyncTask<String, Void, JSONObject> {
        public JSONObject response;
        public HttpJsonParser jsonParser = new HttpJsonParser();
        public ProgressDialog progressDialog;
        public String surveyId = "";
        /**
         * The option number counts from 1 and is held as text, e.g. "2" for the second row.
         */
        public String optionNumber = "";
        /**
         * Index into surveys of the voted page, used to update that SurveyItem and to scroll the
         * pager back to it.
         */
        public int itemPosition;
        public LinearLayout container;
        public LayoutInflater inflater;

        public VoteTask(int itemPosition, String surveyId, String optionNumber, LayoutInflater inflater, LinearLayout container) {
            this.surveyId = surveyId;
            this.optionNumber = optionNumber;
            this.itemPosition = itemPosition;
            this.inflater=inflater;
            this.container=container;
        }

        @Override
        protected void onPreExecute() {
            try {

                // Created here on the UI thread before the request starts. If showing it fails,
                // the error is logged and the vote still runs.
                progressDialog = new ProgressDialog(activity);
                progressDialog.setMessage("Please wait..");
                progressDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        protected JSONObject doInBackground(String... args) {

            try {
                // Sends the device id, the survey id as the session id and the 1-based option number.
                HashMap params = new HashMap<>();
                params.put(ApiKeys.deviceIdKey, MainActivity.deviceId);
                params.put(ApiKeys.sessionIdKey, surveyId);
                params.put(ApiKeys.opKey, optionNumber);

                // Returns null when the parser gives no response or any exception is thrown, which
                // onPostExecute treats as nothing to do.
                response = jsonParser.request(ApiKeys.baseUrl + ApiKeys.updateSurveyAction, "POST", params);
                if (response != null) {
                    Log.d("JSON result", response.toString());
                    return response;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        protected void onPostExecute(JSONObject result) {
            // Dismissed before any checks, so the dialog closes on failure as well as on success.
            progressDialog.dismiss();
            if (result != null) {
                try {
                    // both fields must be present, otherwise a JSONException is raised
                    result.getString(ApiKeys.statusKey);
                    result.getString(ApiKeys.messageField);


                    // Any status other than "1" leaves the page unchanged and shows no message.
                    if (result.getString(ApiKeys.statusKey).equals("1")) {
                        String optionData = result.getString(ApiKeys.dataField);
                        // Storing the vote on the SurveyItem means a page rebuilt later by
                        // instantiateItem also shows the voted state.
                        surveys.get(itemPosition).setVotedOption(optionNumber);
                        surveys.get(itemPosition).setOptions(optionData);
                        final String votedValue=surveys.get(itemPosition).getVotedOption();
                        final String surveyId=surveys.get(itemPosition).getSurveyId();
                        // Redraws the tapped page in place; renderOptions clears the container
                        // first, so the old rows are replaced rather than added to.
                        renderOptions(optionData,inflater,container,votedValue,itemPosition,surveyId);
                        MainActivity.surveyPager.setCurrentItem(itemPosition, true);
                        // getItemPosition is not overridden, so existing pages are kept; the
                        // direct renderOptions call above is what shows the new counts.
                        notifyDataSetChanged();
                    }
                } catch (JSONException ex) {
                    Log.e("Error", ex.getMessage());
                    ex.printStackTrace();
                }
            }
        }
    }

/**
 * Rebuilds the option rows from a JSON array of objects keyed O (name), OI (image URL), OC
 * (colour) and OR (vote count). votedOption is the voted option number ("" if none). Any parse
 * error stops the loop; rows already added stay.
 */
public void renderOptions(String options,LayoutInflater inflater,LinearLayout container,String votedOption,int itemPosition,String surveyId){
    try {
        // Clearing first lets the same container be rendered again after a vote without doubling
        // the rows.
        container.removeAllViews();
        // Width and height are used only in the log line below.
        int width = activity.getWindowManager().getDefaultDisplay().getWidth();
        int height = activity.getWindowManager().getDefaultDisplay().getHeight(); // deprecated


        Log.d("setHideVoted", "h - " +height +" w - "+ width);
        JSONArray jsonArray = new JSONArray(options);

        // Highest vote count seen so far; every chart is scaled to it after the loop.
        int maxValue =0;
        ArrayList<BarChart> chartList = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            final View view = inflater.inflate(R.layout.layout_survey_sub, container, false);
            JSONObject jsonData = jsonArray.getJSONObject(i);
            String optionName = jsonData.getString("O");
            String optionImage = jsonData.getString("OI");
            String optionColor = jsonData.getString("OC");
            String optionResult = jsonData.getString("OR");
            final TextView optionValueTxt = view.findViewById(R.id.tvVote);
            final int optionNo=i;
            final CircleImageView optionImg = view.findViewById(R.id.ivImage);
            final TextView optionNameTxt = view.findViewById(R.id.tvName);
            final LinearLayout voteBtn = view.findViewById(R.id.llVote);
            final TextView txtVoteOrNot=view.findViewById(R.id.tvVoteOrNot);
            final ImageView imgVoted=view.findViewById(R.id.ivVotedImage);
            imgVoted.setVisibility(View.GONE);
            CardView cardView=view.findViewById(R.id.cv);
            BarChart barChart = view.findViewById(R.id.bar_chart_vertical);

            // An empty count is shown and charted as 0. A non-numeric count makes valueOf throw,
            // which ends the loop through the outer catch.
            if(optionResult.isEmpty()){
                optionResult="0";
            }

            int optionValue=Integer.valueOf(optionResult);
            if( optionValue > maxValue){
                maxValue=Integer.parseInt(optionResult);

            }
            chartList.add(barChart);
            BarChartModel item = new BarChartModel();
            if (!optionResult.equals("")) {
                item.setBarValue(Integer.parseInt(optionResult));
            } else {
                item.setBarValue(0);
            }
            // parseColor throws IllegalArgumentException on a colour string it does not recognise,
            // and the outer catch handles that like a parse error.
            item.setBarColor(Color.parseColor(optionColor));
            item.setBarTag(null);
            barChart.addBar(item);
            barChart.addBar(new ArrayList());

            optionValueTxt.setTextColor(Color.parseColor(optionColor));
            optionNameTxt.setTextColor(Color.parseColor(optionColor));
            if(!optionResult.isEmpty()) {
                optionValueTxt.setText(optionResult);
            }else{
                optionValueTxt.setText("0");
            }
            optionNameTxt.setText(optionName);
            RequestOptions imageOptions = new RequestOptions();
            imageOptions.placeholder(R.drawable.no_image);
            imageOptions.error(R.drawable.no_image);

            Glide.with(activity)
                    .applyDefaultRequestOptions(imageOptions)
                    .load(optionImage) //passing url of the image
                    .into(optionImg);
            cardView.setCardBackgroundColor(Color.parseColor(optionColor));

            // With no vote yet, every row shows its card and vote button.
            if (votedOption.equals("")) {
                cardView.setVisibility(View.VISIBLE);
                voteBtn.setVisibility(View.VISIBLE);
            } else if (votedOption.equalsIgnoreCase(String.valueOf(i + 1))) {
                cardView.setVisibility(View.VISIBLE);
                voteBtn.setVisibility(View.VISIBLE);
                voteBtn.setClickable(false);
                voteBtn.setEnabled(false);
                voteBtn.setFocusable(false);
                voteBtn.setFocusableInTouchMode(false);
                txtVoteOrNot.setText("Voted");
                imgVoted.setVisibility(View.VISIBLE);
                imgVoted.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_tick));

            } else {
                // Rows other than the voted one are made INVISIBLE rather than GONE, so they keep
                // their space and the layout does not shift.
                imgVoted.setVisibility(View.GONE);
                voteBtn.setVisibility(View.INVISIBLE);
                cardView.setVisibility(View.INVISIBLE);

            }


            voteBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends optionNo + 1, matching the numbering from 1 that votedOption uses.
                    VoteTask voteTask=new VoteTask(itemPosition,surveyId,String.valueOf(optionNo+1),inflater,container);
                     voteTask.execute();
                }
            });


            container.addView(view);
        }

        // Runs after all rows are built, so each chart is scaled against the overall maximum; e.g.
        // counts of 10, 40 and 25 give every chart a maximum of 40.
        for(int y=0;y<chartList.size();y++){
            BarChart barChart=chartList.get(y);
            barChart.setBarMaxValue(maxValue);
        }

    }catch (JSONException e){
        e.printStackTrace();
    }catch (Exception e){
        e.printStackTrace();
    }
}
}
