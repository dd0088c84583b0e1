// Stand-in for MPAndroidChart (not served by the registry): keeps the data and the settings its plain drawing uses, and drops the rest.
package com.github.mikephil.charting.highlight;

/** A selected value: its x and y and the data set it is in. */
public class Highlight {
    private final float x, y;
    private final int dataSetIndex;

    public Highlight(float x, float y, int dataSetIndex) {
        this.x = x;
        this.y = y;
        this.dataSetIndex = dataSetIndex;
    }

    public float getX() { return x; }

    public float getY() { return y; }

    public int getDataSetIndex() { return dataSetIndex; }
}
