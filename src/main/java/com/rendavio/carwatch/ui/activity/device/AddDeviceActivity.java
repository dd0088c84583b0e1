/*
 * Lists the watch types fetched from the server and offers two ways to add a device: pick a type
 * and scan for it, or use QR-code pairing. The fetch also commits a type-to-thumbnail map as JSON
 * to the sport_watch preferences. Picking a type runs a BLE scan, after runtime permissions where
 * needed, and exact name matches fill a BluetoothDeviceDialog. When a device is already bound,
 * both paths first offer an unbind dialog, and only the button path continues to the QR scanner
 * after unbinding.
 */
package com.rendavio.carwatch.ui.activity.device;

import android.Manifest;
import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rendavio.carwatch.App;
import com.rendavio.carwatch.R;
import com.rendavio.carwatch.ble.BleService;
import com.rendavio.carwatch.ui.adapter.DevicesAdapter;
import com.rendavio.network.watch.QueryAllWatchTypeInfoTask;
import com.rendavio.network.watch.QueryAllWatchTypeInfoTask.WatchTypeInfoInServer;
import com.blankj.utilcode.util.ToastUtils;

import app.util.DateUtil;

import app.ble.BleManager;
import app.ble.ScanListener;
import app.ui.base.BaseActivity;
import app.ui.dialog.BluetoothDeviceDialog;
import app.ui.misc.AppUtils;
import app.ui.misc.LogUtils;
import app.ui.misc.NetworkUtil;
import app.common.util.PermissionUtil;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.request.PermissionBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddDeviceActivity extends BaseActivity {

  @BindView(R.id.devices_list_rv)
  public RecyclerView devicesListRv;

  /**
   * Starts as the empty list given to the adapter and is replaced by the server's list on success.
   * That is why refreshDeviceList must point the adapter at the new list.
   */
  public List<WatchTypeInfoInServer> watchTypeInfos;
  public DevicesAdapter devicesAdapter;

  @Override
  public int getLayoutId() {
    return R.layout.activity_add_device;
  }

  @Override
  public void initData(final Bundle savedInstanceState) {
    getTitleView().setText(R.string.title_add_device);

    watchTypeInfos = new ArrayList<>();
    devicesAdapter = new DevicesAdapter(watchTypeInfos, R.layout.device_list_item);
    devicesListRv.setLayoutManager(new LinearLayoutManager(AddDeviceActivity.this, RecyclerView.VERTICAL, false));
    devicesListRv.setAdapter(devicesAdapter);

    if (!NetworkUtil.isConnected()) {
      ToastUtils.showShort(R.string.network_error);
    } else {
      showLoadingIfHidden();
      watchTypeInfos.clear();
      new QueryAllWatchTypeInfoTask().setToken(
              SPUtils.getInstance("sport_watch").getString("token"))
          .setPlatform(2).setCallback((task, responseEntity) -> {
            task.free();
            // Only a 200 status with a non-empty result replaces the list. Otherwise the adapter
            // keeps the empty list, and the loading dialog is hidden in both cases.
            if (responseEntity != null && responseEntity.status == 200 && !responseEntity.result.isEmpty()) {
              watchTypeInfos = responseEntity.result;
              // If two entries share a type, put keeps the later thumbnail. The map is committed
              // as JSON under device_type_url.
              final Map<String, String> deviceTypeAndUrls = new HashMap<>();
              for (final WatchTypeInfoInServer info : responseEntity.result) {
                deviceTypeAndUrls.put(info.type, info.thumbnail);
              }
              SPUtils.getInstance("sport_watch").put(
                  "device_type_url", GsonUtils.toJson(deviceTypeAndUrls), true);
              // The adapter is refreshed on the UI thread.
              runOnUiThread(this::refreshDeviceList);
            }
            hideLoadingDialog();
          }).start(App.threadPool);
    }
  }

  @Override
  public void initViews() {
    devicesAdapter.onItemClickListener = this::onDeviceItemClick;
  }

  @Override
  public void handleMessage(final Message msg) {

  }

  @OnClick
  public void onViewClicked(final View view) {
    // With Bluetooth off the tap only asks to enable it. Otherwise a bound device gets the unbind
    // dialog with from 1, which opens the QR scanner after unbinding; with no device bound the
    // scanner path starts at once.
    if (!BleManager.getInstance().isEnabled(this)) {
      BleManager.getInstance().enableBluetooth(this);
    } else {
      if (SPUtils.getInstance("sport_watch").getBoolean("is_add_success") &&
          !TextUtils.isEmpty(SPUtils.getInstance("sport_watch").getString("mac_address"))) {
        showUnbindDialog(1);
      } else {
        openQrScanner();
      }
    }
  }

  public void onDeviceItemClick(final View view, final int position) {
    // position indexes watchTypeInfos, the list the adapter was last given. A bound device gets
    // the unbind dialog with from 0 and stops there, and a type with an empty name does nothing.
    if (SPUtils.getInstance("sport_watch").getBoolean("is_add_success") &&
        !TextUtils.isEmpty(SPUtils.getInstance("sport_watch").getString("mac_address"))) {
      showUnbindDialog(0);
    } else {
      WatchTypeInfoInServer info = watchTypeInfos.get(position);
      if (!TextUtils.isEmpty(info.type)) {
        // On M and later the scan waits for PermissionUtil's permission set to be granted; before
        // M it runs at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
          final PermissionBuilder request = PermissionX.init(this)
              .permissions(PermissionUtil.getRequiredPermissions());
          request.explainReasonCallback = (scope, permissions) ->
              scope.showRequestReasonDialog(permissions, getString(R.string.all_permission_tips), getString(R.string.ok));
          request.forwardToSettingsCallback = (scope, permissions) ->
              scope.showForwardToSettingsDialog(permissions, getString(R.string.goto_system_settings), getString(R.string.ok));
          request.request((success, granted, denied) -> {
            if (success) {
              scanForDevice(info.type);
            }
          });
        } else {
          scanForDevice(info.type);
        }
      }
    }
  }

  public final void showUnbindDialog(final int from) {
    final AlertDialog.Builder dialogBuilder =
        new AlertDialog.Builder(AddDeviceActivity.this, AppUtils.isDarkMode(AddDeviceActivity.this) ? android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth : 0);
    dialogBuilder.setTitle(R.string.help);
    dialogBuilder.setMessage(R.string.unbind_device_msg);
    dialogBuilder.setNegativeButton(R.string.cancel, (dialog, which) -> {})
        .setPositiveButton(R.string.ok, (dialog, which) -> onUnbindConfirmed(from, dialog, which))
        .setCancelable(false);
    dialogBuilder.show();
  }

  /**
   * Stops the connect daemon, disconnects, reports UNBOUND to BleService and commits
   * is_add_success as false so the bound checks no longer pass. After 300 ms on mainHandler it
   * hides the loading dialog and shows a toast, and for from 1 it opens the QR scanner.
   */
  public void onUnbindConfirmed(final int from, final DialogInterface dialog, final int which) {
    showLoadingIfHidden();
    BleManager.getInstance().stopConnectDaemon();
    BleManager.getInstance().disconnect();
    App.instance.bleService.notifyState(BleService.UNBOUND);
    SPUtils.getInstance("sport_watch").put("is_add_success", false, true);
    mainHandler.postDelayed(() -> {
      hideLoadingDialog();
      ToastUtils.showShort(R.string.unbind_success);
      if (from == 1) {
        openQrScanner();
      }
    }, 300L);
  }

  /**
   * Unlike the list screen's version, it does not stop a scan first. A failed Bluetooth or
   * location check only opens the matching prompt. On M and later QRScanActivity opens only after
   * the location and camera request succeeds.
   */
  public final void openQrScanner() {
    if (!BleManager.getInstance().isEnabled(AddDeviceActivity.this)) {
      BleManager.getInstance().enableBluetooth(AddDeviceActivity.this);
    } else {
      if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) && !DateUtil.isLocationEnabled(AddDeviceActivity.this)) {
        DateUtil.openLocationSettings(AddDeviceActivity.this);
      } else {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
          PermissionBuilder request = PermissionX.init(this)
              .permissions(Manifest.permission.ACCESS_FINE_LOCATION,
                  Manifest.permission.ACCESS_COARSE_LOCATION,
                  Manifest.permission.CAMERA);
          request.explainReasonCallback = (scope, permissions) ->
              scope.showRequestReasonDialog(permissions, getString(R.string.camera_tips), getString(R.string.ok));
          request.forwardToSettingsCallback = (scope, permissions) ->
              scope.showForwardToSettingsDialog(permissions, getString(R.string.goto_system_settings), getString(R.string.ok));
          request.request((success, granted, denied) -> {
            if(success) {
              startActivity(new Intent(context, QRScanActivity.class));
            }
          });
        } else {
          startActivity(new Intent(context, QRScanActivity.class));
        }
      }
    }
  }

  /**
   * deviceName is a watch type, and only devices advertising exactly that name are shown. Each
   * call builds a fresh list shared with the dialog and drops any current connection before
   * scanning.
   */
  public final void scanForDevice(final String deviceName) {
    if (!BleManager.getInstance().isEnabled(AddDeviceActivity.this)) {
      BleManager.getInstance().enableBluetooth(AddDeviceActivity.this);
      return;
    }
    if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) && !DateUtil.isLocationEnabled(AddDeviceActivity.this)) {
      DateUtil.openLocationSettings(AddDeviceActivity.this);
      return;
    }

    final List<BluetoothDevice> foundDevices = new ArrayList<>();
    final BluetoothDeviceDialog dialog = new BluetoothDeviceDialog(AddDeviceActivity.this, foundDevices);
    dialog.titleText.setText(R.string.searching_device);
    dialog.progressBar.setVisibility(View.VISIBLE);

    BleManager.getInstance().disconnect();
    BleManager.getInstance().startScan(null, 15000L, new ScanListener() {
      @Override
      public void onDeviceFound(BluetoothDevice device) {
        LogUtils.debug("onScanResult:" + device.getName());
        if (TextUtils.equals(deviceName, device.getName())) {
          // Each match is inserted at index 0, so the latest hit is listed first. A null device
          // name never matches because the caller passes only non-empty types.
          foundDevices.add(0, device);
          runOnUiThread(dialog::refreshDevices);
        }
      }

      @Override
      public void onScanFinished(List<BluetoothDevice> scanResultList) {
        // When the scan ends, the dialog switches from searching to its selection prompt on the UI
        // thread.
        runOnUiThread(dialog::showSelectPrompt);
      }
    });
    dialog.show();
  }

  public void refreshDeviceList() {
    // Reassigns the adapter's list because watchTypeInfos may now be a different object from the
    // one given to its constructor.
    devicesAdapter.serverInfos = watchTypeInfos;
    devicesAdapter.notifyDataSetChanged();
  }
}
