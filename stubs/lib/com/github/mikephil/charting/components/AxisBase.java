// Stand-in for MPAndroidChart (not served by the registry): keeps the data and the settings its plain drawing uses, and drops the rest.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

/** An axis: its range (fixed or taken from the data) and labels. */
public abstract class AxisBase extends ComponentBase {
    private ValueFormatter valueFormatter;
    private int labelCount = 6;
    private boolean customMin, customMax;
    public float mAxisMinimum = 0f;
    public float mAxisMaximum = 0f;

    public void setValueFormatter(ValueFormatter formatter) { valueFormatter = formatter; }

    /** The formatter set, or one that prints the value. */
    public ValueFormatter getValueFormatter() {
        if (valueFormatter == null) valueFormatter = new ValueFormatter() { };
        return valueFormatter;
    }

    /** No grid lines are drawn. */
    public void setDrawGridLines(boolean enabled) { }

    /** Labels are spread evenly over the data's range, so the step is not kept. */
    public void setGranularity(float granularity) { }

    public void setLabelCount(int count, boolean force) { labelCount = Math.max(2, Math.min(25, count)); }

    public int getLabelCount() { return labelCount; }

    public void setAxisMinimum(float min) {
        customMin = true;
        mAxisMinimum = min;
    }

    public void setAxisMaximum(float max) {
        customMax = true;
        mAxisMaximum = max;
    }

    public float getAxisMinimum() { return mAxisMinimum; }

    public float getAxisMaximum() { return mAxisMaximum; }

    /** Takes the range from the data wherever no fixed minimum or maximum was set. */
    public void calculate(float dataMin, float dataMax) {
        if (!customMin) mAxisMinimum = dataMin;
        if (!customMax) mAxisMaximum = dataMax;
        if (mAxisMaximum <= mAxisMinimum) mAxisMaximum = mAxisMinimum + 1f;
    }
}
