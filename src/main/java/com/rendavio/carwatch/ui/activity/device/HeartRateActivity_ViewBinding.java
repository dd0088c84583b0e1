/*
 * Connects HeartRateActivity to its layout: it fills the switch and the two time labels, and
 * routes clicks on the switch, both time rows and the commit button to onViewClicked. The four
 * clicked views are kept in fields so unbind can detach their listeners.
 */
package com.rendavio.carwatch.ui.activity.device;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rendavio.carwatch.R;

public class HeartRateActivity_ViewBinding implements Unbinder {
  public HeartRateActivity target;

  public View switchView;

  public View endTimeView;

  public View startTimeView;

  public View commitView;

  /**
   * The switch is both a field and a click target, so one lookup serves both.
   * DebouncingOnClickListener filters rapid repeated clicks before calling onViewClicked.
   */
  public HeartRateActivity_ViewBinding(final HeartRateActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.heart_rate_setting_switch, "field 'heartRateSettingSwitch' and method 'onViewClicked'");
    target.heartRateSettingSwitch = Utils.castView(view, R.id.heart_rate_setting_switch, "field 'heartRateSettingSwitch'", Switch.class);
    switchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.startTimeTv = Utils.findRequiredViewAsType(source, R.id.start_time_tv, "field 'startTimeTv'", TextView.class);
    target.endTimeTv = Utils.findRequiredViewAsType(source, R.id.end_time_tv, "field 'endTimeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.start_time_rlyt, "method 'onViewClicked'");
    startTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.end_time_rlyt, "method 'onViewClicked'");
    endTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.heart_rate_setting_commit_btn, "method 'onViewClicked'");
    commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Runs only once: a second call finds target null and throws. Listeners are removed before the
   * view references are dropped, so these views no longer call into the activity.
   */
  @Override
  public void unbind() {
    HeartRateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.heartRateSettingSwitch = null;
    target.startTimeTv = null;
    target.endTimeTv = null;

    switchView.setOnClickListener(null);
    switchView = null;
    startTimeView.setOnClickListener(null);
    startTimeView = null;
    endTimeView.setOnClickListener(null);
    endTimeView = null;
    commitView.setOnClickListener(null);
    commitView = null;
  }
}
