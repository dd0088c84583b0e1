// Stand-in for MPAndroidChart (not served by the registry): keeps the data and the settings its plain drawing uses, and drops the rest.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

/** A chart with a left and a right y axis; the y range is fixed by the caller or taken from the data. */
public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends Chart<T> {
    protected final YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    protected final YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        if (mData == null) return;
        float min = Math.min(0f, mData.getYMin());
        mAxisLeft.calculate(min, mData.getYMax());
        mAxisRight.calculate(min, mData.getYMax());
    }

    public YAxis getAxisLeft() { return mAxisLeft; }

    public YAxis getAxisRight() { return mAxisRight; }

    public YAxis getAxis(YAxis.AxisDependency dependency) {
        return dependency == YAxis.AxisDependency.LEFT ? mAxisLeft : mAxisRight;
    }

    /** The plain chart neither zooms nor draws a grid background. */
    public void setPinchZoom(boolean enabled) { }

    public void setScaleEnabled(boolean enabled) { }

    public void setDoubleTapToZoomEnabled(boolean enabled) { }

    public void setDrawGridBackground(boolean enabled) { }

    /** y value to pixel, on the axis a data set depends on; the bottom 12 pixels are kept for x labels. */
    protected float py(float y, YAxis.AxisDependency dependency) {
        YAxis axis = getAxis(dependency);
        float h = getHeight() - 12;
        return h - (y - axis.getAxisMinimum()) / (axis.getAxisMaximum() - axis.getAxisMinimum()) * h;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mData != null) {
            for (IDataSet<? extends Entry> set : mData.getDataSets()) drawDataSet(canvas, set);
        }
        super.onDraw(canvas);
    }

    protected abstract void drawDataSet(Canvas canvas, IDataSet<? extends Entry> set);
}
