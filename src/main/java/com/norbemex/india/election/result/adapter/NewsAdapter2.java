/*
 * Feeds a RecyclerView of video entries, each shown as a card with a title, a time and a Glide
 * thumbnail. Tapping a card stores its URL and title in public static fields and opens
 * VideoPlayActivity. Callers append rows with addItem or addItems, and call addProgress to append
 * an empty placeholder, which is reported as a progress row while showProgress is true;
 * removeProgress drops it. The item list and context are static, so all instances share them, and
 * constructing a new adapter empties the list for every instance.
 */
package com.norbemex.india.election.result.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.norbemex.india.election.result.R;
import com.norbemex.india.election.result.activity.VideoPlayActivity;
import com.norbemex.india.election.result.utility.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NewsAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int ITEM = 0;
    private static final int PROGRESS = 1;
    /**
     * Static, so it is shared by all instances; the constructor replaces it with a new empty list.
     */
    private static List<VideoItem> items;
    private static Context context;
    public static Activity activity;
    /**
     * Written just before VideoPlayActivity is started, so this and videoTitle hold the most
     * recently tapped video; both start as "".
     */
    public static String videoUrl = "";
    public static String videoTitle = "";
    /**
     * While true, the last position is reported as the progress row, whatever item sits there.
     */
    private boolean showProgress = false;
    public ArrayList<HashMap<String, String>> rows = new ArrayList<>();
    List<com.google.android.gms.ads.formats.NativeAd> adItems = new ArrayList<>();
    public int adInterval = 4;
    public int adCount = 0;
    public NewsAdapter2(Context context, Activity act) {
        this.context = context;
        this.activity = act;
        items = new ArrayList<>();
        rows = new ArrayList<>();
        adItems = new ArrayList();
    }

    @Override
    public int getItemCount() {
        // Falls back to 0 when the list is null, so RecyclerView sees an empty list.
        int size = 0;
        try {
            if (items != null) {
                size = items.size();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return size;
    }

    @Override
    public int getItemViewType(int position) {
        int viewtype = 0;
        try {
            // Only the last position can be a progress row, and only while showProgress is set;
            // e.g. with 11 items and the flag on, position 10 is PROGRESS and 0 to 9 are ITEM.
            viewtype = (position == items.size() - 1 && showProgress) ? PROGRESS : ITEM;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return viewtype;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A failed inflate leaves this null.
        RecyclerView.ViewHolder viewHolder = null;
        try {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            switch (viewType) {
                case ITEM:
                    viewHolder = createNewsHolder(parent, inflater);
                    break;
                case PROGRESS:
                    View viewProgress = inflater.inflate(R.layout.item_progress, parent, false);
                    viewHolder = new ProgressViewHolder(viewProgress);
                    break;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return viewHolder;
    }

    private int lastPosition;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            final VideoItem video = items.get(position);
            switch (getItemViewType(position)) {
                case ITEM:
                    NewsViewHolder newsHolder = (NewsViewHolder) holder;
                    // A title equal to "test" hides both the card and the spinner, leaving an
                    // empty row. A null title throws here, and the catch skips the rest of the
                    // bind, including the animation.
                    if (!video.getTitle().equals("test")) {
                        newsHolder.progressBar.setVisibility(View.GONE);
                        newsHolder.card.setVisibility(View.VISIBLE);
                        newsHolder.newsTitle.setText(video.getTitle());
                        newsHolder.time.setText(video.getTime());
                        //loading image
                        RequestOptions options = new RequestOptions();
                        options.placeholder(R.drawable.no_image);
                        options.error(R.drawable.no_image);
                        Glide.with(context)
                                .applyDefaultRequestOptions(options)
                                .load(video.getImage()) //passing url of the image
                                .into(newsHolder.logoImage);
                        newsHolder.mainLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Both fields are set before startActivity, so they already hold
                                // this video's values when VideoPlayActivity is launched.
                                AppUtils.countFullscreenAd(context);
                                videoUrl = video.getVideoUrl();
                                videoTitle = video.getTitle();
                                Intent new_intent = new Intent(activity, VideoPlayActivity.class);
                                activity.startActivity(new_intent);
                            }
                        });
                        newsHolder.adContainer.setVisibility(View.GONE);
                    } else {
                        newsHolder.card.setVisibility(View.GONE);
                        newsHolder.progressBar.setVisibility(View.GONE);
                    }


                    break;
                case PROGRESS:
                    break;
            }
            // Binding a position past the last bound one slides up from the bottom, otherwise down
            // from the top; e.g. binding 5 after 4 uses up_from_bottom, and binding 3 after 4 uses
            // down_from_top.
            Animation animation = AnimationUtils.loadAnimation(context, (position > lastPosition) ? R.anim.up_from_bottom : R.anim.down_from_top);
            holder.itemView.startAnimation(animation);
            lastPosition = position;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Holds the views of the list_video layout, looked up once when the row is inflated.
     */
    protected class NewsViewHolder extends RecyclerView.ViewHolder {
        public TextView newsTitle, fromSource;
        public ImageView fromImage, logoImage;
        public LinearLayout mainLayout;
        public FrameLayout adContainer;
        public CardView card;
        public TextView time;
        public ProgressBar progressBar;

        public NewsViewHolder(View v) {
            super(v);
            mainLayout = v.findViewById(R.id.llMain);
            fromImage = v.findViewById(R.id.ivFrom);
            logoImage = v.findViewById(R.id.ivLogo);
            newsTitle = v.findViewById(R.id.tvNews);
            time = v.findViewById(R.id.tvTime);
            fromSource = v.findViewById(R.id.tvFrom);
            adContainer = v.findViewById(R.id.fl_adplaceholder);
            card = v.findViewById(R.id.cv);
            progressBar = v.findViewById(R.id.prg);
        }
    }

    protected class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressViewHolder(View v) {
            super(v);
        }
    }

    private RecyclerView.ViewHolder createNewsHolder(ViewGroup parent, LayoutInflater inflater) {
        RecyclerView.ViewHolder viewHolder = null;
        try {
            View viewItem = inflater.inflate(R.layout.list_video, parent, false);
            viewHolder = new NewsViewHolder(viewItem);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return viewHolder;
    }

    /*
    Items Manipulation Methods. Add,remove,etc
     */
    public void addItem(VideoItem item) {
        items.add(item);
        // Notifies only the appended position, so existing rows are not rebound.
        notifyItemInserted(items.size() - 1);
    }

    public void addItems(List<VideoItem> postItems) {
        // Inserts and notifies one item at a time, so a list of n items sends n insert
        // notifications.
        for (VideoItem item : postItems) {
            addItem(item);
        }
    }

    public void removeItem(VideoItem item) {
        try {
            // VideoItem does not override equals, so this matches the same instance rather than an
            // item with equal fields. A miss gives -1, and nothing changes.
            int position = items.indexOf(item);
            if (position > -1) {
                items.remove(position);
                notifyItemRemoved(position);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void clearItems() {
        try {
            // Cleared first, so the rows left during removal are not reported as a progress row.
            showProgress = false;
            // Removes from the front one at a time, with one removal notification each; on an
            // empty list the loop does not run.
            while (getItemCount() > 0) {
                removeItem(getItem(0));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void addProgress() {
        try {
            // Set before the placeholder is appended, so the new last position reads as PROGRESS;
            // the placeholder's fields are all null.
            showProgress = true;
            addItem(new VideoItem());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public VideoItem getItem(int position) {
        return items.get(position);
    }

    public void removeProgress() {
        try {
            showProgress = false;
            // Removes the last item whether or not it is the placeholder. On an empty list the
            // index is -1, the get throws and the catch logs it, and the flag stays cleared.
            int position = items.size() - 1;
            VideoItem item = getItem(position);
            if (item != null) {
                items.remove(position);
                notifyItemRemoved(position);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
