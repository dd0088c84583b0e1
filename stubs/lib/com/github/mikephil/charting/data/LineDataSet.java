// Stand-in for MPAndroidChart (not served by the registry): keeps the data and settings it is given; the chart draws them plainly.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineDataSet extends DataSet<Entry> implements ILineDataSet {
    private float lineWidth = 1f;
    private float circleRadius = 4f;
    private int circleColor = 0xff8ceaff;
    private boolean drawCircles = true;
    private boolean drawCircleHole = true;
    private boolean drawFilled;
    private int fillColor = 0xff8ceaff;
    private int fillAlpha = 85;
    private IFillFormatter fillFormatter;

    public LineDataSet(List<Entry> values, String label) {
        super(values, label);
    }

    public void setLineWidth(float width) { lineWidth = width; }

    @Override
    public float getLineWidth() { return lineWidth; }

    public void setCircleRadius(float radius) { circleRadius = radius; }

    public float getCircleRadius() { return circleRadius; }

    public void setCircleColor(int color) { circleColor = color; }

    public int getCircleColor() { return circleColor; }

    public void setDrawCircles(boolean enabled) { drawCircles = enabled; }

    public boolean isDrawCirclesEnabled() { return drawCircles; }

    public void setDrawCircleHole(boolean enabled) { drawCircleHole = enabled; }

    public boolean isDrawCircleHoleEnabled() { return drawCircleHole; }

    public void setDrawFilled(boolean filled) { drawFilled = filled; }

    @Override
    public boolean isDrawFilledEnabled() { return drawFilled; }

    public void setFillColor(int color) { fillColor = color; }

    @Override
    public int getFillColor() { return fillColor; }

    public void setFillAlpha(int alpha) { fillAlpha = alpha; }

    public int getFillAlpha() { return fillAlpha; }

    public void setFillFormatter(IFillFormatter formatter) { fillFormatter = formatter; }

    @Override
    public IFillFormatter getFillFormatter() { return fillFormatter; }
}
