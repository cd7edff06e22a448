// Stand-in for MPAndroidChart's chart Description; the stand-in chart never draws one.
package com.github.mikephil.charting.components;

public class Description {

    // Nothing to enable, since the stand-in chart never draws one.
    public void setEnabled(boolean enabled) {
    }
}
