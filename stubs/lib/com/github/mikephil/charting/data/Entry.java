// Stand-in for MPAndroidChart (not served by the registry): keeps the data and the settings its plain drawing uses, and drops the rest.
package com.github.mikephil.charting.data;

/** One point: an x value and a y value. */
public class Entry {
    private final float x;
    private final float y;

    public Entry(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() { return x; }

    public float getY() { return y; }

    @Override
    public String toString() { return "Entry, x: " + x + " y: " + y; }
}
