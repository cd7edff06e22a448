/*
 * Shows timeline entries from a list of JSON objects, one row per object, reading the image URL,
 * detail text, time and source from vTImg, vTDetail, vTTime and vTSource. The list is kept by
 * reference, so the caller changes it and notifies the adapter itself.
 */
package com.norbemex.india.election.result.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.norbemex.india.election.result.R;
import com.norbemex.india.election.result.utility.ProportionalImageView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class TimelineAdapter extends RecyclerView.Adapter {

    Activity activity;
    ArrayList<JSONObject> items;

    public TimelineAdapter(Activity activity, ArrayList<JSONObject> timelineListItems) {
        this.activity = activity;
        items = timelineListItems;
    }

    @Override
    public int getItemCount() {

        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        // There is one row layout, so the type is passed along but never used to pick one.
        return createTimelineHolder(parent, type);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
       bindItem((TimelineViewHolder) holder, position);


    }

    public void bindItem(TimelineViewHolder holder, int position) {

        try {


            // A missing key makes getString throw, which stops binding there and leaves the
            // remaining views as the recycled holder had them.
            JSONObject jsonObject = items.get(position);

            String imageUrl = jsonObject.getString("vTImg");
            String title = jsonObject.getString("vTDetail");
            String time = jsonObject.getString("vTTime");
            String source = jsonObject.getString("vTSource");

            // Spaces are encoded so that Glide receives a valid URL; e.g. "a b.jpg" becomes
            // "a%20b.jpg".
            imageUrl = imageUrl.replace(" ", "%20");
            // A line break is added after each space, so "10:30 AM" shows "10:30 " above "AM".
            time = time.replace(" ", " \n");
            holder.time.setText(time);
            holder.title.setText(title);
            holder.source.setText(source);
            // getString returns a JSON null as the text "null", so an entry without an image hides
            // the image view rather than showing the placeholder.
            if (!imageUrl.equals("null")) {
                holder.image.setVisibility(View.VISIBLE);
                RequestOptions options = new RequestOptions();
                options.placeholder(R.drawable.no_image);
                options.error(R.drawable.no_image);

                Glide.with(activity)
                        .applyDefaultRequestOptions(options)
                        .load(imageUrl) //passing url of the image
                        .into(holder.image);


            } else {

                holder.image.setVisibility(View.GONE);
            }


        } catch (JSONException ex) {
            ex.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    public TimelineViewHolder createTimelineHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_timeline, parent,false);
        return new TimelineViewHolder(itemView);
    }

    public static class TimelineViewHolder extends RecyclerView.ViewHolder {
        public ProportionalImageView image;
        public TextView time, title, source;

        public TimelineViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.ivImage);
            title = itemView.findViewById(R.id.tvTitle);
            time = itemView.findViewById(R.id.tvTime);
            source = itemView.findViewById(R.id.tvSource);
        }
    }
}
