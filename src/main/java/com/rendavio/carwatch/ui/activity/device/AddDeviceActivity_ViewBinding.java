/*
 * Binds AddDeviceActivity's device list by id and forwards taps on the add_device_scan view,
 * debounced, to onViewClicked. unbind clears the field and the listener, and throws if called a
 * second time.
 */
package com.rendavio.carwatch.ui.activity.device;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rendavio.carwatch.R;

public class AddDeviceActivity_ViewBinding implements Unbinder {
  public AddDeviceActivity target;

  public View addDeviceScanView;

  public AddDeviceActivity_ViewBinding(final AddDeviceActivity target, View source) {
    this.target = target;

    target.devicesListRv = Utils.findRequiredViewAsType(source, R.id.devices_list_rv, "field 'devicesListRv'", RecyclerView.class);
    View view;
    // Only the click is bound here; the view is kept just so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.add_device_scan, "method 'onViewClicked'");
    addDeviceScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    AddDeviceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.devicesListRv = null;

    addDeviceScanView.setOnClickListener(null);
    addDeviceScanView = null;
  }
}
