// Stand-in for the bar chart library's BarChart: draws each bar as a horizontal filled rectangle in
// its colour, value/max of the view's width long; bars share the height in equal rows.
package me.ithebk.barchart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class BarChart extends View {

    private final List<BarChartModel> bars = new ArrayList<>();
    private final Paint paint = new Paint();
    private int maxValue;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addBar(BarChartModel bar) {
        bars.add(bar);
        invalidate();
    }

    public void addBar(List<BarChartModel> newBars) {
        bars.addAll(newBars);
        invalidate();
    }

    public void setBarMaxValue(int maxValue) {
        this.maxValue = maxValue;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (maxValue <= 0 || bars.isEmpty()) {
            return;
        }
        float rowHeight = getHeight() / (float) bars.size();
        for (int i = 0; i < bars.size(); i++) {
            BarChartModel bar = bars.get(i);
            float length = getWidth() * Math.min(bar.getBarValue(), maxValue) / (float) maxValue;
            paint.setColor(bar.getBarColor());
            canvas.drawRect(0, i * rowHeight, length, (i + 1) * rowHeight, paint);
        }
    }
}
