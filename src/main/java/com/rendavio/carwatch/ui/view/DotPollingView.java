/*
 * Draws a row of five dots and, while the view is attached and shown, moves the highlight one dot
 * per STEP_MILLIS through a Runnable that reposts itself. Attach and visibility changes both go
 * through restart, which cancels any pending step before it posts a new one. Detaching cancels the
 * step.
 */
package com.rendavio.carwatch.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * "Searching" indicator: a row of dots in which the highlight moves one dot on every 300 ms while
 * the view is shown.
 */
public class DotPollingView extends View {
    private static final int DOTS = 5;
    private static final long STEP_MILLIS = 300;

    /**
     * Index of the highlighted dot, kept in 0..DOTS-1 by the modulo in step.
     */
    private int current;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            // Wraps at the end of the row: 4 becomes 0.
            current = (current + 1) % DOTS;
            invalidate();
            // Reposting keeps the loop going until restart or onDetachedFromWindow removes the
            // Runnable.
            postDelayed(this, STEP_MILLIS);
        }
    };

    public DotPollingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        restart();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(step);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        restart();
    }

    private void restart() {
        // Removing first keeps a single chain when restart runs several times, such as on attach
        // followed by a visibility change.
        removeCallbacks(step);
        // isShown also checks ancestors, so a view inside a hidden parent stops stepping.
        if (isAttachedToWindow() && isShown()) {
            postDelayed(step, STEP_MILLIS);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float gap = width / DOTS;
        // Example: a padded size of 200x40 gives gap 40, radius min(40, 40)/4 = 10 and a
        // highlighted radius of 14. Dot centres fall at 20, 60, ..., 180 past the left padding.
        float radius = Math.min(gap, height) / 4;
        float cy = getPaddingTop() + height / 2;
        for (int i = 0; i < DOTS; i++) {
            paint.setColor(i == current ? 0xFF2E9BF0 : Color.LTGRAY);
            canvas.drawCircle(getPaddingLeft() + gap * (i + 0.5f), cy, i == current ? radius * 1.4f : radius, paint);
        }
    }
}
