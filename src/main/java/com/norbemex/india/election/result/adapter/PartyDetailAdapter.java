/*
 * Lists party results from JSON objects as small rows, each a colour swatch and a "name - total"
 * label. Each bind first slides the row in by scroll direction, then reads the name, colour and
 * total from its object. ResultAdapter gives it a copy of one state's party array for its nested
 * grid.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norbemex.india.election.result.R;
import com.norbemex.india.election.result.utility.ApiKeys;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class PartyDetailAdapter extends RecyclerView.Adapter {

     ArrayList<JSONObject> items;
     Activity activity;
    /**
     * The position bound last, compared with the next one to pick the animation.
     */
    private int lastPosition;

    public PartyDetailAdapter(Activity activity, ArrayList<JSONObject> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createDetailHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindDetailHolder((PartyDetailViewHolder) holder, position);
    }

    public void bindDetailHolder(PartyDetailViewHolder holder, int position) {
        try {
            // Runs before parsing, so even a row whose JSON fails still animates.
            Animation animation = AnimationUtils.loadAnimation(activity, (position > lastPosition) ? R.anim.up_from_bottom : R.anim.down_from_top);
            holder.itemView.startAnimation(animation);
            lastPosition = position;

            JSONObject jsonObject = items.get(position);
            String partyName = jsonObject.getString(ApiKeys.resultPartyNameKey);
            String partyColor = jsonObject
                    .getString(ApiKeys.partyColorKey);
            // The total arrives as a string and may carry a fraction; text that is not a number
            // makes Float.valueOf throw NumberFormatException, which lands in the second catch.
            float resultTotal = Float.valueOf(jsonObject
                    .getString(ApiKeys.resultTotalKey));

            // Any earlier failure (a missing key, a bad number, or a colour string that parseColor
            // rejects) skips both setters. A recycled row then keeps the previous party's colour
            // and text.
            holder.icon.setBackgroundColor(Color.parseColor(partyColor));
            // Example: a total of "7.5" rounds to 8, giving "Name - 8"; Math.round on a float
            // returns an int, so no decimal point appears.
            holder.label.setText(partyName + " - " + String.valueOf(Math.round(resultTotal)));

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public PartyDetailViewHolder createDetailHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_partydetail, parent, false);
        return new PartyDetailViewHolder(view);
    }

    /**
     * Static, so it holds no reference to the adapter; the views are looked up once per inflated
     * row.
     */
    public static class PartyDetailViewHolder extends RecyclerView.ViewHolder {
         LinearLayout mainLayout;
         ImageView icon;
         TextView label;

        public PartyDetailViewHolder(View itemView) {
            super(itemView);
            mainLayout = itemView.findViewById(R.id.llMain);
            icon = itemView.findViewById(R.id.ivItem);
            label = itemView.findViewById(R.id.tvItem);
        }
    }
}
