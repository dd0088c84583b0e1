// Stand-in for MPAndroidChart (not served by the registry): keeps the data and the settings its plain drawing uses, and drops the rest.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The data sets one chart shows, with their joint bounds. */
public class ChartData<T extends IDataSet<? extends Entry>> {
    protected List<T> mDataSets;
    private float yMin, yMax, xMin, xMax;

    @SafeVarargs
    public ChartData(T... dataSets) {
        this(new ArrayList<>(Arrays.asList(dataSets)));
    }

    public ChartData(List<T> dataSets) {
        mDataSets = dataSets;
        notifyDataChanged();
    }

    /** Recomputes the bounds after entries changed. */
    public void notifyDataChanged() {
        yMin = xMin = Float.MAX_VALUE;
        yMax = xMax = -Float.MAX_VALUE;
        for (T set : mDataSets) {
            set.calcMinMax();
            if (set.getEntryCount() == 0) continue;
            yMin = Math.min(yMin, set.getYMin());
            yMax = Math.max(yMax, set.getYMax());
            xMin = Math.min(xMin, set.getXMin());
            xMax = Math.max(xMax, set.getXMax());
        }
    }

    public int getDataSetCount() { return mDataSets.size(); }

    public T getDataSetByIndex(int index) {
        return index < 0 || index >= mDataSets.size() ? null : mDataSets.get(index);
    }

    public List<T> getDataSets() { return mDataSets; }

    public int getEntryCount() {
        int n = 0;
        for (T set : mDataSets) n += set.getEntryCount();
        return n;
    }

    public void setHighlightEnabled(boolean enabled) {
        for (T set : mDataSets) set.setHighlightEnabled(enabled);
    }

    public void setDrawValues(boolean enabled) {
        for (T set : mDataSets) set.setDrawValues(enabled);
    }

    /** Values are not drawn, so their text settings change nothing. */
    public void setValueTextSize(float size) { }

    public void setValueTextColor(int color) { }

    public float getYMin() { return yMin; }

    public float getYMax() { return yMax; }

    public float getXMin() { return xMin; }

    public float getXMax() { return xMax; }
}
