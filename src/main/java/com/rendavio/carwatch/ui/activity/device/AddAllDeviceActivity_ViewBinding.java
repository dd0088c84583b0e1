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
import g.k.a.g.h;

import java.util.HashSet;
import java.util.List;

/**
 * Binds the list, the help text and the scan button click. unbind clears them all and throws if
 * called a second time.
 */
public class AddAllDeviceActivity_ViewBinding implements Unbinder {
  public AddAllDeviceActivity target;

  public View addDeviceScanBtView;

  public AddAllDeviceActivity_ViewBinding(final AddAllDeviceActivity target, View source) {
    this.target = target;

    View view;
    target.devicesListRv = Utils.findRequiredViewAsType(source, R.id.devices_all_list_rv, "field 'devicesListRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.add_device_scan_bt, "field 'addDeviceScanBt' and method 'onViewClicked'");
    target.addDeviceScanBt = Utils.castView(view, R.id.add_device_scan_bt, "field 'addDeviceScanBt'", Button.class);
    addDeviceScanBtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(final View clickedView) {
        // This is the same bound check as the toolbar action, but from 0 only unbinds and does not
        // open the QR scanner afterwards.
        if (SPUtils.getInstance("sport_watch").getBoolean("is_add_success") &&
            !TextUtils.isEmpty(SPUtils.getInstance("sport_watch").getString("mac_address"))) {
          target.showUnbindDialog(0);
        } else {
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permissions = PermissionUtil.getRequiredPermissions();
            // The permission list is copied into a set, so the removals below do not change the
            // list that was returned.
            HashSet<String> permSet = new HashSet<>(permissions);
            HashSet<String> reservePermSet = new HashSet<>();
            boolean skipBackgroundLocation = false;

            // Background location is requested separately or reserved depending on the OS and target version
            if (permSet.contains(Manifest.permission.ACCESS_BACKGROUND_LOCATION)) {
              final int targetVersion = target.getApplicationInfo().targetSdkVersion;
              // On Android 11 and later, with target 30 or higher, background location cannot be
              // requested together with foreground location. It is removed and flagged to be
              // skipped.
              if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && targetVersion >= Build.VERSION_CODES.R) {
                permSet.remove(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
                skipBackgroundLocation = true;
              } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                permSet.remove(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
                reservePermSet.add(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
              }
            }

            final h request = new h(target, null, permSet, skipBackgroundLocation, reservePermSet);
            request.q = (scope, missedPermissions) ->
                target.onRationaleNeeded(scope, missedPermissions);
            request.s = (scope, deniedPermissions) ->
                target.onPermissionDenied(scope, deniedPermissions);
            // startBleScan runs only when every permission was granted.
            request.b((success, granted, denied) ->
                target.onPermissionsGranted(success, granted, denied));
          } else {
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.devicesListRv = null;
    target.addDeviceScanBt = null;
    target.scanHelpTv = null;

    addDeviceScanBtView.setOnClickListener(null);
    addDeviceScanBtView = null;
  }
}
