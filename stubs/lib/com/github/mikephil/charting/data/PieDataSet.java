// Stand-in for MPAndroidChart's PieDataSet: the slices with their colours and styling.
package com.github.mikephil.charting.data;

import android.content.Context;
import android.graphics.Color;

import java.util.List;

public class PieDataSet {

    private final List<PieEntry> entries;
    private int[] colors = {Color.GRAY};
    private float sliceSpace;
    private int valueTextColor = Color.BLACK;

    public PieDataSet(List<PieEntry> entries, String label) {
        this.entries = entries;
    }

    // The colours are colour values, used in turn for the slices.
    public void setColors(int[] colors, Context context) {
        this.colors = colors;
    }

    // In dp.
    public void setSliceSpace(float sliceSpace) {
        this.sliceSpace = sliceSpace;
    }

    // In dp; the stand-in chart does not highlight slices, so it is unused.
    public void setSelectionShift(float selectionShift) {
    }

    public void setValueTextColor(int valueTextColor) {
        this.valueTextColor = valueTextColor;
    }

    public List<PieEntry> getEntries() {
        return entries;
    }

    public int getColor(int index) {
        return colors.length == 0 ? Color.GRAY : colors[index % colors.length];
    }

    public float getSliceSpace() {
        return sliceSpace;
    }

    public int getValueTextColor() {
        return valueTextColor;
    }
}
