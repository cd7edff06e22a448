// Stand-in for the design library's BottomNavigationItemView: one tappable cell of a bottom
// navigation bar, showing its menu item's icon and title.
package android.support.design.internal;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.MenuItem;
import android.widget.TextView;

public class BottomNavigationItemView extends TextView {

    private final MenuItem itemData;

    /**
     * Unlike the library's FrameLayout item view, which receives its item through initialize, this
     * TextView takes the item here.
     */
    public BottomNavigationItemView(Context context, MenuItem itemData) {
        super(context);
        this.itemData = itemData;
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        setGravity(Gravity.CENTER);
        setText(itemData.getTitle());
        setCompoundDrawablesWithIntrinsicBounds(null, itemData.getIcon(), null, null);
        setClickable(true);
    }

    public void setChecked(boolean checked) {
        setSelected(checked);
        setTypeface(checked ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        setAlpha(checked ? 1f : 0.6f);
        requestLayout();
    }

    public MenuItem getItemData() {
        return itemData;
    }
}
