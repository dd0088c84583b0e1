// Stand-in for MPAndroidChart (not served by the registry): keeps the data and the settings its plain drawing uses, and drops the rest.
package com.github.mikephil.charting.utils;

/** A point in pixels. */
public class MPPointF {
    public float x;
    public float y;

    public MPPointF(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
