/*
 * Binds SportSettingActivity's switch, target text views and target icon by id, and makes a click
 * on the icon open the options picker built in initData, so initData must run before the icon can
 * be clicked. The icon view is kept in targetIconView so that unbind can remove its click listener
 * after nulling the four fields.
 */
package com.rendavio.carwatch.ui.activity.sport;

import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rendavio.carwatch.R;

public class SportSettingActivity_ViewBinding implements Unbinder {
  public SportSettingActivity target;

  public View targetIconView;

  public SportSettingActivity_ViewBinding(SportSettingActivity target, View source) {
    this.target = target;

    View view;
    target.keepScreenOnSwitch = Utils.findRequiredViewAsType(source, R.id.keep_screen_on_switch, "field 'keepScreenOnSwitch'", Switch.class);
    target.sportTargetTv = Utils.findRequiredViewAsType(source, R.id.sport_target_tv, "field 'sportTargetTv'", TextView.class);
    target.sportTargetNum = Utils.findRequiredViewAsType(source, R.id.sport_target_num, "field 'sportTargetNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sport_target_iv, "field 'sportTargetIv' and method 'onViewClicked'");
    target.sportTargetIv = Utils.castView(view, R.id.sport_target_iv, "field 'sportTargetIv'", ImageView.class);
    targetIconView = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous one has been handled,
    // so a double tap opens the picker only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.optionsPicker.show();
      }
    });
  }

  @Override
  public void unbind() {
    SportSettingActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.keepScreenOnSwitch = null;
    target.sportTargetTv = null;
    target.sportTargetNum = null;
    target.sportTargetIv = null;

    targetIconView.setOnClickListener(null);
    targetIconView = null;
  }
}
