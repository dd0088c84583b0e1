// Stand-in for MPAndroidChart (not served by the registry): keeps the data and the settings its plain drawing uses, and drops the rest.
package com.github.mikephil.charting.data;

/** A candle at one x: its high is kept, its y is the middle of high and low (open and close are not used). */
public class CandleEntry extends Entry {
    private final float high;

    public CandleEntry(float x, float shadowH, float shadowL, float open, float close) {
        super(x, (shadowH + shadowL) / 2f);
        this.high = shadowH;
    }

    public float getHigh() { return high; }
}
