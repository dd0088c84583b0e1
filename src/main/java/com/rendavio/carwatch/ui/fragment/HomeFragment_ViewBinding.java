/*
 * Binds the home screen's views into the fields of a HomeFragment and routes clicks from seven of
 * them to its onViewClicked(View). The constructor looks each view up by id in the given root,
 * fails at once if one is absent or of the wrong type, and stores the views it attaches listeners
 * to in its own fields. unbind() later reverses that work on the same instance and must run at
 * most once, since a second call throws.
 */
package com.rendavio.carwatch.ui.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.rendavio.carwatch.R;
import com.rendavio.carwatch.ui.view.CircleProgress;
import com.rendavio.carwatch.ui.view.SleepView;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment until unbind(); it becomes null there, and unbind() uses that null to
   * detect a second call.
   */
  public HomeFragment target;

  /**
   * Each clickable view is kept here as well as in the fragment so unbind() can still detach its
   * listener after the fragment's fields have been cleared.
   */
  public View circleProgressBarStepView;

  public View caloriesLayoutView;

  public View barChartView;

  public View sleepLayoutView;

  public View hrLineChartView;

  public View hrLayoutView;

  public View sportLayoutView;

  /**
   * Every lookup runs against the given root view, so that root must already contain the full home
   * layout; any missing id stops binding partway with an exception.
   */
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // The description string names both the field and the click method, so if the id is not in the
    // layout the failure message points at both bindings.
    view = Utils.findRequiredView(source, R.id.circle_progress_bar_step, "field 'circleProgressBarStep' and method 'onViewClicked'");
    target.circleProgressBarStep = Utils.castView(view, R.id.circle_progress_bar_step, "field 'circleProgressBarStep'", CircleProgress.class);
    circleProgressBarStepView = view;
    // The debouncing listener drops extra clicks that arrive while one is still being handled,
    // then forwards the view to the fragment, which must tell the seven sources apart by their
    // ids.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Views with no click handler are looked up and cast in one call, with the description used in
    // the error if either step fails.
    target.mSleepView = Utils.findRequiredViewAsType(source, R.id.home_sleep_view, "field 'mSleepView'", SleepView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.home_fragment_swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.homeSleepDate = Utils.findRequiredViewAsType(source, R.id.home_sleep_date, "field 'homeSleepDate'", TextView.class);
    target.homeSleepDatetime = Utils.findRequiredViewAsType(source, R.id.home_sleep_datetime, "field 'homeSleepDatetime'", TextView.class);
    target.homeSleepHoursMinutes = Utils.findRequiredViewAsType(source, R.id.home_sleep_hours_minutes, "field 'homeSleepHoursMinutes'", TextView.class);
    target.homeSleepWeak = Utils.findRequiredViewAsType(source, R.id.home_sleep_weak, "field 'homeSleepWeak'", TextView.class);
    target.homeSleepLight = Utils.findRequiredViewAsType(source, R.id.home_sleep_light, "field 'homeSleepLight'", TextView.class);
    target.homeSleepDeep = Utils.findRequiredViewAsType(source, R.id.home_sleep_deep, "field 'homeSleepDeep'", TextView.class);
    target.homeSleepLegend3 = Utils.findRequiredViewAsType(source, R.id.home_sleep_legend3, "field 'homeSleepLegend3'", RelativeLayout.class);
    target.homeHrDate = Utils.findRequiredViewAsType(source, R.id.home_hr_date, "field 'homeHrDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.home_hr_line_chart, "field 'hrLineChart' and method 'onViewClicked'");
    target.hrLineChart = Utils.castView(view, R.id.home_hr_line_chart, "field 'hrLineChart'", LineChart.class);
    hrLineChartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.homeCaloriesDate = Utils.findRequiredViewAsType(source, R.id.home_calories_date, "field 'homeCaloriesDate'", TextView.class);
    target.homeTotalCalories = Utils.findRequiredViewAsType(source, R.id.home_total_calories, "field 'homeTotalCalories'", TextView.class);
    view = Utils.findRequiredView(source, R.id.home_calories_bar_chart, "field 'barChart' and method 'onViewClicked'");
    target.barChart = Utils.castView(view, R.id.home_calories_bar_chart, "field 'barChart'", BarChart.class);
    barChartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.homeSportDate = Utils.findRequiredViewAsType(source, R.id.home_sport_date, "field 'homeSportDate'", TextView.class);
    target.homeSportType = Utils.findRequiredViewAsType(source, R.id.home_sport_type, "field 'homeSportType'", TextView.class);
    target.homeSportCaloriesValue = Utils.findRequiredViewAsType(source, R.id.home_sport_calories_value, "field 'homeSportCaloriesValue'", TextView.class);
    // Each card's container fills its target field and also receives the click.
    view = Utils.findRequiredView(source, R.id.home_sleep_lyt, "field 'homeSleepLyt' and method 'onViewClicked'");
    // The view is assigned without a cast, so these container fields accept any View type the
    // layout uses.
    target.homeSleepLyt = view;
    sleepLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_hr_lyt, "field 'homeHrLyt' and method 'onViewClicked'");
    target.homeHrLyt = view;
    hrLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_calories_lyt, "field 'homeCaloriesLyt' and method 'onViewClicked'");
    target.homeCaloriesLyt = view;
    caloriesLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_sport_lyt, "field 'homeSportLyt' and method 'onViewClicked'");
    target.homeSportLyt = view;
    sportLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied locally and the field cleared before any other work, so a repeated call
    // fails at the check instead of clearing fields twice.
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields lets the destroyed views be garbage-collected even if the
    // fragment instance itself lives on.
    target.circleProgressBarStep = null;
    target.mSleepView = null;
    target.swipeRefreshLayout = null;
    target.homeSleepDate = null;
    target.homeSleepDatetime = null;
    target.homeSleepHoursMinutes = null;
    target.homeSleepWeak = null;
    target.homeSleepLight = null;
    target.homeSleepDeep = null;
    target.homeSleepLegend3 = null;
    target.homeHrDate = null;
    target.hrLineChart = null;
    target.homeCaloriesDate = null;
    target.homeTotalCalories = null;
    target.barChart = null;
    target.homeSportDate = null;
    target.homeSportType = null;
    target.homeSportCaloriesValue = null;
    target.homeSleepLyt = null;
    target.homeHrLyt = null;
    target.homeCaloriesLyt = null;
    target.homeSportLyt = null;

    // The anonymous listeners capture the fragment, so removing them stops the views from keeping
    // it reachable; the view field is nulled afterwards so this binding drops them too.
    circleProgressBarStepView.setOnClickListener(null);
    circleProgressBarStepView = null;
    hrLineChartView.setOnClickListener(null);
    hrLineChartView = null;
    barChartView.setOnClickListener(null);
    barChartView = null;
    sleepLayoutView.setOnClickListener(null);
    sleepLayoutView = null;
    hrLayoutView.setOnClickListener(null);
    hrLayoutView = null;
    caloriesLayoutView.setOnClickListener(null);
    caloriesLayoutView = null;
    sportLayoutView.setOnClickListener(null);
    sportLayoutView = null;
  }
}
