/*
 * Drives a RecyclerView of news cards that can end in a loading row. Callers append items with
 * addItem or addItems. showLoading appends a blank placeholder, which getItemViewType turns into
 * the progress row while isLoading is set, and hideLoading or clear takes it away again. Binding
 * fills the card text and loads the logo through Glide, then slides each row in by scroll
 * direction. A tap stores the item's id in the static selectedNewsId before asking MainActivity to
 * show the latest news. The item list and the context are static, so each new adapter replaces
 * them for every instance.
 */
package com.norbemex.india.election.result.adapter;

import android.app.Activity;
import android.content.Context;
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
import com.norbemex.india.election.result.activity.MainActivity;
import com.norbemex.india.election.result.utility.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    List<com.google.android.gms.ads.formats.NativeAd> nativeAds = new ArrayList<>();
    public static Activity activity;
    public static String selectedNewsId = "";
    public ArrayList<HashMap<String, String>> newsData = new ArrayList<>();
    public int adInterval = 4;
    public int adCounter = 0;
    private boolean isLoading = false;
    /**
     * Static and reassigned by the constructor, so the list a newer adapter creates is also the
     * one any earlier instance reads and changes.
     */
    private static List<NewsItem> items;
    private static Context context;
    /**
     * The position bound most recently. It starts at 0 and decides the slide-in direction of the
     * next bound row.
     */
    private int lastPosition;


    public NewsAdapter(Context context, Activity activity) {
        NewsAdapter.context = context;
        NewsAdapter.activity = activity;
        items = new ArrayList<>();
        newsData = new ArrayList<>();
        nativeAds = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        try {
            return items != null ? items.size() : 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        try {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            // getItemViewType only yields 0 or 1; any other viewType leaves viewHolder null.
            switch (viewType) {
                case 0:
                    viewHolder = createNewsViewHolder(parent, inflater);
                    break;
                case 1:
                    View viewProgress = inflater.inflate(R.layout.item_progress, parent, false);
                    viewHolder = new ProgressViewHolder(viewProgress);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return viewHolder;
    }

    private RecyclerView.ViewHolder createNewsViewHolder(ViewGroup parent, LayoutInflater inflater) {
        RecyclerView.ViewHolder viewHolder = null;
        try {
            View viewItem = inflater.inflate(R.layout.list_news, parent, false);
            viewHolder = new NewsViewHolder(viewItem);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        try {
            // The item is fetched before the type check, so a progress row also needs a valid
            // index. For type 1 nothing is bound beyond the animation below.
            final NewsItem item = items.get(position);

            if (getItemViewType(position) == 0) {
                final NewsViewHolder newsHolder = (NewsViewHolder) holder;
                // Items titled "test" are not shown
                if (!item.getNews().equals("test")) {
                    // Holders are recycled, so a card collapsed earlier for a "test" item must be
                    // made visible again here, and the spinner hidden.
                    newsHolder.progressBar.setVisibility(View.GONE);
                    newsHolder.cardView.setVisibility(View.VISIBLE);
                    newsHolder.newsText.setText(item.getNews());
                    newsHolder.timeText.setText(item.getTime());
                    // The placeholder and the error image are both no_image, so a slow logo load
                    // and a failed one show the same picture.
                    RequestOptions requestOptions = new RequestOptions();
                    requestOptions.placeholder(R.drawable.no_image);
                    requestOptions.error(R.drawable.no_image);
                    Glide.with(context).applyDefaultRequestOptions(requestOptions).load(item.getLogo()).into(newsHolder.logo);
                    newsHolder.sourceText.setText(item.getSource());
                    newsHolder.mainLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            AppUtils.countFullscreenAd(context);
                            // selectedNewsId is set before showLatestNews is called, so the id
                            // is already in place when that call runs.
                            selectedNewsId = item.getNewsId();
                            MainActivity.showLatestNews();
                        }
                    });
                    // News cards always hide the ad slot, whatever a recycled holder showed
                    // before.
                    newsHolder.adPlaceholder.setVisibility(View.GONE);
                } else {
                    // The row keeps its place in the list; only its card and spinner collapse.
                    newsHolder.cardView.setVisibility(View.GONE);
                    newsHolder.progressBar.setVisibility(View.GONE);
                }
            }
            // Scrolling forward binds higher positions, so rows rise from the bottom; going back
            // binds lower ones, which drop from the top. Example: after position 5, binding 6 uses
            // up_from_bottom and binding 4 uses down_from_top.
            Animation animation = AnimationUtils.loadAnimation(context, (position > lastPosition) ? R.anim.up_from_bottom : R.anim.down_from_top);
            holder.itemView.startAnimation(animation);
            lastPosition = position;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with five items after showLoading, only position 4 is type 1; once isLoading is
        // false, the same row binds as a news card.
        try {
            // The last item is the progress row while loading
            return (position == items.size() - 1 && isLoading) ? 1 : 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public void addItem(NewsItem news) {
        items.add(news);
        // Only the new last index is notified, so existing rows keep their views.
        notifyItemInserted(items.size() - 1);
    }

    public void addItems(List<NewsItem> newsList) {
        // Each item is announced on its own, so adding n items sends n single-insert
        // notifications.
        for (NewsItem news : newsList) {
            addItem(news);
        }
    }

    public void removeItem(NewsItem news) {
        try {
            // indexOf matches by equals, so the first equal item is removed; an item not in the
            // list is ignored.
            int position = items.indexOf(news);
            if (position > -1) {
                items.remove(position);
                notifyItemRemoved(position);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void clear() {
        try {
            // isLoading is dropped first, so the placeholder, if present, is removed like any
            // other item.
            isLoading = false;
            // Removes from the front one item at a time, each with its own notifyItemRemoved(0).
            while (getItemCount() > 0) {
                removeItem(getItem(0));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showLoading() {
        try {
            isLoading = true;
            // The blank item becomes the progress row because it is last and isLoading is now
            // true. An item added after it takes the last position, and the blank one would then
            // bind as type 0.
            addItem(new NewsItem());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public NewsItem getItem(int position) {
        return items.get(position);
    }

    public void hideLoading() {
        try {
            isLoading = false;
            // Removes the last row whatever it holds, so it relies on showLoading having added the
            // placeholder. On an empty list getItem(-1) throws and the catch swallows it, with
            // isLoading already false.
            int position = items.size() - 1;
            NewsItem item = getItem(position);
            if (item != null) {
                items.remove(position);
                notifyItemRemoved(position);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds the list_news views, looked up once per inflated row so binding does no searching.
     */
    protected class NewsViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout mainLayout;
        public FrameLayout adPlaceholder;
        public TextView timeText;
        public TextView newsText;
        public TextView sourceText;
        public ImageView sourceIcon;
        public ImageView logo;
        public CardView cardView;
        public ProgressBar progressBar;

        public NewsViewHolder(View itemView) {
            super(itemView);
            mainLayout = itemView.findViewById(R.id.llMain);
            sourceIcon = itemView.findViewById(R.id.ivFrom);
            logo = itemView.findViewById(R.id.ivLogo);
            newsText = itemView.findViewById(R.id.tvNews);
            timeText = itemView.findViewById(R.id.tvTime);
            sourceText = itemView.findViewById(R.id.tvFrom);
            adPlaceholder = itemView.findViewById(R.id.fl_adplaceholder);
            cardView = itemView.findViewById(R.id.cv);
            progressBar = itemView.findViewById(R.id.prg);
        }
    }

    /**
     * The progress row has nothing to bind; its layout alone shows the loading state.
     */
    protected class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressViewHolder(View itemView) {
            super(itemView);
        }
    }
}
