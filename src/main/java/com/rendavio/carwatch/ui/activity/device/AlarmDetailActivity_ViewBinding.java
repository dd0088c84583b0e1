/*
 * Binds the two text views of AlarmDetailActivity and sends clicks on the repeat row, the time row
 * and the commit button to one onViewClicked method, which branches on the view id. Each click
 * goes through a debouncing listener, and each required lookup fails when the layout lacks the id.
 * unbind nulls the text fields and detaches all three listeners.
 */
package com.rendavio.carwatch.ui.activity.device;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rendavio.carwatch.R;

public class AlarmDetailActivity_ViewBinding implements Unbinder {
  public AlarmDetailActivity target;

  /**
   * The three clickable views are kept only so unbind can remove their listeners. The activity has
   * no fields for them.
   */
  public View repeatRowView;

  public View timeRowView;

  public View commitButtonView;

  public AlarmDetailActivity_ViewBinding(final AlarmDetailActivity target, View source) {
    this.target = target;

    View view;
    target.alarmSettingRepeatTv = Utils.findRequiredViewAsType(source, R.id.alarm_setting_repeat_tv, "field 'alarmSettingRepeatTv'", TextView.class);
    target.alarmSettingTimeTv = Utils.findRequiredViewAsType(source, R.id.alarm_setting_time_tv, "field 'alarmSettingTimeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.alarm_setting_repeat_ryt, "method 'onViewClicked'");
    repeatRowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.alarm_setting_time_ryt, "method 'onViewClicked'");
    timeRowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.alarm_setting_commit_btn, "method 'onViewClicked'");
    commitButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    AlarmDetailActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.alarmSettingRepeatTv = null;
    target.alarmSettingTimeTv = null;

    // Removing the listeners drops each listener's reference to the activity.
    repeatRowView.setOnClickListener(null);
    repeatRowView = null;
    timeRowView.setOnClickListener(null);
    timeRowView = null;
    commitButtonView.setOnClickListener(null);
    commitButtonView = null;
  }
}
