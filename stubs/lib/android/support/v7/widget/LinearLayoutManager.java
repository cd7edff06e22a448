// Stand-in for the support library's LinearLayoutManager: items one per row, top to bottom.
// The orientation is kept but the list always runs vertically.
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {

    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    private int orientation;
    private boolean reverseLayout;

    public LinearLayoutManager(Context context) {
        this(context, VERTICAL, false);
    }

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        this.orientation = orientation;
        this.reverseLayout = reverseLayout;
    }

    // setOrientation(int)
    public void b(int orientation) {
        this.orientation = orientation;
    }

    // getChildCount(): how many adapter items are now at least partly visible
    public int w() {
        int visible = 0;
        if (recyclerView != null) {
            for (int i = 0; i < recyclerView.holderCount(); i++) {
                if (recyclerView.isItemVisible(i)) {
                    visible++;
                }
            }
        }
        return visible;
    }

    // getItemCount(): the adapter's item count
    public int G() {
        if (recyclerView == null || recyclerView.getAdapter() == null) {
            return 0;
        }
        return recyclerView.getAdapter().getItemCount();
    }

    // findFirstVisibleItemPosition(): -1 when nothing is visible
    public int m() {
        if (recyclerView != null) {
            for (int i = 0; i < recyclerView.holderCount(); i++) {
                if (recyclerView.isItemVisible(i)) {
                    return i;
                }
            }
        }
        return -1;
    }

    // Items placed side by side in one row.
    int spanCount() {
        return 1;
    }
}
