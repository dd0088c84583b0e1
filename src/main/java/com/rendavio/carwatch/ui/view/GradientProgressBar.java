/*
 * Draws a progress bar as a horizontal gradient track, green through yellow to red, with a filled
 * triangular marker above the track at the current progress. The constructor reads the marker size
 * and color from XML attributes and builds both paints. onMeasure fixes the height when the parent
 * leaves it open, then rebuilds the gradient shader for the measured width. onDraw draws the track
 * and calls drawArrow at the progress position, using the trackEnd and shader that onMeasure
 * produced.
 */
package com.rendavio.carwatch.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import app.util.DateUtil;

import com.rendavio.carwatch.R;

public class GradientProgressBar extends ProgressBar {

    /**
     * Measured width minus start and end padding, recomputed on every measure pass.
     */
    public int contentWidth;

    // 终点
    public int trackEnd;

    /**
     * Defaults to 20dp; the constructor replaces it with the attribute at index 2 when that
     * attribute is set.
     */
    public int arrowSize = DateUtil.dpToPx(getContext(), 20);
    // 缺省颜色
    public int fillColor = Color.RED;

    public int strokeWidth = DateUtil.dpToPx(getContext(), 10);
    /**
     * Copied from arrowSize's default during field initialisation, before the constructor reads
     * the attribute, so thumbSize stays 20dp even when XML gives a different arrowSize; it sets
     * the track start offset and the marker's size.
     */
    public int thumbSize = arrowSize;

    /**
     * Colors and their stops along the gradient; LinearGradient needs both arrays to have the same
     * length.
     */
    public int[] gradientColors = new int[]{Color.GREEN, Color.YELLOW, Color.RED};

    public float[] gradientPositions = new float[]{0, 0.5f, 1};

    public Paint arrowPaint;

    public Paint trackPaint;

    public GradientProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        TypedArray styledAttributes = getContext().obtainStyledAttributes(attrs, R.styleable.GradientProgressBar);
        // The indices are positions in R.styleable.GradientProgressBar; reordering that array
        // changes which attributes are read here.
        arrowSize = (int) styledAttributes.getDimension(2, arrowSize);
        // The fallback is Color.RED, not the current fillColor; both are red.
        fillColor = styledAttributes.getColor(1, Color.RED);
        styledAttributes.recycle();

        arrowPaint = new Paint();
        arrowPaint.setAntiAlias(true);
        arrowPaint.setStyle(Paint.Style.FILL);
        arrowPaint.setColor(fillColor);

        trackPaint = new Paint();
        trackPaint.setStyle(Paint.Style.FILL);
        // The track is drawn with drawLine, which takes its thickness and rounded ends from this
        // stroke width and cap.
        trackPaint.setStrokeWidth(strokeWidth);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    public synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int w = MeasureSpec.getSize(widthMeasureSpec);

        int h = MeasureSpec.getSize(heightMeasureSpec);
        int hMode = MeasureSpec.getMode(heightMeasureSpec);

        // Without an exact height, request just enough for the track stroke plus the marker: no
        // padding, 10dp and 20dp give 30dp. Under AT_MOST this is then capped at the parent's
        // limit.
        if (hMode != MeasureSpec.EXACTLY) {
            int vPadding = getPaddingTop() + getPaddingBottom();
            h = vPadding + strokeWidth + arrowSize;

            if (hMode == MeasureSpec.AT_MOST) {
                h = Math.min(h, MeasureSpec.getSize(heightMeasureSpec));
            }
        }

        setMeasuredDimension(w, h);

        contentWidth = getMeasuredWidth() - getPaddingEnd() - getPaddingStart();

        trackEnd = contentWidth - thumbSize;

        // The gradient runs from the start padding to trackEnd, and CLAMP keeps the end colors
        // beyond that range.
        LinearGradient linearGradient = new LinearGradient(getPaddingStart(), 0, trackEnd, 0, gradientColors,
            gradientPositions, Shader.TileMode.CLAMP);
        trackPaint.setShader(linearGradient);
    }

    /**
     * ah is the marker's height, sin 45° times thumbSize, about 0.71 of it. The triangle points
     * down: its tip is at x = px + thumbSize, half a stroke above the track's center line. Its
     * base lies ah higher and is thumbSize wide. For example, thumbSize 60 and strokeWidth 30 put
     * the tip at y -15 and the base at about y -57, from x px+30 to px+90.
     */
    public final void drawArrow(Canvas canvas, float px) {
        int arrowHeight = thumbSize ;
        float ah = (float) (Math.sin(Math.toRadians(45.0)) * arrowHeight);
        Path path = new Path();
        path.moveTo(px + thumbSize, -strokeWidth / 2);
        path.lineTo(px + thumbSize + arrowHeight / 2, -ah - strokeWidth / 2);
        path.lineTo(px + thumbSize - arrowHeight / 2, -ah - strokeWidth / 2);
        path.close();
        canvas.drawPath(path, arrowPaint);
    }

    @Override
    public synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();

        int progress = getProgress();
        int max = getMax();

        // The origin moves to the start padding and the vertical center, so y 0 is the track's
        // center line and the marker's negative y values place it above.
        canvas.translate(getPaddingStart(), getHeight() / 2);
        canvas.drawLine(thumbSize + getPaddingStart(), 0, trackEnd, 0, trackPaint);

        // px runs from 0 at no progress to trackEnd - thumbSize at max. For example, trackEnd 600,
        // thumbSize 60 and progress 50 of 100 give 270, which puts the tip at x 330.
        float fraction = progress * 1.0f / max;
        // 当前位置
        int px = (int) ((trackEnd - thumbSize) * fraction);
        drawArrow(canvas, px);

        canvas.restore();
    }
}
