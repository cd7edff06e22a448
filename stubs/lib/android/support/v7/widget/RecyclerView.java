// Stand-in for the support library's RecyclerView: a vertical ScrollView holding one vertical
// LinearLayout, with a holder created and bound for every adapter position (no recycling).
// A grid layout manager groups its items into horizontal rows of spanCount equal cells.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the support library's RecyclerView, a ViewGroup that creates and recycles views only for
 * visible items, this stub extends ScrollView and keeps one bound holder for every adapter
 * position.
 */
public class RecyclerView extends ScrollView {

    private final LinearLayout content;
    private final List<ViewHolder> holders = new ArrayList<>();
    private final List<OnScrollListener> scrollListeners = new ArrayList<>();
    private LayoutManager layoutManager;
    private Adapter adapter;
    private ItemAnimator itemAnimator;
    private boolean hasFixedSize;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        addView(content, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));
    }

    public void setLayoutManager(LayoutManager layout) {
        layoutManager = layout;
        if (layout != null) {
            layout.recyclerView = this;
        }
        layoutRows();
    }

    public void setAdapter(Adapter newAdapter) {
        if (adapter != null && adapter.recyclerView == this) {
            adapter.recyclerView = null;
        }
        adapter = newAdapter;
        holders.clear();
        if (adapter != null) {
            adapter.recyclerView = this;
            for (int i = 0; i < adapter.getItemCount(); i++) {
                holders.add(createHolder(i));
            }
        }
        layoutRows();
    }

    public Adapter getAdapter() {
        return adapter;
    }

    /**
     * The animator is stored but never used here, so inserted and removed rows appear at once; the
     * real RecyclerView animates such changes through its item animator.
     */
    public void setItemAnimator(ItemAnimator animator) {
        itemAnimator = animator;
    }

    /**
     * Ignored in this stub; the real RecyclerView uses it to skip re-measuring itself when adapter
     * contents change.
     */
    public void setHasFixedSize(boolean fixedSize) {
        hasFixedSize = fixedSize;
    }

    public void addOnScrollListener(OnScrollListener listener) {
        scrollListeners.add(listener);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Listeners hear only changes of the scroll offset and never get onScrollStateChanged; the
        // real RecyclerView also reports scroll state changes and calls onScrolled with 0, 0 when
        // a layout changes the visible range.
        for (OnScrollListener listener : new ArrayList<>(scrollListeners)) {
            listener.onScrolled(this, l - oldl, t - oldt);
        }
    }

    // Whether the item at this adapter position is at least partly inside the viewport.
    boolean isItemVisible(int position) {
        View view = holders.get(position).itemView;
        ViewParent parent = view.getParent();
        if (parent == null || view.getHeight() == 0) {
            return false;
        }
        int top = content.getTop() + view.getTop();
        if (parent != content) {
            top += ((View) parent).getTop();
        }
        int bottom = top + view.getHeight();
        return bottom > getScrollY() && top < getScrollY() + getHeight();
    }

    int holderCount() {
        return holders.size();
    }

    private ViewHolder createHolder(int position) {
        int viewType = adapter.getItemViewType(position);
        ViewHolder holder = adapter.onCreateViewHolder(this, viewType);
        holder.itemViewType = viewType;
        holder.params = holder.itemView.getLayoutParams();
        adapter.onBindViewHolder(holder, position);
        return holder;
    }

    private int spanCount() {
        return layoutManager instanceof LinearLayoutManager
                ? ((LinearLayoutManager) layoutManager).spanCount() : 1;
    }

    // Puts every holder's view into the list again: straight into the list with one span,
    // otherwise into rows of spanCount cells.
    private void layoutRows() {
        // Running view animations are cleared first: a view removed mid-animation would stay
        // behind in its old parent until the animation ended.
        for (int i = 0; i < content.getChildCount(); i++) {
            View child = content.getChildAt(i);
            if (child instanceof Row) {
                Row oldRow = (Row) child;
                for (int j = 0; j < oldRow.getChildCount(); j++) {
                    oldRow.getChildAt(j).clearAnimation();
                }
                oldRow.removeAllViews();
            }
            child.clearAnimation();
        }
        content.removeAllViews();
        int spanCount = spanCount();
        Row row = null;
        for (int i = 0; i < holders.size(); i++) {
            View view = holders.get(i).itemView;
            if (spanCount == 1) {
                content.addView(view, itemParams(holders.get(i), false));
            } else {
                if (i % spanCount == 0) {
                    row = new Row(getContext(), spanCount);
                    content.addView(row);
                }
                row.addView(view, itemParams(holders.get(i), true));
            }
        }
    }

    // The item's own width, height and margins; in a grid row its width is one equal share.
    private LinearLayout.LayoutParams itemParams(ViewHolder holder, boolean inRow) {
        ViewGroup.LayoutParams original = holder.params;
        int width = original != null ? original.width : LayoutParams.MATCH_PARENT;
        int height = original != null ? original.height : LayoutParams.WRAP_CONTENT;
        LinearLayout.LayoutParams params = inRow
                ? new LinearLayout.LayoutParams(0, height, 1f)
                : new LinearLayout.LayoutParams(width, height);
        if (original instanceof MarginLayoutParams) {
            MarginLayoutParams margins = (MarginLayoutParams) original;
            params.setMargins(margins.leftMargin, margins.topMargin, margins.rightMargin,
                    margins.bottomMargin);
        }
        return params;
    }

    /**
     * Rebinds every position at once, inside the notify call; the real RecyclerView only marks its
     * views invalid and rebinds them on the next layout pass.
     */
    private void dataSetChanged() {
        int count = adapter.getItemCount();
        while (holders.size() > count) {
            holders.remove(holders.size() - 1);
        }
        for (int i = 0; i < count; i++) {
            if (i < holders.size() && holders.get(i).itemViewType == adapter.getItemViewType(i)) {
                adapter.onBindViewHolder(holders.get(i), i);
            } else if (i < holders.size()) {
                holders.set(i, createHolder(i));
            } else {
                holders.add(createHolder(i));
            }
        }
        layoutRows();
    }

    private void itemInserted(int position) {
        if (position < 0 || position > holders.size()) {
            dataSetChanged();
            return;
        }
        ViewHolder holder = createHolder(position);
        holders.add(position, holder);
        if (spanCount() == 1) {
            content.addView(holder.itemView, position, itemParams(holder, false));
        } else {
            layoutRows();
        }
    }

    private void itemRemoved(int position) {
        if (position < 0 || position >= holders.size()) {
            dataSetChanged();
            return;
        }
        ViewHolder holder = holders.remove(position);
        if (spanCount() == 1) {
            content.removeView(holder.itemView);
        } else {
            layoutRows();
        }
    }

    // One horizontal row of a grid.
    private static class Row extends LinearLayout {
        Row(Context context, int spanCount) {
            super(context);
            setOrientation(HORIZONTAL);
            setBaselineAligned(false);
            setWeightSum(spanCount);
            setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT));
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {

        private RecyclerView recyclerView;

        public abstract int getItemCount();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public int getItemViewType(int position) {
            return 0;
        }

        public void notifyDataSetChanged() {
            if (recyclerView != null) {
                recyclerView.dataSetChanged();
            }
        }

        public void notifyItemInserted(int position) {
            if (recyclerView != null) {
                recyclerView.itemInserted(position);
            }
        }

        public void notifyItemRemoved(int position) {
            if (recyclerView != null) {
                recyclerView.itemRemoved(position);
            }
        }
    }

    public abstract static class ViewHolder {

        public final View itemView;
        private int itemViewType;
        // The layout params the item view came with, reapplied whenever it is placed in the list.
        private ViewGroup.LayoutParams params;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    public abstract static class LayoutManager {
        // The RecyclerView this manager was set on.
        RecyclerView recyclerView;
    }

    public abstract static class ItemAnimator {
    }

    public abstract static class OnScrollListener {

        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        }

        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }
    }
}
