// Stand-in for MPAndroidChart (not served by the registry): keeps the data and the settings its plain drawing uses, and drops the rest.
package com.github.mikephil.charting.data;

/** A bar; a stacked bar keeps its parts, and its y is their sum. */
public class BarEntry extends Entry {
    private float[] yVals;

    public BarEntry(float x, float y) {
        super(x, y);
    }

    public BarEntry(float x, float[] vals) {
        super(x, sum(vals));
        this.yVals = vals;
    }

    private static float sum(float[] vals) {
        float s = 0;
        if (vals != null) for (float v : vals) s += v;
        return s;
    }

    public float[] getYVals() { return yVals; }

    public boolean isStacked() { return yVals != null; }
}
