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

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    // How many adapter items are now at least partly visible
    public int getChildCount() {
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

    public int getItemCount() {
        if (recyclerView == null || recyclerView.getAdapter() == null) {
            return 0;
        }
        return recyclerView.getAdapter().getItemCount();
    }

    // -1 when nothing is visible
    public int findFirstVisibleItemPosition() {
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
