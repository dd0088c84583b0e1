/*
 * Connects AddAllDeviceActivity to its layout by looking up the list, scan button and help text by
 * id into the activity's fields. It also gives the scan button its click behaviour. unbind undoes
 * this by nulling the fields and removing the listener, and may be called only once.
 */
package com.rendavio.carwatch.ui.activity.device;

import android.Manifest;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rendavio.carwatch.R;

import app.common.util.PermissionUtil;
import com.blankj.utilcode.util.SPUtils;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.request.PermissionBuilder;

import java.util.HashSet;
import java.util.List;

public class AddAllDeviceActivity_ViewBinding implements Unbinder {
  public AddAllDeviceActivity target;

  /**
   * Kept so unbind can detach the click listener from this same view.
   */
  public View addDeviceScanBtView;

  public AddAllDeviceActivity_ViewBinding(final AddAllDeviceActivity target, View source) {
    this.target = target;

    View view;
    target.devicesListRv = Utils.findRequiredViewAsType(source, R.id.devices_all_list_rv, "field 'devicesListRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.add_device_scan_bt, "field 'addDeviceScanBt' and method 'onViewClicked'");
    target.addDeviceScanBt = Utils.castView(view, R.id.add_device_scan_bt, "field 'addDeviceScanBt'", Button.class);
    addDeviceScanBtView = view;
    // A debouncing listener, so rapid repeated taps do not each run the handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(final View clickedView) {
        // A bound device (is_add_success true and non-empty mac_address) gets the unbind dialog
        // with from 0, which unbinds without opening the QR scanner. Otherwise the activity's own
        // permission callbacks handle the request, and a successful request starts the scan.
        if (SPUtils.getInstance("sport_watch").getBoolean("is_add_success") &&
            !TextUtils.isEmpty(SPUtils.getInstance("sport_watch").getString("mac_address"))) {
          target.showUnbindDialog(0);
        } else {
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // PermissionX requests background location apart from the others where the OS needs
            // that (Android 11+), and counts it granted below Android 10.
            final PermissionBuilder request = PermissionX.init(target).permissions(PermissionUtil.getRequiredPermissions());
            request.explainReasonCallback = (scope, missedPermissions) ->
                target.onRationaleNeeded(scope, missedPermissions);
            request.forwardToSettingsCallback = (scope, deniedPermissions) ->
                target.onPermissionDenied(scope, deniedPermissions);
            request.request((success, granted, denied) ->
                target.onPermissionsGranted(success, granted, denied));
          } else {
            // Before M there are no runtime permissions to ask, so the scan starts directly;
            // startBleScan still checks Bluetooth and location itself.
            target.startBleScan();
          }
        }
      }
    });
    target.scanHelpTv = Utils.findRequiredViewAsType(source, R.id.scan_help_tv, "field 'scanHelpTv'", TextView.class);
  }

  @Override
  public void unbind() {
    AddAllDeviceActivity target = this.target;
    // A second call throws, since target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.devicesListRv = null;
    target.addDeviceScanBt = null;
    target.scanHelpTv = null;

    addDeviceScanBtView.setOnClickListener(null);
    addDeviceScanBtView = null;
  }
}
