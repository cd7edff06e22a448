/*
 * Fills a RecyclerView with one election-result row per JSON object. Each row shows a
 * year-and-name title, a seat total and three party lines made of name, seats and vote share.
 * bindItem reads the item at the bound position, sets each present field and colors each party
 * line from its color string. Only then does it play an entry animation, chosen by comparing the
 * position with lastPosition. Color strings go through Color.parseColor, and an empty string falls
 * back to the colorSecondaryText resource.
 */
package com.norbemex.india.election.result.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.norbemex.india.election.result.R;
import com.norbemex.india.election.result.utility.ApiKeys;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class LokSabhaAdapter extends RecyclerView.Adapter {

    /**
     * Used to load the animations and to resolve the fallback color resource.
     */
    Activity activity;
    /**
     * Stored as passed, not copied, and each bind reads the current contents by position.
     */
    ArrayList<JSONObject> items;
    com.google.android.gms.ads.AdRequest adRequest;
    /**
     * Starts at 0, so the first bind of row 0 plays down_from_top because 0 > 0 is false.
     */
    private int lastPosition = 0;

    public LokSabhaAdapter(Activity activity, ArrayList<JSONObject> items) {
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
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createItemViewHolder is the only place this adapter makes
        // holders.
        bindItem((LokSabhaViewHolder) holder, position);
    }

    /**
     * Each field is written only when its key exists. A missing key leaves the view untouched, so
     * a recycled row keeps the value from the item previously bound there; the third party's row
     * is emptied first, since an item may have no third party.
     */
    public void bindItem(final LokSabhaViewHolder holder, int position) {
        try {
            JSONObject item = items.get(position);

            // Both keys are needed for the title. Year "2014" and name "General" give "2014 -
            // General".
            if (item.has(ApiKeys.electionYearKey) && item.has(ApiKeys.nameKey)) {
                String name = item.getString(ApiKeys.nameKey);
                String year = item.getString(ApiKeys.electionYearKey);
                name = year + " - " + name;

                holder.title.setText(name);
            }
            if (item.has(ApiKeys.seatKey)) {
                String seat = item.getString(ApiKeys.seatKey);
                // A seat value "10" is shown as "10 Seat", with no plural handling.
                holder.seat.setText(seat + " Seat");
            }

            if (item.has(ApiKeys.firstPartyKey)) {
                String fPSRes = item.getString(ApiKeys.firstPartyKey);
                holder.fromParty.setText(fPSRes);
            }
            if (item.has(ApiKeys.firstSeatKey)) {
                String fPSSeat = item.getString(ApiKeys.firstSeatKey);
                holder.fromSeat.setText(fPSSeat);
            }
            if (item.has(ApiKeys.firstVoteKey)) {
                String fPSVote = item.getString(ApiKeys.firstVoteKey);
                // A percent sign is appended, so "31.5" shows as "31.5%", and a value that already
                // carries one would show two.
                holder.fromVote.setText(fPSVote + "%");
            }
            // The color goes on the name and vote text but on the seat background, so the seat
            // appears as a colored block. Color.parseColor accepts forms such as "#RRGGBB" or
            // "#AARRGGBB" and throws IllegalArgumentException otherwise. The general catch then
            // ends the bind, which skips the remaining parties and the animation.
            if (item.has(ApiKeys.firstColorKey)) {
                String fColor = item.getString(ApiKeys.firstColorKey);
                if (!fColor.isEmpty()) {
                    holder.fromParty.setTextColor(Color.parseColor(fColor));
                    holder.fromSeat.setBackgroundColor(Color.parseColor(fColor));
                    holder.fromVote.setTextColor(Color.parseColor(fColor));
                } else {
                    // An empty color string sets colorSecondaryText on all three views, replacing
                    // whatever colors the recycled row had.
                    holder.fromParty.setTextColor(activity.getResources().getColor(R.color.colorSecondaryText));
                    holder.fromSeat.setBackgroundColor(activity.getResources().getColor(R.color.colorSecondaryText));
                    holder.fromVote.setTextColor(activity.getResources().getColor(R.color.colorSecondaryText));
                }
            }


            // The second party line follows the same rules as the first.
            if (item.has(ApiKeys.secondPartyKey)) {
                String SPSRes = item.getString(ApiKeys.secondPartyKey);
                holder.secondParty.setText(SPSRes);
            }
            if (item.has(ApiKeys.secondSeatKey)) {
                String SPSSeat = item.getString(ApiKeys.secondSeatKey);
                holder.secondSeat.setText(SPSSeat);
            }
            if (item.has(ApiKeys.secondVoteKey)) {
                String SPSVote = item.getString(ApiKeys.secondVoteKey);
                holder.secondVote.setText(SPSVote + "%");
            }
            if (item.has(ApiKeys.secondColorKey)) {
                String sColor = item.getString(ApiKeys.secondColorKey);
                if (!sColor.isEmpty()) {
                    holder.secondParty.setTextColor(Color.parseColor(sColor));
                    holder.secondSeat.setBackgroundColor(Color.parseColor(sColor));
                    holder.secondVote.setTextColor(Color.parseColor(sColor));
                } else {
                    holder.secondParty.setTextColor(activity.getResources().getColor(R.color.colorSecondaryText));
                    holder.secondSeat.setBackgroundColor(activity.getResources().getColor(R.color.colorSecondaryText));
                    holder.secondVote.setTextColor(activity.getResources().getColor(R.color.colorSecondaryText));
                }
            }

            // Resetting the background to TRANSPARENT keeps a colored seat block from a previous
            // item from showing when there is no third party. Text colors are not reset, which
            // shows nothing while the texts are empty.
            holder.thirdParty.setText("");
            holder.thirdSeat.setText("");
            holder.thirdSeat.setBackgroundColor(Color.TRANSPARENT);
            holder.thirdVote.setText("");
            if (item.has(ApiKeys.thirdPartyKey)) {
                String TPSRes = item.getString(ApiKeys.thirdPartyKey);
                holder.thirdParty.setText(TPSRes);
            }
            if (item.has(ApiKeys.thirdSeatKey)) {
                String TPSSeat = item.getString(ApiKeys.thirdSeatKey);
                holder.thirdSeat.setText(TPSSeat);
            }
            if (item.has(ApiKeys.thirdVoteKey)) {
                String TPSVote = item.getString(ApiKeys.thirdVoteKey);
                holder.thirdVote.setText(TPSVote + "%");
            }
            // The color is set only when this key exists. Without it, the seat background stays
            // transparent even if the party, seat or vote text was filled.
            if (item.has(ApiKeys.thirdColorKey)) {
                String tColor = item.getString(ApiKeys.thirdColorKey);
                if (!tColor.isEmpty()) {

                    holder.thirdParty.setTextColor(Color.parseColor(tColor));
                    holder.thirdSeat.setBackgroundColor(Color.parseColor(tColor));
                    holder.thirdVote.setTextColor(Color.parseColor(tColor));
                } else {
                    holder.thirdParty.setTextColor(activity.getResources().getColor(R.color.colorSecondaryText));
                    holder.thirdSeat.setBackgroundColor(activity.getResources().getColor(R.color.colorSecondaryText));
                    holder.thirdVote.setTextColor(activity.getResources().getColor(R.color.colorSecondaryText));
                }
            }

            //Set Animation for listview
            // This runs last, so an exception earlier in bindItem skips the animation and leaves
            // lastPosition unchanged. With lastPosition 4, binding 5 plays up_from_bottom and
            // binding 3 plays down_from_top.
            Animation animation = AnimationUtils.loadAnimation(activity, (position > lastPosition) ? R.anim.up_from_bottom : R.anim.down_from_top);
            holder.itemView.startAnimation(animation);
            lastPosition = position;
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public LokSabhaViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false applies the layout's params while leaving the
        // RecyclerView to attach the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.list_loksabha, parent, false);
        return new LokSabhaViewHolder(view);
    }


    /**
     * Holds the eleven TextViews of a list_loksabha row, looked up once per inflated view.
     */
    public static class LokSabhaViewHolder extends RecyclerView.ViewHolder {

        TextView title;
        TextView seat;
        TextView fromParty;
        TextView fromSeat;
        TextView fromVote;
        TextView secondParty;
        TextView secondSeat;
        TextView secondVote;
        TextView thirdParty;
        TextView thirdSeat;
        TextView thirdVote;

        public LokSabhaViewHolder(final View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.tvTitle);
            seat = itemView.findViewById(R.id.tvSeat);
            fromParty = itemView.findViewById(R.id.tvFParty);
            fromSeat = itemView.findViewById(R.id.tvFSeat);
            fromVote = itemView.findViewById(R.id.tvFVote);
            secondParty = itemView.findViewById(R.id.tvSParty);
            secondSeat = itemView.findViewById(R.id.tvSSeat);
            secondVote = itemView.findViewById(R.id.tvSVote);
            thirdParty = itemView.findViewById(R.id.tvTParty);
            thirdSeat = itemView.findViewById(R.id.tvTSeat);
            thirdVote = itemView.findViewById(R.id.tvTVote);
        }
    }
}
