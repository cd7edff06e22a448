// Stand-in for the support library's ViewPager: pages laid side by side, the current one shown
// full size, paged with a horizontal swipe. Pages next to the current one are kept instantiated;
// pages further away are destroyed through the adapter, as the real one does.
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ViewPager extends ViewGroup {

    private static class ItemInfo {
        Object object;
        int position;
    }

    private final List<ItemInfo> items = new ArrayList<>();
    private final int touchSlop;
    private PagerAdapter adapter;
    private int curItem;
    private boolean dragging;
    private float downX;
    private float downY;
    private float lastX;

    public ViewPager(Context context) {
        this(context, null);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(PagerAdapter newAdapter) {
        if (adapter != null) {
            adapter.pager = null;
            for (ItemInfo info : items) {
                adapter.destroyItem(this, info.position, info.object);
            }
            items.clear();
        }
        adapter = newAdapter;
        curItem = 0;
        scrollTo(0, 0);
        if (adapter != null) {
            adapter.pager = this;
            populate();
        }
        requestLayout();
    }

    public PagerAdapter getAdapter() {
        return adapter;
    }

    public int getCurrentItem() {
        return curItem;
    }

    // The pager moves to the page at once, smooth or not.
    public void setCurrentItem(int item, boolean smooth) {
        if (adapter == null || adapter.getCount() == 0) {
            return;
        }
        curItem = Math.max(0, Math.min(item, adapter.getCount() - 1));
        populate();
        scrollTo(curItem * getWidth(), 0);
    }

    // Called by the adapter's notifyDataSetChanged: keeps the pages it has, drops pages whose
    // position is gone, and instantiates pages that are now due.
    void dataSetChanged() {
        int count = adapter.getCount();
        Iterator<ItemInfo> it = items.iterator();
        while (it.hasNext()) {
            ItemInfo info = it.next();
            int position = adapter.getItemPosition(info.object);
            if (position == PagerAdapter.POSITION_UNCHANGED) {
                position = info.position;
            }
            if (position < 0 || position >= count) {
                it.remove();
                adapter.destroyItem(this, info.position, info.object);
            } else {
                info.position = position;
            }
        }
        curItem = Math.max(0, Math.min(curItem, count - 1));
        populate();
        requestLayout();
        scrollTo(curItem * getWidth(), 0);
    }

    /**
     * The adapter's startUpdate, setPrimaryItem and finishUpdate are never called, though the
     * library's populate calls them around instantiating and destroying pages.
     */
    private void populate() {
        // The count is not compared with the last one seen, while the library throws
        // IllegalStateException when the adapter's count changed without notifyDataSetChanged.
        int count = adapter.getCount();
        int first = Math.max(0, curItem - 1);
        int last = Math.min(count - 1, curItem + 1);
        Iterator<ItemInfo> it = items.iterator();
        while (it.hasNext()) {
            ItemInfo info = it.next();
            if (info.position < first || info.position > last) {
                it.remove();
                adapter.destroyItem(this, info.position, info.object);
            }
        }
        for (int position = first; position <= last; position++) {
            if (infoForPosition(position) == null) {
                ItemInfo info = new ItemInfo();
                info.position = position;
                info.object = adapter.instantiateItem(this, position);
                items.add(info);
            }
        }
    }

    private ItemInfo infoForPosition(int position) {
        for (ItemInfo info : items) {
            if (info.position == position) {
                return info;
            }
        }
        return null;
    }

    private ItemInfo infoForChild(View child) {
        for (ItemInfo info : items) {
            if (adapter.isViewFromObject(child, info.object)) {
                return info;
            }
        }
        return null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(width, height);
        int pageWidth = Math.max(0, width - getPaddingLeft() - getPaddingRight());
        int pageHeight = Math.max(0, height - getPaddingTop() - getPaddingBottom());
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                child.measure(MeasureSpec.makeMeasureSpec(pageWidth, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(pageHeight, MeasureSpec.EXACTLY));
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            ItemInfo info = adapter == null ? null : infoForChild(child);
            if (info == null || child.getVisibility() == GONE) {
                continue;
            }
            int left = getPaddingLeft() + info.position * width;
            child.layout(left, getPaddingTop(), left + child.getMeasuredWidth(),
                    getPaddingTop() + child.getMeasuredHeight());
        }
        if (!dragging) {
            scrollTo(curItem * width, 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                lastX = downX;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    startDragIfHorizontal(event);
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (adapter == null || adapter.getCount() == 0) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                lastX = downX;
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    startDragIfHorizontal(event);
                }
                if (dragging) {
                    int maxScroll = (adapter.getCount() - 1) * getWidth();
                    int x = getScrollX() + (int) (lastX - event.getX());
                    lastX = event.getX();
                    scrollTo(Math.max(0, Math.min(x, maxScroll)), 0);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // A drag of more than a quarter page moves one page that way.
                    int offset = getScrollX() - curItem * getWidth();
                    // Fling speed is not tracked, while the library also turns a fast fling past a
                    // minimum distance into a page change.
                    int target = curItem;
                    if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                        if (offset > getWidth() / 4) {
                            target++;
                        } else if (offset < -getWidth() / 4) {
                            target--;
                        }
                    }
                    setCurrentItem(target, true);
                }
                return true;
            default:
                return true;
        }
    }

    private void startDragIfHorizontal(MotionEvent event) {
        float dx = Math.abs(event.getX() - downX);
        float dy = Math.abs(event.getY() - downY);
        // The library starts a drag only when the horizontal move is over twice the vertical one,
        // and leaves the drag to a child that can scroll that way; here beating the vertical move
        // is enough and children are not asked.
        if (dx > touchSlop && dx > dy) {
            dragging = true;
            lastX = event.getX();
            ViewParent parent = getParent();
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(true);
            }
        }
    }
}
