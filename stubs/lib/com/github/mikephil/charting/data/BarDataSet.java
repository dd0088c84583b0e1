// Stand-in for MPAndroidChart (not served by the registry): keeps the data and the settings its plain drawing uses, and drops the rest.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

/** Bars; the plain drawing shows no stack labels and no highlight, so those settings change nothing. */
public class BarDataSet extends DataSet<BarEntry> implements IBarDataSet {
    public BarDataSet(List<BarEntry> values, String label) {
        super(values, label);
    }

    public void setStackLabels(String[] labels) { }

    public void setHighLightAlpha(int alpha) { }
}
