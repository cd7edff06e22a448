// Stand-in for the support library's DrawerLayout: child 0 is the content, child 1 the drawer
// panel, shown over the left part of the content only while the drawer is open. The panel
// keeps a fixed layout_width (capped at the layout's width) and otherwise takes 80% of it.
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

public class DrawerLayout extends FrameLayout {

    private boolean open;

    public DrawerLayout(Context context) {
        super(context);
    }

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        updateDrawer();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int childWidth = width;
            if (i == 1) {
                int fixed = child.getLayoutParams().width;
                childWidth = fixed > 0 ? Math.min(fixed, width) : width * 4 / 5;
            }
            child.measure(MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                child.layout(0, 0, child.getMeasuredWidth(), child.getMeasuredHeight());
            }
        }
    }

    // One drawer, at the start: the gravity is not checked.
    public boolean isDrawerOpen(int gravity) {
        return open;
    }

    public void closeDrawer(int gravity, boolean animate) {
        open = false;
        updateDrawer();
    }

    public void closeDrawers() {
        closeDrawer(Gravity.START, false);
    }

    public void openDrawer(int gravity, boolean animate) {
        open = true;
        updateDrawer();
    }

    public void openDrawer(int gravity) {
        openDrawer(gravity, false);
    }

    private void updateDrawer() {
        if (getChildCount() > 1) {
            getChildAt(1).setVisibility(open ? VISIBLE : GONE);
        }
    }
}
