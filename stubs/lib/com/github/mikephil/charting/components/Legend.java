// Stand-in for MPAndroidChart's chart Legend; the stand-in chart never draws one.
package com.github.mikephil.charting.components;

public class Legend {

    // Nothing to enable, since the stand-in chart never draws one.
    public void setEnabled(boolean enabled) {
    }
}
