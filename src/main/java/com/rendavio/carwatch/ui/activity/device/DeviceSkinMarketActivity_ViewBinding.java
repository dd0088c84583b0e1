/*
 * Binds DeviceSkinMarketActivity to its layout. The constructor finds the pager and three radio
 * buttons in the source view, stores them in the activity's fields, routes each radio's checked
 * changes to tableItem_OnCheckedChanged and reads the text colors. unbind reverses this, clearing
 * the fields and listeners, and can succeed only once per binding.
 */
package com.rendavio.carwatch.ui.activity.device;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rendavio.carwatch.R;

public class DeviceSkinMarketActivity_ViewBinding implements Unbinder {
  public DeviceSkinMarketActivity target;

  /**
   * The radio views are kept here so unbind can detach their listeners after the activity's fields
   * are nulled.
   */
  public View recommendRadioView;

  public View allRadioView;

  public View mineRadioView;

  public DeviceSkinMarketActivity_ViewBinding(DeviceSkinMarketActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the field, if the layout lacks the ID or the view has
    // the wrong type.
    target.deviceMarketVp = Utils.findRequiredViewAsType(source, R.id.device_market_vp, "field 'deviceMarketVp'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.recommend_Radio_DeviceSkinMarketActivity, "field 'recommendRadio' and method 'tableItem_OnCheckedChanged'");
    target.recommendRadio = Utils.castView(view, R.id.recommend_Radio_DeviceSkinMarketActivity, "field 'recommendRadio'", RadioButton.class);
    recommendRadioView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      // All three radios forward to the same handler, which tells them apart by view ID.
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.tableItem_OnCheckedChanged(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.all_Radio_DeviceSkinMarketActivity, "field 'allRadio' and method 'tableItem_OnCheckedChanged'");
    target.allRadio = Utils.castView(view, R.id.all_Radio_DeviceSkinMarketActivity, "field 'allRadio'", RadioButton.class);
    allRadioView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.tableItem_OnCheckedChanged(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_Radio_DeviceSkinMarketActivity, "field 'mineRadio' and method 'tableItem_OnCheckedChanged'");
    target.mineRadio = Utils.castView(view, R.id.mine_Radio_DeviceSkinMarketActivity, "field 'mineRadio'", RadioButton.class);
    mineRadioView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.tableItem_OnCheckedChanged(p0, p1);
      }
    });
    // Colors are read from the source view's context into the activity's int fields used for
    // checked and unchecked text.
    Context context = source.getContext();
    target.textDefaultColor = ContextCompat.getColor(context, R.color.textDefaultColor);
    ContextCompat.getColor(context, R.color.white);
    target.colorBlue = ContextCompat.getColor(context, R.color.colorBlue);
  }

  @Override
  public void unbind() {
    DeviceSkinMarketActivity target = this.target;
    // A second call finds target already null and throws, since the first call cleared it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After the fields are cleared, the checked listeners are removed so the radios stop calling
    // into the activity.
    target.deviceMarketVp = null;
    target.recommendRadio = null;
    target.allRadio = null;
    target.mineRadio = null;

    ((CompoundButton) recommendRadioView).setOnCheckedChangeListener(null);
    recommendRadioView = null;
    ((CompoundButton) allRadioView).setOnCheckedChangeListener(null);
    allRadioView = null;
    ((CompoundButton) mineRadioView).setOnCheckedChangeListener(null);
    mineRadioView = null;
  }
}
