// Stand-in for MPAndroidChart (not served by the registry): keeps the data and the settings its plain drawing uses, and drops the rest.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

/** A line; the plain drawing draws it without circles or fill, so those settings change nothing. */
public class LineDataSet extends DataSet<Entry> implements ILineDataSet {
    private float lineWidth = 1f;

    public LineDataSet(List<Entry> values, String label) {
        super(values, label);
    }

    public void setLineWidth(float width) { lineWidth = width; }

    @Override
    public float getLineWidth() { return lineWidth; }

    public void setCircleRadius(float radius) { }

    public void setCircleColor(int color) { }

    public void setDrawCircles(boolean enabled) { }

    public void setDrawCircleHole(boolean enabled) { }

    public void setDrawFilled(boolean filled) { }

    public void setFillColor(int color) { }

    public void setFillAlpha(int alpha) { }

    public void setFillFormatter(IFillFormatter formatter) { }
}
