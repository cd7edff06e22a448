/*
 * A ViewPager whose swiping can be switched off. While swipeLocked is true, it neither intercepts
 * touches from its pages nor handles them itself. Page changes made in code still work, since only
 * touch handling checks the flag.
 */
package com.norbemex.india.election.result.utility;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class FirstViewPager extends ViewPager {

    /**
     * Boolean to enable / disable swipe
     */
    private Boolean swipeLocked = false;

    public FirstViewPager(Context context) {
        super(context);
    }

    public FirstViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Enable and disable swiping
     */
    public void setSwipeLocked(Boolean locked) {
        this.swipeLocked = locked;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Returning false leaves the touch to the child views, so they still get taps and their
        // own scrolling.
        if (swipeLocked) {
            return false;
        } else {
            return super.onInterceptTouchEvent(event);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (swipeLocked) {
            return false;
        } else {
            return super.onTouchEvent(event);
        }
    }
}
