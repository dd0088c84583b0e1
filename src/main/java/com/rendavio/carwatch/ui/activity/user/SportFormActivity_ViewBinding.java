/*
 * Binds SportFormActivity's views by id and routes taps on both arrow images to its onViewClicked;
 * unbind undoes all of it. The constructor must run before initData uses any chart or text view.
 * unbind may be called only once, since a second call finds host null and throws.
 */
package com.rendavio.carwatch.ui.activity.user;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rendavio.carwatch.R;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;

public class SportFormActivity_ViewBinding implements Unbinder {
  /**
   * Held so unbind can clear the same activity's fields; null after unbind.
   */
  public SportFormActivity host;

  /**
   * Kept so unbind can remove the listener.
   */
  public View leftArrowView;

  public View rightArrowView;

  public SportFormActivity_ViewBinding(final SportFormActivity target, View bottomSource) {
    this.host = target;

    // Each lookup fails with the quoted field name if the layout lacks the id or the view has
    // another type.
    target.sportFormTimeTv = Utils.findRequiredViewAsType(bottomSource, R.id.sport_form_time_tv, "field 'sportFormTimeTv'", TextView.class);
    target.sportFormTotalTypeTv = Utils.findRequiredViewAsType(bottomSource, R.id.sport_form_total_type_tv, "field 'sportFormTotalTypeTv'", TextView.class);
    target.lineChart = Utils.findRequiredViewAsType(bottomSource, R.id.sport_form_line_chart, "field 'lineChart'", LineChart.class);
    target.sportFormTotalTv = Utils.findRequiredViewAsType(bottomSource, R.id.sport_form_total_tv, "field 'sportFormTotalTv'", TextView.class);
    target.barChart = Utils.findRequiredViewAsType(bottomSource, R.id.sport_form_chart, "field 'barChart'", BarChart.class);
    target.sportFormMaxTv = Utils.findRequiredViewAsType(bottomSource, R.id.sport_form_max_tv, "field 'sportFormMaxTv'", TextView.class);
    View view;
    view = Utils.findRequiredView(bottomSource, R.id.sport_form_left_iv, "method 'onViewClicked'");
    leftArrowView = view;
    // The debouncing listener drops taps that follow too quickly, so one press of an arrow
    // triggers a single month change and query.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(bottomSource, R.id.sport_form_right_iv, "method 'onViewClicked'");
    rightArrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
  }

  @Override
  public void unbind() {
    SportFormActivity target = this.host;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.host = null;

    target.sportFormTimeTv = null;
    target.sportFormTotalTypeTv = null;
    target.lineChart = null;
    target.sportFormTotalTv = null;
    target.barChart = null;
    target.sportFormMaxTv = null;

    // Listeners are removed before the references are dropped.
    leftArrowView.setOnClickListener(null);
    leftArrowView = null;
    rightArrowView.setOnClickListener(null);
    rightArrowView = null;
  }
}
