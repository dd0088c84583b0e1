package com.rendavio.carwatch.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import app.util.DateUtil;

/**
 * A ring that fills clockwise from the top by value / maxValue, with the value and its unit in the
 * middle and a caption (setUnit, e.g. the day's target) under them. A value above the maximum
 * shows a full ring.
 */
public class CircleProgress extends View {
    private float value;
    private float maxValue = 100;
    private String valueUnit = "";
    private String unit = "";

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ringBounds = new RectF();

    public CircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        float stroke = DateUtil.dpToPx(context, 10);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(0x33888888);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(stroke);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setColor(0xFF2E9BF0);
        valuePaint.setTextAlign(Paint.Align.CENTER);
        valuePaint.setFakeBoldText(true);
        valuePaint.setColor(Color.DKGRAY);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.GRAY);
    }

    public void setValue(float value) {
        this.value = value;
        invalidate();
    }

    public void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
        invalidate();
    }

    /** The caption under the value. */
    public void setUnit(String unit) {
        this.unit = unit == null ? "" : unit;
        invalidate();
    }

    /** The unit written after the value. */
    public void setValueUnit(String valueUnit) {
        this.valueUnit = valueUnit == null ? "" : valueUnit;
        invalidate();
    }

    /** The share of the ring that is filled, 0 to 1. */
    public float getFraction() {
        if (maxValue <= 0) {
            return value > 0 ? 1 : 0;
        }
        return Math.max(0, Math.min(1, value / maxValue));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float size = Math.min(width, height) - trackPaint.getStrokeWidth();
        if (size <= 0) {
            return;
        }
        float cx = getPaddingLeft() + width / 2;
        float cy = getPaddingTop() + height / 2;
        ringBounds.set(cx - size / 2, cy - size / 2, cx + size / 2, cy + size / 2);
        canvas.drawArc(ringBounds, 0, 360, false, trackPaint);
        canvas.drawArc(ringBounds, -90, 360 * getFraction(), false, arcPaint);

        valuePaint.setTextSize(size / 5);
        // Shrunk so that the number and its unit take at most 4/5 of the width inside the ring.
        valuePaint.setTextSize(size / 5 * Math.min(1, (size - trackPaint.getStrokeWidth()) * 4 / 5 / valuePaint.measureText((long) value + valueUnit)));
        textPaint.setTextSize(size / 12);
        canvas.drawText((long) value + valueUnit, cx, cy, valuePaint);
        canvas.drawText(unit, cx, cy + size / 6, textPaint);
    }
}
