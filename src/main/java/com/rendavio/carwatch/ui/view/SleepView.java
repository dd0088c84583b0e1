/*
 * Draws one night's sleep as a timeline. Each pair of consecutive samples becomes a colored bar
 * from the first sample's minute to the next's, over a baseline labelled with whole hours. A touch
 * places a vertical cursor with a tip giving the stage, its length and its time range. setData
 * supplies the samples, and setNewType decides whether a bar takes its stage from its starting or
 * its ending sample. onMeasure sets viewWidth, onDraw derives startMinute, endMinute and
 * pixelsPerMinute from it, and touch handling reuses those values from the last draw to map x back
 * to a sample.
 */
package com.rendavio.carwatch.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.rendavio.carwatch.R;

import app.util.DateUtil;

import app.packet.SpecialDateSleepData.SleepSample;
import app.ui.misc.AppUtils;
import app.ui.misc.LogUtils;

import app.common.collect.list.ListUtils;

import java.util.List;

public class SleepView extends View {
    public Paint gridPaint;
    public Paint labelPaint;
    public Paint barPaint;
    public Paint cursorPaint;
    public Paint tipPaint;

    public int viewWidth;

    /**
     * Chart range in minutes, rounded out to whole hours and recomputed on every draw.
     */
    public int startMinute;
    public int endMinute;

    /**
     * Last touch x in view pixels; while it is 0, no cursor is drawn.
     */
    public float touchX = 0;

    /**
     * Pixels per minute of the bar area; it stays 0 until the first draw that has enough data.
     */
    public float pixelsPerMinute = 0;
    public float minuteSpan = 0;
    public Context context;

    public boolean touchEnabled = true;
    /**
     * Bar colors for stages 1, 2 and 3, in that order.
     */
    public final int[] sleepColors = new int[3];
    /**
     * When true, the segment between two samples takes its stage from the later sample; otherwise
     * it takes it from the earlier one.
     */
    public boolean newType = false;
    public List<SleepSample> sleepData;

    public SleepView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        sleepColors[0] = getResources().getColor(R.color.colorSleep1);
        sleepColors[1] = getResources().getColor(R.color.colorSleep2);
        sleepColors[2] = getResources().getColor(R.color.colorSleep3);

        barPaint = new Paint();
        barPaint.setAntiAlias(true);
        barPaint.setStrokeWidth(DateUtil.dpToPx(this.context, 20));

        gridPaint = new Paint();
        gridPaint.setAntiAlias(true);
        gridPaint.setStrokeWidth(DateUtil.dpToPx(this.context, 0.5f));
        gridPaint.setColor(getResources().getColor(R.color.foregroundColor));

        labelPaint = new Paint();
        labelPaint.setAntiAlias(true);
        labelPaint.setTextSize(DateUtil.dpToPx(this.context, 8));
        labelPaint.setColor(getResources().getColor(R.color.textDefaultColor));

        tipPaint = new Paint();
        tipPaint.setAntiAlias(true);
        tipPaint.setTextSize(DateUtil.dpToPx(this.context, 12));
        tipPaint.setColor(getResources().getColor(R.color.foregroundColor));

        cursorPaint = new Paint();
        cursorPaint.setAntiAlias(true);

        gridPaint.setStrokeWidth(DateUtil.dpToPx(this.context, 0.5f));
        cursorPaint.setColor(Color.GRAY);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // With fewer than three samples nothing is drawn, not even the axis.
        if ((sleepData == null) || (sleepData.size() < 3)) {
            return;
        }

        SleepSample firstSample = sleepData.get(0);
        SleepSample lastSample = (SleepSample) ListUtils.fromEnd(sleepData, 1);

        // The start rounds down to the hour, and the end always goes one hour past the last
        // sample's hour. For example, samples at minutes 1330 and 1750 give hours 22 and 30, a
        // range of 1320 to 1800, or 480 minutes; with viewWidth 960 that is 2 pixels per minute.
        int startHour = firstSample.time / 60;
        int endHour = lastSample.time / 60 + 1;

        startMinute = startHour * 60;
        endMinute = endHour * 60;

        minuteSpan = endMinute - startMinute;

        pixelsPerMinute = viewWidth / minuteSpan;

        // The baseline sits 90dp down with hour labels 10dp below it; the end label starts 60
        // pixels in from viewWidth.
        canvas.drawLine(this.getPaddingStart(), DateUtil.dpToPx(context, 90), viewWidth,
            DateUtil.dpToPx(context, 90), gridPaint);

        canvas.drawText(AppUtils.formatHour(startHour), 0, DateUtil.dpToPx(context, 100), labelPaint);
        canvas.drawText(AppUtils.formatHour(endHour), viewWidth - 60, DateUtil.dpToPx(context, 100), labelPaint);

        if ((sleepData == null) || (sleepData.size() == 0)) {
            return;
        }

        // The last sample only closes the previous bar and starts none of its own.
        for (int i = 0; i < sleepData.size() - 1; i++) {
            SleepSample thisSample = sleepData.get(i);
            SleepSample nextSample = sleepData.get(i + 1);
            float startX = getPaddingStart() + ((thisSample.time - startMinute) * pixelsPerMinute);
            float endX = getPaddingStart() + ((nextSample.time - startMinute) * pixelsPerMinute);

            int typeValue= (newType ? nextSample.type : thisSample.type);

            // Stages 1 to 3 map to color indexes 0 to 2. Stage 0 and anything above 3 fall back to
            // index 0, the stage 1 color. For example, 3 gives index 2 and 5 gives 0.
            if (typeValue > 3)
                typeValue = 0;
            if (typeValue > 0)
                typeValue = typeValue - 1;

            barPaint.setColor(sleepColors[typeValue]);

            canvas.drawLine(startX, DateUtil.dpToPx(context, 50), endX, DateUtil.dpToPx(context, 50), barPaint);
        }


        // The cursor runs from 32dp down to the 90dp baseline, across the bars.
        if (touchX > 0) {
            canvas.drawLine(touchX, DateUtil.dpToPx(context, 32), touchX, DateUtil.dpToPx(context, 90), cursorPaint);

            int sleepIndex = findIndexByTime(getTimeByX());

            if (sleepIndex >= 0) {
                SleepSample selectSample = sleepData.get(sleepIndex);

                // Stage and end time follow the same newType rule as the bar coloring, so the tip
                // describes the bar under the cursor.
                int type = selectSample.type;
                int endTime;

                if (sleepIndex == sleepData.size() - 1) {
                    endTime = endMinute;
                } else {
                    SleepSample next = sleepData.get(sleepIndex + 1);
                    endTime = next.time;
                    if (newType)
                        type = next.type;
                }

                int duration = endTime - selectSample.time;

                String tipText = "";
                // Stages other than 1 to 3 get no name but still show the duration and time range.
                // A zero duration leaves the text empty, so no tip is drawn.
                if (duration > 0) {
                    StringBuffer sb = new StringBuffer();
                    switch (type) {
                        case 1:
                            sb.append(context.getString(R.string.sleep_weak));
                            break;
                        case 2:
                            sb.append(context.getString(R.string.sleep_light));
                            break;
                        case 3:
                            sb.append(context.getString(R.string.sleep_deep));
                            break;
                    }
                    sb.append(AppUtils.formatMinuteSpan(duration)).append("\n").append(AppUtils.formatTimeOfDay(selectSample.time)).append("-").append(AppUtils.formatTimeOfDay(endTime));
                    tipText = sb.toString();
                }


                if (!TextUtils.isEmpty(tipText)) {
                    String[] lines = tipText.split("\n");
                    Paint.FontMetrics fontMetrics = tipPaint.getFontMetrics();

                    float lineHeight = Math.abs(fontMetrics.top) + fontMetrics.bottom;
                    float totalHeight = lineHeight * lines.length;
                    float middleY = (lines.length - 1) / 2f;

                    // keep the tip inside the view near either edge
                    int offsetX = DateUtil.dpToPx(context, 40);
                    // Within 40dp of the left edge the tip shifts 40dp right, and within 40dp of
                    // viewWidth it shifts 40dp left; otherwise it is centered on the cursor.
                    if (touchX >= offsetX) {
                        if (touchX > viewWidth - offsetX) {
                            offsetX = -offsetX;
                        } else {
                            offsetX = 0;
                        }
                    }
                    for (int i = 0; i < lines.length; i++) {
                        float tipWidth = tipPaint.measureText(lines[i]);
                        float offsetY = 0;
                        if (i < middleY) {
                            offsetY = -(totalHeight / 2 - (lineHeight * i) - Math.abs(fontMetrics.top));
                        } else if (i > middleY) {
                            offsetY = totalHeight / 2 - (lineHeight * (lines.length - i - 1)) - fontMetrics.bottom;
                        } else {
                            offsetY = (Math.abs(fontMetrics.ascent) - fontMetrics.descent) / 2f;
                        }
                        canvas.drawText(lines[i], touchX + offsetX - tipWidth / 2f, offsetY + DateUtil.dpToPx(context, 20), tipPaint);
                    }
                }
            }
        }

    }

    /**
     * Inverts the bar x mapping. For example, padding 20, 2 pixels per minute, startMinute 1320
     * and touchX 100 give minute 1360.
     */
    private float getTimeByX() {
        return (touchX - getPaddingStart()) / pixelsPerMinute + startMinute;
    }

    /**
     * Returns the first i whose half-open range, from sample i's time up to but excluding sample
     * i+1's, holds the minute, or -1. The last index is never returned, because it has no
     * following sample to bound it.
     */
    public final int findIndexByTime(float minute) {
        LogUtils.debug("getSelectSleepIndex:time" + minute);
        if (sleepData.isEmpty()) {
            return -1;
        }
        for (int i = 0; i < sleepData.size() - 1; i++) {
            SleepSample thisSample = sleepData.get(i);
            SleepSample nextSample = sleepData.get(i + 1);
            if ((thisSample.time <= minute) && (minute < nextSample.time)) {
                return i;
            }
        }
        return -1;
    }


    @Override
    public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        int w = MeasureSpec.getSize(widthMeasureSpec);
        // viewWidth excludes padding and sets the pixels-per-minute scale used in onDraw.
        viewWidth = w - this.getPaddingStart() - this.getPaddingEnd();

        int h = MeasureSpec.getSize(heightMeasureSpec);

        // The measured width is the spec width, viewWidth excludes padding, and the height is
        // taken from the spec whatever its mode.
        this.setMeasuredDimension(w, h);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // touchX updates on every event, but a redraw is requested only when the touch falls
        // inside a bar. Otherwise the cursor stays where it was last drawn until something else
        // triggers a redraw.
        if (touchEnabled) {
            touchX = event.getX();
            int sleepIndex = findIndexByTime(getTimeByX());
            if (sleepIndex != -1) {
                invalidate();
            }
        }
        // Returning true while enabled keeps the view receiving the rest of the gesture, so the
        // cursor follows a drag.
        return super.onTouchEvent(event) || touchEnabled;
    }


    /**
     * Stores the list without requesting a redraw; the next draw picks it up.
     */
    public void setData(final List<SleepSample> sleepData) {
        this.sleepData = sleepData;
    }

    public void setNewType(final boolean newType) {
        this.newType = newType;
    }

    public void setTouchEnable(final boolean touchEnable) {
        this.touchEnabled = touchEnable;
    }
}
