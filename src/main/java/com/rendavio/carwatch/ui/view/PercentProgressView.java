/*
 * Progress bar paired with a text label, both inflated from a layout. The bar's maximum is set to
 * 100 so progress values read as percentages; the label text is not set here.
 */
package com.rendavio.carwatch.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.rendavio.carwatch.R;

public class PercentProgressView extends FrameLayout {

    public ProgressBar progressBar;

    public TextView percentText;

    public PercentProgressView(final Context context, final AttributeSet attrs) {
        super(context, attrs, 0);
        LayoutInflater.from(context).inflate(R.layout.view_percent_progress, this);

        progressBar = findViewById(R.id.progressBar_PercentProgressView);
        progressBar.setMax(100);

        percentText = findViewById(R.id.percent_TextView_PercentProgressView);
    }
}
