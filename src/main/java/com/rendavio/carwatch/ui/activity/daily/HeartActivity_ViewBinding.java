/*
 * Connects a HeartActivity to its layout. The constructor looks up each view by id in source,
 * stores it in the matching field of the activity, and attaches click handling to the two image
 * views; unbind reverses all of this. The binding keeps its own references to the two clickable
 * views so that unbind can still detach their listeners after the activity's fields are cleared.
 * Construction must come before unbind, and unbind may run only once.
 */
package com.rendavio.carwatch.ui.activity.daily;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rendavio.carwatch.R;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.google.android.material.tabs.TabLayout;

public class HeartActivity_ViewBinding implements Unbinder {
    public HeartActivity target;

    /**
     * Kept apart from target.heartLeftIv so that unbind can still remove the listener after the
     * activity fields are set to null.
     */
    public View heartLeftIvView;

    public View heartRightIvView;

    public HeartActivity_ViewBinding(final HeartActivity target, View source) {
        this.target = target;

        View view;
        target.chart = Utils.findRequiredViewAsType(source, R.id.line_chart, "field 'chart'", LineChart.class);
        target.barChart = Utils.findRequiredViewAsType(source, R.id.heart_bar_chart, "field 'barChart'", BarChart.class);
        target.heartTabLayout = Utils.findRequiredViewAsType(source, R.id.heart_tab_layout, "field 'heartTabLayout'", TabLayout.class);
        // The view serves both as a field and as a click source, so it is looked up once and then
        // cast; the description string names both uses for the library's error message.
        view = Utils.findRequiredView(source, R.id.heart_left_iv, "field 'heartLeftIv' and method 'onViewClicked'");
        target.heartLeftIv = Utils.castView(view, R.id.heart_left_iv, "field 'heartLeftIv'", ImageView.class);
        heartLeftIvView = view;
        // Both arrows forward to the same onViewClicked and pass the clicked view as its argument;
        // the debouncing base class filters out rapid repeated clicks before doClick runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.heart_right_iv, "field 'heartRightIv' and method 'onViewClicked'");
        target.heartRightIv = Utils.castView(view, R.id.heart_right_iv, "field 'heartRightIv'", ImageView.class);
        heartRightIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.curHeartRangeTv = Utils.findRequiredViewAsType(source, R.id.cur_heart_range_tv, "field 'curHeartRangeTv'", TextView.class);
        target.curHeartTimeTv = Utils.findRequiredViewAsType(source, R.id.cur_heart_time_tv, "field 'curHeartTimeTv'", TextView.class);
        target.latestHeartTimeTv = Utils.findRequiredViewAsType(source, R.id.latest_heart_time_tv, "field 'latestHeartTimeTv'", TextView.class);
        target.latestHeartValueTv = Utils.findRequiredViewAsType(source, R.id.latest_heart_value_tv, "field 'latestHeartValueTv'", TextView.class);
        target.latestHeartValueLayout = Utils.findRequiredViewAsType(source, R.id.latest_heart_value_layout, "field 'latestHeartValueLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        HeartActivity target = this.target;
        // A second call to unbind fails here instead of touching listeners on views that were
        // already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.chart = null;
        target.barChart = null;
        target.heartTabLayout = null;
        target.heartLeftIv = null;
        target.heartRightIv = null;
        target.curHeartRangeTv = null;
        target.curHeartTimeTv = null;
        target.latestHeartTimeTv = null;
        target.latestHeartValueTv = null;
        target.latestHeartValueLayout = null;

        // Removing the listeners drops the anonymous classes, which hold the activity, from the
        // views.
        heartLeftIvView.setOnClickListener(null);
        heartLeftIvView = null;
        heartRightIvView.setOnClickListener(null);
        heartRightIvView = null;
    }
}
