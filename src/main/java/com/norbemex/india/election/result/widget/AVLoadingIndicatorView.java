/*
 * Draws a filled, anti-aliased circle in the accent colour, centred in the view and as large as
 * its shorter side allows. The show and hide methods only switch visibility between VISIBLE and
 * GONE, with no animation in this code.
 */
package com.norbemex.india.election.result.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.norbemex.india.election.result.R;

/**
 * A small loading indicator drawn as a filled circle in the accent colour.
 */
public class AVLoadingIndicatorView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AVLoadingIndicatorView(Context context) {
        super(context);
        init(context);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        paint.setStyle(Paint.Style.FILL);
        // The colour is read once at construction, so an existing view keeps the colour it was
        // created with.
        paint.setColor(context.getResources().getColor(R.color.colorAccent));
    }

    public void smoothToShow() {
        setVisibility(VISIBLE);
    }

    public void smoothToHide() {
        setVisibility(GONE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The radius is half the shorter side: a 100x60 view gets a circle of radius 30 centred at
        // (50, 30).
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
    }
}
