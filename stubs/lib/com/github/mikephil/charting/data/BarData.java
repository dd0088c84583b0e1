// Stand-in for MPAndroidChart (not served by the registry): keeps the data and the settings its plain drawing uses, and drops the rest.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarData extends ChartData<IBarDataSet> {
    private float barWidth = 0.85f;

    public BarData(IBarDataSet... dataSets) {
        super(dataSets);
    }

    public BarData(List<IBarDataSet> dataSets) {
        super(dataSets);
    }

    /** Bar width in x units. */
    public void setBarWidth(float width) { barWidth = width; }

    public float getBarWidth() { return barWidth; }
}
