/*
 * Fills a RecyclerView with one row per JSON object in the items list, inflating
 * list_chiefminister rows and binding them in bindItem. Each text or image field is shown only
 * when its key exists with a non-empty string, and is hidden otherwise. The static
 * AppUtils.tempLabel selects a mode. When it equals "cm" ignoring case, the read-more link shows,
 * from-dates get a "From " prefix, and tapping read-more opens MainActivity.showDetail.
 * lastPosition carries over between binds so the entry animation can follow the scroll direction.
 */
package com.norbemex.india.election.result.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.norbemex.india.election.result.R;
import com.norbemex.india.election.result.activity.MainActivity;
import com.norbemex.india.election.result.utility.ApiKeys;
import com.norbemex.india.election.result.utility.AppUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ChiefMinisterAdapter extends RecyclerView.Adapter {

    Activity activity;
    /**
     * Stored as passed, not copied, and getItemCount and bindItem read it at each call, so later
     * changes to the caller's list show up in later binds.
     */
    ArrayList<JSONObject> items;
    /**
     * Position of the row bound last. Because it starts at 0, the first bind of row 0 plays
     * down_from_top, since 0 > 0 is false.
     */
    private int lastPosition=0;
    com.google.android.gms.ads.AdRequest adRequest;

    public ChiefMinisterAdapter(Activity activity, ArrayList<JSONObject> items) {
        this.activity = activity;
        this.items = items;
        // Request for Ads
        adRequest = new com.google.android.gms.ads.AdRequest.Builder()
                .build();

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row uses the same layout and holder type.
        return createItemViewHolder(parent, viewType) ;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createItemViewHolder is the only place this adapter makes
        // holders.
        bindItem( (ChiefMinisterAdapter.ChiefMinisterViewHolder)holder ,position);
    }

    public void bindItem(final ChiefMinisterAdapter.ChiefMinisterViewHolder holder, final int position) {
        try {

            //set animation
            // The direction follows scrolling. With lastPosition 4, binding 5 plays
            // up_from_bottom, while binding 3 or rebinding 4 plays down_from_top. This runs before
            // the item is read, so it plays and lastPosition updates even if the JSON fails.
            Animation animation = AnimationUtils.loadAnimation(activity, (position > lastPosition) ? R.anim.up_from_bottom : R.anim.down_from_top);
            holder.itemView.startAnimation(animation);
            lastPosition=position;

            final JSONObject item = items.get(position);

            // Visibility is set in both branches on every bind because a recycled holder keeps
            // whatever state its previous item left.
            if(AppUtils.tempLabel.equalsIgnoreCase("cm")){
                holder.readMore.setVisibility(View.VISIBLE);
            }else{
                holder.readMore.setVisibility(View.GONE);
            }

            // Every optional field follows this pattern. It is shown only when the key exists and
            // its string is non-empty, and it is hidden in both other cases.
            if (item.has(ApiKeys.fromKey)) {

                if(!item.getString(ApiKeys.fromKey).isEmpty()) {
                    holder.fromDate.setVisibility(View.VISIBLE);
                    String fromDate = item.getString(ApiKeys.fromKey);

                    // For a stored value "2018", cm mode shows "From 2018" and any other mode
                    // shows "2018".
                    if(AppUtils.tempLabel.equalsIgnoreCase("cm")){
                        fromDate = "From "+fromDate;
                    }
                    holder.fromDate.setText(fromDate);
                } else{
                    holder.fromDate.setVisibility(View.GONE);
                }
            } else {
                holder.fromDate.setVisibility(View.GONE);
            }

            if (item.has(ApiKeys.stateKey)) {
                if(!item.getString(ApiKeys.stateKey).isEmpty()) {
                    holder.stateName.setVisibility(View.VISIBLE);
                    String state = item.getString(ApiKeys.stateKey);
                    holder.stateName.setText(state);
                }else{
                    holder.stateName.setVisibility(View.GONE);
                }
            } else {
                holder.stateName.setVisibility(View.GONE);
            }

            if (item.has(ApiKeys.nameKey)) {
                if(!item.getString(ApiKeys.nameKey).isEmpty()) {
                    holder.cmName.setVisibility(View.VISIBLE);
                    String cmName = item.getString(ApiKeys.nameKey);
                    holder.cmName.setText(cmName);
                }else{
                    holder.cmName.setVisibility(View.GONE);
                }
            } else {
                holder.cmName.setVisibility(View.GONE);
            }

            if (item.has(ApiKeys.imageKey)) {
                if(!item.getString(ApiKeys.imageKey).isEmpty()) {
                    holder.logo.setVisibility(View.VISIBLE);
                    String imageUrl = item.getString(ApiKeys.imageKey);

                    // The no_image drawable serves both as the placeholder while loading and as
                    // the error image if the URL fails, so a slow or failed load still shows an
                    // image.
                    RequestOptions options = new RequestOptions();
                    options.placeholder(R.drawable.no_image); // resource or drawable
                    options.error(R.drawable.no_image); // resource or drawable
                    Glide.with(activity).applyDefaultRequestOptions(options).load(imageUrl).into(holder.logo);
                }else{
                    holder.logo.setVisibility(View.GONE);
                }
            } else {
                holder.logo.setVisibility(View.GONE);
            }

            if (item.has(ApiKeys.partyKey)) {
                if(!item.getString(ApiKeys.partyKey).isEmpty()) {
                    holder.partyName.setVisibility(View.VISIBLE);
                    String partyName = item.getString(ApiKeys.partyKey);
                    holder.partyName.setText(partyName);
                } else{
                    holder.partyName.setVisibility(View.GONE);
                }
            } else {
                holder.partyName.setVisibility(View.GONE);
            }

            if (item.has(ApiKeys.timeKey)) {
                if(!  item.getString(ApiKeys.timeKey).isEmpty()) {
                    holder.time.setVisibility(View.VISIBLE);
                    String time = item.getString(ApiKeys.timeKey);
                    holder.time.setText(time);
                } else {
                    holder.time.setVisibility(View.GONE);
                }
            } else {
                holder.time.setVisibility(View.GONE);
            }

            // A new listener replaces the old one on each bind and captures this item and holder.
            // The mode is checked again at click time because tempLabel is static and can change
            // after the row was bound.
            holder.readMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if(AppUtils.tempLabel.equalsIgnoreCase("cm")){
                        try {
                            // The name passed is the text currently in cmName, not read again from
                            // the JSON. A missing id key throws and is only logged, so the tap
                            // then does nothing.
                            MainActivity.showDetail(item.getString(ApiKeys.idKey), holder.cmName.getText().toString());
                        }
                        catch (JSONException e){
                            e.printStackTrace();
                        }
                    }
                }
            });


        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    public ChiefMinisterAdapter.ChiefMinisterViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false applies the layout's params while leaving the
        // RecyclerView to attach the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.list_chiefminister, parent, false);
        return new ChiefMinisterAdapter.ChiefMinisterViewHolder(view);
    }


    /**
     * Looks up each child view once per inflated row, so bindItem can reuse the views on every
     * rebind.
     */
    public static class ChiefMinisterViewHolder extends RecyclerView.ViewHolder {

        ImageView logo;
        TextView cmName;
        TextView fromDate;
        TextView stateName;
        TextView partyName;
        TextView time;
        TextView readMore;
        LinearLayout mainLayout;


        public ChiefMinisterViewHolder(final View itemView) {
            super(itemView);
            mainLayout=itemView.findViewById(R.id.llMain);
            logo=itemView.findViewById(R.id.ivLogo);
            cmName=itemView.findViewById(R.id.tvCMName);
            fromDate=itemView.findViewById(R.id.tvFromDate);
            stateName=itemView.findViewById(R.id.tvStateName);
            partyName=itemView.findViewById(R.id.tvPartyName);
            time=itemView.findViewById(R.id.tvTime);
            readMore=itemView.findViewById(R.id.tvReadMore);
        }
    }
}
