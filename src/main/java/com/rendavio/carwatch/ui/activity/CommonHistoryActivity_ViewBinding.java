/*
 * Wires each view field of a CommonHistoryActivity to its view in the given layout root, and later
 * clears those fields. The constructor looks up fifteen views by id with
 * Utils.findRequiredViewAsType, which throws an IllegalStateException naming the field when a view
 * is missing or has another type, so the layout must contain every id listed. unbind reverses this
 * by nulling the same fields, and it works only once per binding.
 */
package com.rendavio.carwatch.ui.activity;

import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rendavio.carwatch.R;
import com.github.mikephil.charting.charts.BarChart;

public class CommonHistoryActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled. unbind sets this to null, and that is how a second
     * unbind is detected.
     */
    public CommonHistoryActivity target;

    /**
     * source is the root view searched for each id. The quoted field names are only used in the
     * error message when a lookup fails.
     */
    public CommonHistoryActivity_ViewBinding(CommonHistoryActivity target, View source) {
        this.target = target;

        // The ViewStub itself is bound, not any layout it may inflate later.
        target.viewStub = Utils.findRequiredViewAsType(source
                , R.id.center_view_stub, "field 'viewStub'", ViewStub.class);
        target.dataTimeTv = Utils.findRequiredViewAsType(source
                , R.id.data_time_tv, "field 'dataTimeTv'", TextView.class);
        target.totalNumTv = Utils.findRequiredViewAsType(source
                , R.id.total_num_tv, "field 'totalNumTv'", TextView.class);
        target.commonDateLayout = Utils.findRequiredViewAsType(source
                , R.id.common_date_layout, "field 'commonDateLayout'", LinearLayout.class);
        // The view with this id must be a BarChart or a subclass, or the lookup throws.
        target.chart = Utils.findRequiredViewAsType(source
                , R.id.current_chart, "field 'chart'", BarChart.class);
        target.stepLeftDataTv = Utils.findRequiredViewAsType(source
                , R.id.step_left_data_tv, "field 'stepLeftDataTv'", TextView.class);
        target.stepUnitTv = Utils.findRequiredViewAsType(source
                , R.id.step_unit_tv, "field 'stepUnitTv'", TextView.class);
        target.distanceCenterDataTv = Utils.findRequiredViewAsType(source
                , R.id.distance_center_data_tv, "field 'distanceCenterDataTv'", TextView.class);
        target.caloriesRightDataTv = Utils.findRequiredViewAsType(source
                , R.id.calories_right_data_tv, "field 'caloriesRightDataTv'", TextView.class);
        target.bottomLeftDataTv = Utils.findRequiredViewAsType(source
                , R.id.bottom_left_data_tv, "field 'bottomLeftDataTv'", TextView.class);
        target.bottomLeftUnitTv = Utils.findRequiredViewAsType(source
                , R.id.bottom_left_unit_tv, "field 'bottomLeftUnitTv'", TextView.class);
        target.bottomRightDataTv = Utils.findRequiredViewAsType(source
                , R.id.bottom_right_data_tv, "field 'bottomRightDataTv'", TextView.class);
        target.bottomRightUnitTv = Utils.findRequiredViewAsType(source
                , R.id.bottom_right_unit_tv, "field 'bottomRightUnitTv'", TextView.class);
        // Both bottom layouts are bound as ConstraintLayout, so the layout must declare them as
        // that class or a subclass.
        target.bottom2dataLayout = Utils.findRequiredViewAsType(source
                , R.id.bottom_2data_layout, "field 'bottom2dataLayout'", ConstraintLayout.class);
        target.bottom3dataLayout = Utils.findRequiredViewAsType(source
                , R.id.bottom_3data_layout, "field 'bottom3dataLayout'", ConstraintLayout.class);
    }

    @Override
    public void unbind() {
        CommonHistoryActivity target = this.target;
        // target is cleared before the fields are nulled, so a repeated call reaches this check
        // and fails loudly instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every bound field drops the activity's references to the view tree once unbind
        // has run.
        target.viewStub = null;
        target.dataTimeTv = null;
        target.totalNumTv = null;
        target.commonDateLayout = null;
        target.chart = null;
        target.stepLeftDataTv = null;
        target.stepUnitTv = null;
        target.distanceCenterDataTv = null;
        target.caloriesRightDataTv = null;
        target.bottomLeftDataTv = null;
        target.bottomLeftUnitTv = null;
        target.bottomRightDataTv = null;
        target.bottomRightUnitTv = null;

        target.bottom2dataLayout = null;
        target.bottom3dataLayout = null;
    }
}
