/*
 * Shows one party summary row per JSON object: logo, name, lead, wins, a previous-result line and
 * a counter. bindPartyHolder reads seven strings under ApiKeys names and hands them to the static
 * showParty, which sets the texts and starts a Glide load of the logo. PartyAdapter reuses both
 * showParty and PartySummaryViewHolder for typed data. Rows slide in by scroll direction, compared
 * against the last bound position.
 */
package com.norbemex.india.election.result.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.norbemex.india.election.result.R;
import com.norbemex.india.election.result.utility.ApiKeys;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class PartySummaryAdapter extends RecyclerView.Adapter {

     ArrayList<JSONObject> items;
     Context context;
    private int lastPosition;

    public PartySummaryAdapter(Context context, ArrayList<JSONObject> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createPartyHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindPartyHolder((PartySummaryViewHolder) holder, position);
    }

    public void bindPartyHolder(PartySummaryViewHolder holder, int position) {
        try {
            // The animation starts before parsing, so it plays even when the row's JSON is
            // incomplete.
            Animation animation = AnimationUtils.loadAnimation(context, (position > lastPosition) ? R.anim.up_from_bottom : R.anim.down_from_top);
            holder.itemView.startAnimation(animation);
            lastPosition = position;

            // getString throws JSONException on a missing key, and all seven values are read
            // before showParty runs. One absent field therefore leaves the recycled row showing
            // its previous party's content.
            JSONObject jsonObject = items.get(position);
            // The value under detailUrlKey is the one loaded as the logo image.
            String detailUrl = jsonObject.getString(ApiKeys.detailUrlKey);
            String partyName = jsonObject.getString(ApiKeys.partyNameKey);
            String ahead = jsonObject
                    .getString(ApiKeys.aheadKey);
            String win = jsonObject
                    .getString(ApiKeys.winKey);
            String total = jsonObject
                    .getString(ApiKeys.totalKey);
            String lastResult = jsonObject.getString(ApiKeys.lastResultKey);
            String last = jsonObject
                    .getString(ApiKeys.lastKey);

            showParty(holder, context, detailUrl, partyName, ahead, win, total, lastResult, last);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills one party row; PartyAdapter shows its rows through this too.
     */
    public static void showParty(PartySummaryViewHolder holder, Context context, String detailUrl, String partyName,
                                 String ahead, String win, String total, String lastResult, String last) {
        // Values are shown as given, with no number parsing. Example: ahead "12" gives "Lead :
        // 12", and last "Prev" with lastResult "40" gives "Prev Result : 40".
        holder.partyName.setText(partyName);
        holder.leadText.setText("Lead : " + ahead);
        holder.winText.setText("Won : " + win);
        holder.resultText.setText(last + " Result : " + lastResult);
        // The total goes in bare, with no label.
        holder.counterText.setText(total);

        // The placeholder and the error drawable are both no_image, so a logo that fails looks the
        // same as one still loading.
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.placeholder(R.drawable.no_image);
        requestOptions.error(R.drawable.no_image);
        // Glide.with(context) ties the request to that context's lifecycle.
        Glide.with(context).applyDefaultRequestOptions(requestOptions).load(detailUrl).into(holder.logo);
    }

    public PartySummaryViewHolder createPartyHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_party, parent, false);
        return new PartySummaryViewHolder(view);
    }

    /**
     * Public and static so PartyAdapter.PartyViewHolder can extend it and showParty can fill
     * either kind.
     */
    public static class PartySummaryViewHolder extends RecyclerView.ViewHolder {
         public ImageView logo;
         public TextView partyName;
         public TextView leadText;
         public TextView winText;
         public TextView resultText;
         public TextView counterText;

        public PartySummaryViewHolder(View itemView) {
            super(itemView);
            logo = itemView.findViewById(R.id.ivLogo);
            partyName = itemView.findViewById(R.id.tvPartyName);
            leadText = itemView.findViewById(R.id.tvLead);
            winText = itemView.findViewById(R.id.tvWin);
            resultText = itemView.findViewById(R.id.tvResult);
            counterText = itemView.findViewById(R.id.tvCounter);
        }
    }
}
