package com.norbemex.india.election.result.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's own TextView, used in layouts by its full class name.
 */
public class TextView extends android.widget.TextView {

    public TextView(Context context) {
        super(context);
    }

    public TextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
