/*
 * Binds the views of AddingDeviceActivity by id into the activity's fields and sends clicks on the
 * adding button to onViewClicked through a debouncing listener. Each lookup uses
 * Utils.findRequiredView*, which fails when the layout lacks the id. unbind reverses the binding:
 * it nulls the fields and detaches the click listener.
 */
package com.rendavio.carwatch.ui.activity.device;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rendavio.carwatch.R;
import com.rendavio.carwatch.ui.view.DotPollingView;

public class AddingDeviceActivity_ViewBinding implements Unbinder {
  public AddingDeviceActivity target;

  /**
   * The button is held here as well, so unbind can still remove its listener after the activity
   * field is nulled.
   */
  public View addingDeviceButtonView;

  public AddingDeviceActivity_ViewBinding(final AddingDeviceActivity target, View source) {
    this.target = target;

    View view;
    target.addDeviceStateIv = Utils.findRequiredViewAsType(source, R.id.add_device_state_iv, "field 'addDeviceStateIv'", ImageView.class);
    target.addDeviceStateProgress = Utils.findRequiredViewAsType(source, R.id.add_device_state_progress, "field 'addDeviceStateProgress'", DotPollingView.class);
    target.addDeviceStateTv = Utils.findRequiredViewAsType(source, R.id.add_device_state_tv, "field 'addDeviceStateTv'", TextView.class);
    target.addDeviceStateDetailTv = Utils.findRequiredViewAsType(source, R.id.add_device_state_detail_tv, "field 'addDeviceStateDetailTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.adding_device_button, "field 'addingDeviceButton' and method 'onViewClicked'");
    target.addingDeviceButton = Utils.castView(view, R.id.adding_device_button, "field 'addingDeviceButton'", Button.class);
    addingDeviceButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    AddingDeviceActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addDeviceStateIv = null;
    target.addDeviceStateProgress = null;
    target.addDeviceStateTv = null;
    target.addDeviceStateDetailTv = null;
    target.addingDeviceButton = null;

    // Detaching the listener drops the anonymous listener's reference to the activity.
    addingDeviceButtonView.setOnClickListener(null);
    addingDeviceButtonView = null;
  }
}
