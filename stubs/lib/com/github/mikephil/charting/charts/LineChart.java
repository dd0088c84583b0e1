// Stand-in for MPAndroidChart (not served by the registry): keeps the data and the settings its plain drawing uses, and drops the rest.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

/** Lines through the entries in their order. */
public class LineChart extends BarLineChartBase<LineData> implements LineDataProvider {
    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public LineData getLineData() { return mData; }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        if (mData != null) mXAxis.calculate(mData.getXMin(), mData.getXMax());
    }

    @Override
    protected void drawDataSet(Canvas canvas, IDataSet<? extends Entry> set) {
        // Only straight segments in the set's first colour are drawn here, while MPAndroidChart
        // also draws a circle at each entry by default and honours fill and curve settings.
        ILineDataSet line = (ILineDataSet) set;
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(line.getLineWidth());
        mPaint.setColor(line.getColor(0));
        for (int i = 1; i < line.getEntryCount(); i++) {
            Entry a = line.getEntryForIndex(i - 1), b = line.getEntryForIndex(i);
            canvas.drawLine(px(a.getX()), py(a.getY(), line.getAxisDependency()),
                    px(b.getX()), py(b.getY(), line.getAxisDependency()), mPaint);
        }
        mPaint.setStyle(Paint.Style.FILL);
    }
}
