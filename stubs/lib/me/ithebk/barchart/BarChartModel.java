// Stand-in for the bar chart library's bar model: a value, a colour and a tag.
package me.ithebk.barchart;

public class BarChartModel {

    private int barValue;
    private int barColor;
    private Object barTag;

    public void setBarValue(int barValue) {
        this.barValue = barValue;
    }

    public void setBarColor(int barColor) {
        this.barColor = barColor;
    }

    public void setBarTag(Object barTag) {
        this.barTag = barTag;
    }

    int getBarValue() {
        return barValue;
    }

    int getBarColor() {
        return barColor;
    }
}
