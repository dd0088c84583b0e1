// Stand-in for MPAndroidChart (not served by the registry): keeps the data and the settings its plain drawing uses, and drops the rest.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;

/** What every data set offers the chart. */
public interface IDataSet<T extends Entry> {
    int getEntryCount();

    T getEntryForIndex(int index);

    /** The entry whose x is nearest to xValue, or null when the set is empty. */
    T getEntryForXValue(float xValue);

    String getLabel();

    int getColor(int index);

    boolean isHighlightEnabled();

    void setHighlightEnabled(boolean enabled);

    void setDrawValues(boolean enabled);

    YAxis.AxisDependency getAxisDependency();

    float getYMin();

    float getYMax();

    float getXMin();

    float getXMax();

    void calcMinMax();
}
