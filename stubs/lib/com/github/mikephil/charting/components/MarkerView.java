// Stand-in for MPAndroidChart (not served by the registry): keeps the data and the settings its plain drawing uses, and drops the rest.
package com.github.mikephil.charting.components;

import android.content.Context;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

import java.lang.ref.WeakReference;

/** A marker built from a layout; subclasses fill it in refreshContent. */
public class MarkerView extends RelativeLayout implements IMarker {
    private WeakReference<Chart> chartView;

    public MarkerView(Context context, int layoutResource) {
        super(context);
        View inflated = LayoutInflater.from(context).inflate(layoutResource, this);
        inflated.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        inflated.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        inflated.layout(0, 0, inflated.getMeasuredWidth(), inflated.getMeasuredHeight());
    }

    /** The chart whose bounds keep the marker inside. */
    public void setChartView(Chart chart) { chartView = new WeakReference<>(chart); }

    public Chart getChartView() { return chartView == null ? null : chartView.get(); }

    @Override
    public MPPointF getOffset() { return new MPPointF(0, 0); }

    /** Measures and lays the marker out again for its new content. */
    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }

    @Override
    public void draw(Canvas canvas, float posX, float posY) {
        MPPointF offset = getOffset();
        float x = posX + offset.x, y = posY + offset.y;
        Chart chart = getChartView();
        if (chart != null) {
            x = Math.max(0, Math.min(x, chart.getWidth() - getWidth()));
            y = Math.max(0, Math.min(y, chart.getHeight() - getHeight()));
        }
        int count = canvas.save();
        canvas.translate(x, y);
        draw(canvas);
        canvas.restoreToCount(count);
    }
}
