/*
 * Draws a horizontal battery icon sized to the view's padded area: a rounded outline, a gray cap
 * on the right and an inner bar whose length follows the stored power. setPower clamps the level
 * and requests a redraw, and onDraw derives every measure from the padded width and height.
 */
package com.rendavio.carwatch.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The watch battery: an outlined cell with a cap, filled by the power level (0 to 100 percent);
 * red at 20 percent and below.
 */
public class BatteryView extends View {
    private int power;
    private final Paint outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public BatteryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setColor(Color.GRAY);
        fillPaint.setStyle(Paint.Style.FILL);
    }

    public void setPower(int power) {
        // Clamped to 0..100, so 150 draws a full bar and -5 draws an empty one.
        this.power = Math.max(0, Math.min(100, power));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (width <= 0 || height <= 0) {
            return;
        }
        // Example for a 120 by 60 view without padding: stroke 6 and cap 10 give an outline from
        // (3,3) to (107,57) and a cap from x 110 to 120 and y 18 to 42. The half-stroke offsets
        // keep the stroked outline inside the view.
        float stroke = Math.max(1, height / 10);
        float capWidth = width / 12;
        float left = getPaddingLeft() + stroke / 2;
        float top = getPaddingTop() + stroke / 2;
        float right = getPaddingLeft() + width - capWidth - stroke / 2;
        float bottom = getPaddingTop() + height - stroke / 2;
        outlinePaint.setStrokeWidth(stroke);
        rect.set(left, top, right, bottom);
        canvas.drawRoundRect(rect, stroke, stroke, outlinePaint);

        fillPaint.setColor(Color.GRAY);
        rect.set(right + stroke / 2, top + height / 4, getPaddingLeft() + width, bottom - height / 4);
        canvas.drawRect(rect, fillPaint);

        fillPaint.setColor(power <= 20 ? Color.RED : 0xFF4CAF50);
        float inset = stroke * 1.5f;
        // The bar spans the outline minus 1.5 strokes on each side. In the example the inset is 9,
        // so fillRight = 12 + 86 * power / 100, which is 55 at 50 percent.
        float fillRight = left + inset + (right - left - 2 * inset) * power / 100f;
        rect.set(left + inset, top + inset, fillRight, bottom - inset);
        canvas.drawRect(rect, fillPaint);
    }
}
