// Stand-in for the design library's BottomNavigationView: a bar with one tappable item per menu
// item. Selecting an item asks the listener first and checks the item when the listener agrees.
package android.support.design.widget;

import android.content.Context;
import android.support.design.internal.BottomNavigationItemView;
import android.support.design.internal.BottomNavigationMenuView;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupMenu;

public class BottomNavigationView extends FrameLayout {

    private final Menu menu;
    private final BottomNavigationMenuView menuView;
    private OnNavigationItemSelectedListener listener;

    public BottomNavigationView(Context context) {
        this(context, null);
    }

    public BottomNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        menu = new PopupMenu(context, this).getMenu();
        menuView = new BottomNavigationMenuView(context);
        addView(menuView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * No item limit is kept here, while the library's bottom navigation menu throws
     * IllegalArgumentException when a sixth item is added.
     */
    public void inflateMenu(int menuRes) {
        new MenuInflater(getContext()).inflate(menuRes, menu);
        menuView.removeAllViews();
        for (int i = 0; i < menu.size(); i++) {
            final MenuItem item = menu.getItem(i);
            item.setCheckable(true);
            item.setChecked(i == 0);
            BottomNavigationItemView itemView = new BottomNavigationItemView(getContext(), item);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(item);
                }
            });
            menuView.addView(itemView, new LinearLayout.LayoutParams(0,
                    ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        }
        updateItemViews();
    }

    public void setOnNavigationItemSelectedListener(OnNavigationItemSelectedListener listener) {
        this.listener = listener;
    }

    public void setSelectedItemId(int itemId) {
        MenuItem item = menu.findItem(itemId);
        if (item != null) {
            select(item);
        }
    }

    public int getSelectedItemId() {
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).isChecked()) {
                return menu.getItem(i).getItemId();
            }
        }
        return 0;
    }

    private void select(MenuItem item) {
        // The listener is asked even when the item is already checked, while the library passes a
        // reselection to its reselected listener instead when one is set.
        if (listener != null && !listener.onNavigationItemSelected(item)) {
            return;
        }
        for (int i = 0; i < menu.size(); i++) {
            menu.getItem(i).setChecked(menu.getItem(i) == item);
        }
        updateItemViews();
    }

    private void updateItemViews() {
        for (int i = 0; i < menuView.getChildCount(); i++) {
            BottomNavigationItemView itemView = (BottomNavigationItemView) menuView.getChildAt(i);
            itemView.setChecked(itemView.getItemData().isChecked());
        }
    }

    public interface OnNavigationItemSelectedListener {
        boolean onNavigationItemSelected(MenuItem item);
    }
}
