// Stand-in for MPAndroidChart (not served by the registry): keeps the data and the settings its plain drawing uses, and drops the rest.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

/** Bars, stacked where an entry has several parts (each part in the data set's next colour). */
public class BarChart extends BarLineChartBase<BarData> {
    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** The plain drawing has no shadows and no values, and the x range already has half a unit on each side. */
    public void setDrawBarShadow(boolean enabled) { }

    public void setDrawValueAboveBar(boolean enabled) { }

    public void setFitBars(boolean enabled) { }

    /** A selection is always the whole bar. */
    public void setHighlightFullBarEnabled(boolean enabled) { }

    @Override
    protected void drawDataSet(Canvas canvas, IDataSet<? extends Entry> set) {
        float half = mData.getBarWidth() / 2f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            BarEntry e = (BarEntry) set.getEntryForIndex(i);
            float[] parts = e.isStacked() ? e.getYVals() : new float[]{e.getY()};
            float base = 0f;
            for (int k = 0; k < parts.length; k++) {
                mPaint.setColor(set.getColor(e.isStacked() ? k : i));
                canvas.drawRect(px(e.getX() - half), py(base + parts[k], set.getAxisDependency()),
                        px(e.getX() + half), py(base, set.getAxisDependency()), mPaint);
                base += parts[k];
            }
        }
    }
}
