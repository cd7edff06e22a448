// Stand-in for the design library's BottomNavigationMenuView: the row of item views inside a
// BottomNavigationView. In shifting mode with more than three items the checked item gets a
// wider cell than the others; with shifting mode off all cells are equal.
package android.support.design.internal;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;

public class BottomNavigationMenuView extends LinearLayout {

    private boolean mShiftingMode = true;

    public BottomNavigationMenuView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        boolean shifting = mShiftingMode && getChildCount() > 3;
        for (int i = 0; i < getChildCount(); i++) {
            BottomNavigationItemView item = (BottomNavigationItemView) getChildAt(i);
            LayoutParams params = (LayoutParams) item.getLayoutParams();
            params.width = 0;
            params.weight = shifting && item.getItemData().isChecked() ? 1.5f : 1f;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
