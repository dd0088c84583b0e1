// Stand-in for MPAndroidChart (not served by the registry): keeps the data and the settings its plain drawing uses, and drops the rest.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

/**
 * A chart view: keeps its data, parts and highlight, and calls its listener (and marker) when a value is selected,
 * by highlightValue or by a tap (the tap's x is mapped linearly onto the data's x range).
 */
public abstract class Chart<T extends ChartData<? extends IDataSet<? extends Entry>>> extends View {
    protected T mData;
    protected final Description mDescription = new Description();
    protected final Legend mLegend = new Legend();
    protected final XAxis mXAxis = new XAxis();
    protected IMarker mMarker;
    protected OnChartValueSelectedListener mSelectionListener;
    protected Highlight mHighlight;
    protected boolean mTouchEnabled = true;
    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setData(T data) {
        mData = data;
        mHighlight = null;
        notifyDataSetChanged();
    }

    public T getData() { return mData; }

    /** Recomputes the axes from the data after it changed. */
    public void notifyDataSetChanged() {
        if (mData != null) mXAxis.calculate(mData.getXMin() - 0.5f, mData.getXMax() + 0.5f);
    }

    public Description getDescription() { return mDescription; }

    public Legend getLegend() { return mLegend; }

    public XAxis getXAxis() { return mXAxis; }

    public void setMarker(IMarker marker) { mMarker = marker; }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) { mSelectionListener = listener; }

    public void setTouchEnabled(boolean enabled) { mTouchEnabled = enabled; }

    /** Selects the entry nearest to x in the given data set and tells the listener. */
    public void highlightValue(float x, int dataSetIndex) {
        IDataSet<? extends Entry> set = mData == null ? null : mData.getDataSetByIndex(dataSetIndex);
        Entry e = set == null || !set.isHighlightEnabled() ? null : set.getEntryForXValue(x);
        highlightValue(e == null ? null : new Highlight(e.getX(), e.getY(), dataSetIndex), true);
    }

    public void highlightValue(Highlight high, boolean callListener) {
        Entry e = null;
        if (high != null && mData != null && mData.getDataSetByIndex(high.getDataSetIndex()) != null) {
            e = mData.getDataSetByIndex(high.getDataSetIndex()).getEntryForXValue(high.getX());
        }
        mHighlight = e == null ? null : high;
        if (e != null && mMarker != null) mMarker.refreshContent(e, high);
        if (callListener && mSelectionListener != null) {
            if (e == null) mSelectionListener.onNothingSelected();
            else mSelectionListener.onValueSelected(e, high);
        }
        invalidate();
    }

    /** A tap selects the value under it; a click listener set on the chart still hears the click. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean clicked = super.onTouchEvent(event);
        if (!mTouchEnabled || mData == null || getWidth() == 0) return clicked;
        if (event.getAction() == MotionEvent.ACTION_UP) {
            float x = mXAxis.getAxisMinimum() + event.getX() / getWidth() * (mXAxis.getAxisMaximum() - mXAxis.getAxisMinimum());
            highlightValue(x, 0);
        }
        return true;
    }

    /** x value to pixel. */
    protected float px(float x) {
        return (x - mXAxis.getAxisMinimum()) / (mXAxis.getAxisMaximum() - mXAxis.getAxisMinimum()) * getWidth();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null || mData.getEntryCount() == 0) {
            mPaint.setColor(Color.rgb(247, 189, 51));
            mPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, mPaint);
            return;
        }
        if (mXAxis.isEnabled()) {
            mPaint.setColor(mXAxis.getTextColor());
            mPaint.setTextAlign(Paint.Align.CENTER);
            int n = mXAxis.getLabelCount();
            float min = mData.getXMin(), max = mData.getXMax();
            for (int i = 0; i < n; i++) {
                float v = n == 1 ? min : Math.round(min + (max - min) * i / (n - 1));
                canvas.drawText(mXAxis.getValueFormatter().getAxisLabel(v, mXAxis), px(v), getHeight() - 2, mPaint);
            }
        }
        if (mHighlight != null && mMarker != null) {
            mMarker.draw(canvas, px(mHighlight.getX()), getHeight() / 2f);
        }
    }
}
