/*
 * Connects a SleepRecordActivity to its layout. The constructor looks up each view by id in source
 * and stores it in the matching field of the activity, and unbind clears the same fields and drops
 * the target. No listeners are attached here, so unbind only has references to release.
 */
package com.rendavio.carwatch.ui.activity.daily;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rendavio.carwatch.R;
import com.rendavio.carwatch.ui.view.SleepView;
import com.github.mikephil.charting.charts.BarChart;
import com.google.android.material.tabs.TabLayout;

public class SleepRecordActivity_ViewBinding implements Unbinder {
    public SleepRecordActivity target;

    /**
     * Each lookup names its field in the description string, so a missing view can be reported by
     * field name. The layout must contain every id listed, including the chart and the sleep view
     * that SleepRecordActivity switches between.
     */
    public SleepRecordActivity_ViewBinding(SleepRecordActivity target, View source) {
        this.target = target;

        target.sleepView = Utils.findRequiredViewAsType(source, R.id.sleep_view, "field 'sleepView'", SleepView.class);
        target.chart = Utils.findRequiredViewAsType(source, R.id.sleep_chart, "field 'chart'", BarChart.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.sleep_tab_layout, "field 'tabLayout'", TabLayout.class);
        target.avgSleepTimeAwakeTv = Utils.findRequiredViewAsType(source, R.id.avg_sleep_time_awake_tv, "field 'avgSleepTimeAwakeTv'", TextView.class);
        target.avgSleepTimeLightTv = Utils.findRequiredViewAsType(source, R.id.avg_sleep_time_light_tv, "field 'avgSleepTimeLightTv'", TextView.class);
        target.avgSleepTimeDeepTv = Utils.findRequiredViewAsType(source, R.id.avg_sleep_time_deep_tv, "field 'avgSleepTimeDeepTv'", TextView.class);
        target.sleepViewCurDateTv = Utils.findRequiredViewAsType(source, R.id.sleep_view_cur_date_tv, "field 'sleepViewCurDateTv'", TextView.class);
        target.sleepViewCurSleepTimeTv = Utils.findRequiredViewAsType(source, R.id.sleep_view_cur_sleep_time_tv, "field 'sleepViewCurSleepTimeTv'", TextView.class);
        target.sleepViewCurDateLayout = Utils.findRequiredViewAsType(source, R.id.sleep_view_cur_date_layout, "field 'sleepViewCurDateLayout'", RelativeLayout.class);
        target.sleepListTitleLayout = Utils.findRequiredViewAsType(source, R.id.sleep_list_title_layout, "field 'sleepListTitleLayout'", LinearLayout.class);
        target.sleepRv = Utils.findRequiredViewAsType(source, R.id.sleep_rv, "field 'sleepRv'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        SleepRecordActivity target = this.target;
        // Calling unbind a second time throws here. this.target is cleared before the fields, so
        // the binding no longer holds the activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears exactly the fields that the constructor set, in the same order.
        target.sleepView = null;
        target.chart = null;
        target.tabLayout = null;
        target.avgSleepTimeAwakeTv = null;
        target.avgSleepTimeLightTv = null;
        target.avgSleepTimeDeepTv = null;
        target.sleepViewCurDateTv = null;
        target.sleepViewCurSleepTimeTv = null;
        target.sleepViewCurDateLayout = null;
        target.sleepListTitleLayout = null;
        target.sleepRv = null;
    }
}
