/*
 * Extends the AppCompat seek bar to paint the progress and unit as text above the thumb, in a
 * strip made by enlarging the top padding. The constructor installs an OnSeekBarChangeListener
 * that forwards each event to the one OnProgressChangedListener, passing the int progress also as
 * the float value. onDraw places the text over the thumb's centre.
 */
package com.rendavio.carwatch.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

import app.util.DateUtil;

/**
 * A seek bar (0 to android:max, whole numbers) that shows its current value and unit in a sign
 * above the thumb. Every change is reported, with fromUser true only for a drag.
 */
public class SignSeekBar extends AppCompatSeekBar {
    private String unit = "";
    private OnProgressChangedListener listener;
    private final Paint signPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Pixel height of the strip above the track, fixed at 20 dp in the constructor.
     */
    private final int signHeight;

    public interface OnProgressChangedListener {
        void onProgressChanged(SignSeekBar signSeekBar, int progress, float progressFloat, boolean fromUser);

        void onStartTrackingTouch(SignSeekBar signSeekBar, int progress, float progressFloat);

        void onStopTrackingTouch(SignSeekBar signSeekBar, int progress, float progressFloat, boolean fromUser);
    }

    public SignSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        signPaint.setTextSize(DateUtil.dpToPx(context, 12));
        signPaint.setColor(Color.DKGRAY);
        signPaint.setTextAlign(Paint.Align.CENTER);
        signHeight = DateUtil.dpToPx(context, 20);
        // onDraw places the text baseline relative to this enlarged top padding.
        setPadding(getPaddingLeft(), getPaddingTop() + signHeight, getPaddingRight(), getPaddingBottom());
        // SeekBar holds a single change listener, so calling setOnSeekBarChangeListener later
        // replaces this bridge and the OnProgressChangedListener stops getting events.
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (listener != null) {
                    // The progress is a whole number, so the float argument always equals the int
                    // argument.
                    listener.onProgressChanged(SignSeekBar.this, progress, progress, fromUser);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (listener != null) {
                    listener.onStartTrackingTouch(SignSeekBar.this, getProgress(), getProgress());
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (listener != null) {
                    // fromUser is passed as true unconditionally here.
                    listener.onStopTrackingTouch(SignSeekBar.this, getProgress(), getProgress(), true);
                }
            }
        });
    }

    /** Rounds to the nearest whole value within 0 to max. */
    public void setProgress(float progress) {
        // Math.round maps 2.5 to 3 and 2.4 to 2, and the int setProgress handles the range.
        setProgress(Math.round(progress));
    }

    public void setUnit(String unit) {
        // Null becomes empty, so the sign never shows the text "null".
        this.unit = unit == null ? "" : unit;
        invalidate();
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Rect thumb = getThumb() == null ? null : getThumb().getBounds();
        // Adds the same padding-left minus thumb-offset shift that SeekBar applies when drawing
        // the thumb, which turns the thumb's centreX into canvas x.
        float x = getPaddingLeft() - getThumbOffset() + (thumb == null ? 0 : thumb.centerX());
        // Example: progress 35 with unit "%" draws "35%". With a signHeight of 60 px, the baseline
        // sits 20 px above the track area.
        canvas.drawText(getProgress() + unit, x, getPaddingTop() - signHeight / 3f, signPaint);
    }
}
