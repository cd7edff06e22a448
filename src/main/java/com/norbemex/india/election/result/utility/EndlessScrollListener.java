/*
 * Calls onLoadMore when a RecyclerView with a linear layout manager shows its last item. The
 * subclass supplies the paging state through its three query methods. Since onScrolled runs on
 * every scroll step, isLoading must turn true once a load starts, or onLoadMore repeats.
 */
package com.norbemex.india.election.result.utility;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {

    LinearLayoutManager layoutManager;

    public EndlessScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        int visibleItemCount = layoutManager.getChildCount();
        int totalItemCount = layoutManager.getItemCount();
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();

        // Example: 8 items visible from position 42 of 50 gives 50 >= 50, so a load starts if 50
        // reaches the threshold; a first position of -1 means nothing is laid out and is skipped.
        if (!isLastPage() && !isLoading() && (visibleItemCount + firstVisibleItemPosition >= totalItemCount && firstVisibleItemPosition >= 0) && totalItemCount >= getVisibleThreshold()) {
            onLoadMore();
        }
    }

    protected abstract void onLoadMore();

    public abstract boolean isLastPage();

    public abstract int getVisibleThreshold();

    public abstract boolean isLoading();

}
