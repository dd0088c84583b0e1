/*
 * Ties each annotated field of CommonActivity to its view in the inflated layout, and later clears
 * those references. The constructor looks up every id under source and assigns it to the matching
 * field. unbind nulls the same fields and may succeed only once per binding.
 */
package com.rendavio.carwatch.ui.activity;

import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rendavio.carwatch.R;
import com.github.mikephil.charting.charts.BarChart;

public class CommonActivity_ViewBinding implements Unbinder {
  public CommonActivity target;

  public CommonActivity_ViewBinding(CommonActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view is not of the given class;
    // the quoted field name goes into that error message.
    target.viewStub = Utils.findRequiredViewAsType(source, R.id.center_view_stub, "field 'viewStub'", ViewStub.class);
    target.bottomViewStub = Utils.findRequiredViewAsType(source, R.id.bottom_view_stub, "field 'bottomViewStub'", ViewStub.class);
    // This field is bound as a plain View, so no class check is made for it.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.dataTimeTv = Utils.findRequiredViewAsType(source, R.id.data_time_tv, "field 'dataTimeTv'", TextView.class);
    target.totalNumTv = Utils.findRequiredViewAsType(source, R.id.total_num_tv, "field 'totalNumTv'", TextView.class);
    target.chart = Utils.findRequiredViewAsType(source, R.id.current_chart, "field 'chart'", BarChart.class);
    target.bottomLeftDataTv = Utils.findRequiredViewAsType(source, R.id.bottom_left_data_tv, "field 'bottomLeftDataTv'", TextView.class);
    target.bottomLeftUnitTv = Utils.findRequiredViewAsType(source, R.id.bottom_left_unit_tv, "field 'bottomLeftUnitTv'", TextView.class);
    target.bottomRightDataTv = Utils.findRequiredViewAsType(source, R.id.bottom_right_data_tv, "field 'bottomRightDataTv'", TextView.class);
    target.bottomRightUnitTv = Utils.findRequiredViewAsType(source, R.id.bottom_right_unit_tv, "field 'bottomRightUnitTv'", TextView.class);
    target.bottom2dataLayout = Utils.findRequiredViewAsType(source, R.id.bottom_2data_layout, "field 'bottom2dataLayout'", ConstraintLayout.class);
    target.bottom3dataLayout = Utils.findRequiredViewAsType(source, R.id.bottom_3data_layout, "field 'bottom3dataLayout'", ConstraintLayout.class);
    target.swipeRefreshCommonLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_common_layout, "field 'swipeRefreshCommonLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    // target is cleared before the fields are nulled, so a second unbind meets the null check and
    // throws instead of running again.
    CommonActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, every bound field on the activity reads null.
    target.viewStub = null;
    target.bottomViewStub = null;
    target.view = null;
    target.dataTimeTv = null;
    target.totalNumTv = null;
    target.chart = null;
    target.bottomLeftDataTv = null;
    target.bottomLeftUnitTv = null;
    target.bottomRightDataTv = null;
    target.bottomRightUnitTv = null;
    target.bottom2dataLayout = null;
    target.bottom3dataLayout = null;
    target.swipeRefreshCommonLayout = null;
  }
}
