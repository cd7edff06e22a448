// Stand-in for MPAndroidChart's PieChart: draws one arc per entry in its colour, each sweep
// proportional to its share of the total within maxAngle from rotationAngle, the value on each
// slice, and a white hole. Labels, legend, description, centre text and touch are not supported.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

public class PieChart extends View {

    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private PieData data;
    private boolean drawHole = true;
    private float holeRadius = 50f;
    private float maxAngle = 360f;
    private float rotationAngle = 270f;
    // Extra offsets in dp: left, top, right, bottom.
    private final float[] extraOffsets = new float[4];
    // Animation progress, 0..1; the slices grow with it.
    private float phase = 1f;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(PieData data) {
        this.data = data;
        invalidate();
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
    }

    // Hole radius, in percent of the pie radius.
    public void setHoleRadius(float percent) {
        holeRadius = percent;
    }

    public void setMaxAngle(float maxAngle) {
        this.maxAngle = maxAngle;
    }

    // Start angle in degrees, clockwise from 3 o'clock.
    public void setRotationAngle(float angle) {
        rotationAngle = angle;
    }

    // Extra offsets around the pie, in dp; negative values let it extend past the view.
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        extraOffsets[0] = left;
        extraOffsets[1] = top;
        extraOffsets[2] = right;
        extraOffsets[3] = bottom;
    }

    // The slices grow from nothing over durationMillis.
    public void animateY(int durationMillis, final Easing.EasingOption easing) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phase = easing.apply(animation.getAnimatedFraction());
                invalidate();
            }
        });
        phase = 0f;
        animator.start();
    }

    // The stand-in draws no labels, centre text, transparent circle or percentages, and handles no
    // touch, so these settings are accepted and ignored.
    public void setUsePercentValues(boolean enabled) {
    }

    public void setDrawSliceText(boolean enabled) {
    }

    public void setDrawEntryLabels(boolean enabled) {
    }

    public void setCenterText(CharSequence text) {
    }

    public void setDrawCenterText(boolean enabled) {
    }

    public void setCenterTextOffset(float x, float y) {
    }

    public void setTransparentCircleRadius(float percent) {
    }

    public void setRotationEnabled(boolean enabled) {
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null || data.getDataSet() == null) {
            return;
        }
        PieDataSet dataSet = data.getDataSet();
        float sum = 0f;
        for (int i = 0; i < dataSet.getEntries().size(); i++) {
            sum += dataSet.getEntries().get(i).getValue();
        }
        if (sum <= 0f) {
            return;
        }

        float density = getResources().getDisplayMetrics().density;
        float left = extraOffsets[0] * density;
        float top = extraOffsets[1] * density;
        float right = getWidth() - extraOffsets[2] * density;
        float bottom = getHeight() - extraOffsets[3] * density;
        float radius = Math.min(right - left, bottom - top) / 2f;
        float centerX = (left + right) / 2f;
        float centerY = (top + bottom) / 2f;
        if (radius <= 0f) {
            return;
        }
        oval.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
        float gap = (float) Math.toDegrees(dataSet.getSliceSpace() * density / radius);
        float innerRadius = drawHole ? radius * holeRadius / 100f : 0f;

        paint.setStyle(Paint.Style.FILL);
        float angle = rotationAngle;
        for (int i = 0; i < dataSet.getEntries().size(); i++) {
            float sweep = dataSet.getEntries().get(i).getValue() / sum * maxAngle * phase;
            if (sweep > 0f) {
                paint.setColor(dataSet.getColor(i));
                canvas.drawArc(oval, angle + gap / 2f, Math.max(0f, sweep - gap), true, paint);
            }
            angle += sweep;
        }
        if (drawHole) {
            paint.setColor(Color.WHITE);
            canvas.drawCircle(centerX, centerY, innerRadius, paint);
        }

        // Each value sits midway between the hole and the rim, at the middle of its slice.
        paint.setColor(dataSet.getValueTextColor());
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                data.getValueTextSize(), getResources().getDisplayMetrics()));
        float textRadius = (radius + innerRadius) / 2f;
        float textShift = -(paint.ascent() + paint.descent()) / 2f;
        angle = rotationAngle;
        for (int i = 0; i < dataSet.getEntries().size(); i++) {
            float value = dataSet.getEntries().get(i).getValue();
            float sweep = value / sum * maxAngle * phase;
            if (sweep > 0f) {
                double middle = Math.toRadians(angle + sweep / 2f);
                canvas.drawText(String.valueOf(Math.round(value)),
                        centerX + (float) (textRadius * Math.cos(middle)),
                        centerY + (float) (textRadius * Math.sin(middle)) + textShift, paint);
            }
            angle += sweep;
        }
    }
}
