/*
 * Looks up the seven view fields of DailyActivity by id in a source view, failing through
 * ButterKnife's findRequiredViewAsType when a view is missing or of the wrong type, and unbind
 * clears them again.
 */
package com.rendavio.carwatch.ui.activity.daily;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.rendavio.carwatch.R;
import com.github.mikephil.charting.charts.BarChart;
import com.google.android.material.tabs.TabLayout;

import butterknife.internal.Utils;

public class DailyActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also guards against a second unbind.
   */
  public DailyActivity target;

  public DailyActivity_ViewBinding(DailyActivity target, View source) {
    this.target = target;

    // The quoted field name is used only in the error message when the view cannot be found.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.daily_tab_layout, "field 'tabLayout'", TabLayout.class);
    target.chart = Utils.findRequiredViewAsType(source, R.id.daily_chart, "field 'chart'", BarChart.class);
    target.dailyRecyclerView = Utils.findRequiredViewAsType(source, R.id.daily_rv, "field 'dailyRecyclerView'", RecyclerView.class);
    target.dailyListTitleLayout = Utils.findRequiredViewAsType(source, R.id.daily_list_title_layout, "field 'dailyListTitleLayout'", LinearLayout.class);
    target.totalStepTv = Utils.findRequiredViewAsType(source, R.id.total_step_tv, "field 'totalStepTv'", TextView.class);
    target.totalCaloriesTv = Utils.findRequiredViewAsType(source, R.id.total_calories_tv, "field 'totalCaloriesTv'", TextView.class);
    target.totalDistanceTv = Utils.findRequiredViewAsType(source, R.id.total_distance_tv, "field 'totalDistanceTv'", TextView.class);
  }

  @Override
  public void unbind() {
    DailyActivity target = this.target;
    // A second call throws instead of doing nothing, because the first call already cleared
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.chart = null;
    target.dailyRecyclerView = null;
    target.dailyListTitleLayout = null;
    target.totalStepTv = null;
    target.totalCaloriesTv = null;
    target.totalDistanceTv = null;
  }
}
