/*
 * Lets the user find a watch over Bluetooth LE and start pairing with it, or switch to QR-code
 * pairing. On creation it fetches the known watch type names from the server, and only a
 * successful fetch starts a scan. The scan lists bonded and advertising devices whose name matches
 * one of those types. Tapping an entry stops the scan, asks BleManager to connect and opens
 * AddingDeviceActivity. scanState is shared by the scan, stop and button methods so a second scan
 * cannot start while one runs, and scanning stops on back press and in onStop.
 */
package com.rendavio.carwatch.ui.activity.device;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.rendavio.carwatch.App;
import com.rendavio.carwatch.R;
import com.rendavio.carwatch.ble.BleService;
import com.rendavio.carwatch.ui.adapter.BleAddressAdapter;
import com.rendavio.network.watch.QueryAllWatchTypeInfoTask;
import com.blankj.utilcode.util.ToastUtils;

import app.util.DateUtil;

import app.ble.BleManager;
import app.ble.ScanListener;
import app.ui.base.BaseActivity;
import app.ui.misc.AppUtils;
import app.ui.misc.LogUtils;
import app.ui.misc.NetworkUtil;

import com.blankj.utilcode.util.SPUtils;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.request.ExplainScope;
import com.permissionx.guolindev.request.ForwardScope;
import com.permissionx.guolindev.request.PermissionBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class AddAllDeviceActivity extends BaseActivity {

  @BindView(R.id.devices_all_list_rv)
  public RecyclerView devicesListRv;
  @BindView(R.id.add_device_scan_bt)
  public Button addDeviceScanBt;
  @BindView(R.id.scan_help_tv)
  public TextView scanHelpTv;

  /**
   * 0 when idle and 1 while a scan runs. startBleScan refuses to start at 1, stopBleScan acts only
   * at 1, and updateScanButton picks the button text from it.
   */
  public int scanState = 0;
  /**
   * The same list object is handed to the adapter in initData and later cleared and refilled in
   * place, never reassigned, so a notify call is enough for the adapter to see changes.
   */
  public List<BluetoothDevice> foundDevices;
  /**
   * Addresses of the entries in foundDevices, used to drop repeat reports. Example: a bonded watch
   * with address A is listed before the scan, so when the scan later reports A the contains check
   * skips it.
   */
  public List<String> scannedAddresses;
  public BleAddressAdapter adapter;
  /**
   * A device is listed only when its name equals one of these. While the list is empty,
   * startBleScan shows a toast instead of scanning.
   */
  public List<String> watchTypeNames;

  @Override
  public int getLayoutId() {
    return R.layout.activity_add_all_device;
  }

  @Override
  public void initData(final Bundle savedInstanceState) {
    getTitleView().setText(R.string.title_scan_device);

    watchTypeNames = new ArrayList<>();
    scannedAddresses = new ArrayList<>();
    foundDevices = new ArrayList<>();
    adapter = new BleAddressAdapter(foundDevices);
    devicesListRv.setLayoutManager(new LinearLayoutManager(AddAllDeviceActivity.this, RecyclerView.VERTICAL, false));
    devicesListRv.setAdapter(adapter);
    // The list stays hidden until it has entries, either bonded matches or live scan hits.
    devicesListRv.setVisibility(View.INVISIBLE);

    // Without a network the type names are never loaded, so later scan attempts stop at the
    // empty-list check in startBleScan.
    if (!NetworkUtil.isConnected()) {
      ToastUtils.showShort(R.string.network_error);
    } else {
      showLoadingIfHidden();
      watchTypeNames.clear();
      new QueryAllWatchTypeInfoTask().setToken(
          SPUtils.getInstance("sport_watch").getString("token"))
          .setPlatform(2).setCallback((task, responseEntity) -> {
            task.free();
            // Only a 200 status with at least one type fills the names and starts a scan. Any
            // other outcome leaves watchTypeNames empty, but the loading dialog is hidden either
            // way.
            if (responseEntity != null && responseEntity.status == 200 && !responseEntity.result.isEmpty()) {
              for (final QueryAllWatchTypeInfoTask.WatchTypeInfoInServer info : responseEntity.result) {
                watchTypeNames.add(info.type);
              }
              // startBleScan touches views, so it is posted to the UI thread.
              runOnUiThread(this::startBleScan);
            }
            hideLoadingDialog();
          }).start(App.threadPool);
    }
  }

  @Override
  public void initViews() {
    adapter.onItemClickListener = (view, position) -> {
      if (!AppUtils.isClickAllowed()) {
        return;
      }
      // The scan is stopped before connecting. position indexes foundDevices, which is the
      // adapter's own list, so it matches the tapped row.
      stopBleScan();
      BluetoothDevice device = foundDevices.get(position);
      BleManager.getInstance().connect(App.getInstance(), device, false);
      Intent intent = new Intent(AddAllDeviceActivity.this, AddingDeviceActivity.class);
      // AddingDeviceActivity gets is_need_scan set to true, plus the chosen device's name and
      // address.
      intent.putExtra("is_need_scan", true);
      intent.putExtra("device_name", device.getName());
      intent.putExtra("device_mac", device.getAddress());
      startActivity(intent);
    };
  }

  @Override
  public void handleMessage(final Message msg) {

  }

  @Override
  public void onBackPressed() {
    // stopBleScan does nothing when no scan runs, so the later call from onStop after this one has
    // no effect.
    super.onBackPressed();
    LogUtils.debug("onBackPressed");
    stopBleScan();
  }

  @Override
  public boolean onCreateOptionsMenu(final Menu menu) {
    getMenuInflater().inflate(R.menu.toolbar_menu_scan, menu);
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public boolean onOptionsItemSelected(final MenuItem item) {
    switch (item.getItemId()) {
    case R.id.action_scan_device: {
      // With Bluetooth off the tap only asks to enable it, and the user must choose the action
      // again afterwards.
      if (!BleManager.getInstance().isEnabled(AddAllDeviceActivity.this)) {
        BleManager.getInstance().enableBluetooth(AddAllDeviceActivity.this);
      } else {
        // A device counts as bound when is_add_success is true and mac_address is non-empty. In
        // that case the unbind dialog is shown with from 1, which opens the QR scanner after
        // unbinding.
        if (SPUtils.getInstance("sport_watch").getBoolean("is_add_success") &&
            !TextUtils.isEmpty(SPUtils.getInstance("sport_watch").getString("mac_address"))) {
          showUnbindDialog(1);
        } else {
          openQrScanner();
        }
      }
    }
    return true;

    default:
      return super.onOptionsItemSelected(item);
    }
  }

  @Override
  public void onStop() {
    super.onStop();
    stopBleScan();
  }

  /**
   * Receives the PermissionX result from the scan button's click handler in the view binding. A
   * scan starts only when the request reports success.
   */
  public void onPermissionsGranted(final boolean success, final List<String> granted, final List<String> denied) {
    if (success) {
      startBleScan();
    }
  }

  public void onRationaleNeeded(final ExplainScope scope, final List<String> missedPermissions) {
    scope.showRequestReasonDialog(missedPermissions,
        getString(R.string.all_permission_tips),
        getString(R.string.ok));
  }

  /**
   * Used when permissions were denied for good, and offers a way into the system settings.
   */
  public void onPermissionDenied(final ForwardScope scope, final List<String> deniedPermissions) {
    scope.showForwardToSettingsDialog(deniedPermissions,
        getString(R.string.goto_system_settings),
        getString(R.string.ok));
  }

  /**
   * Checks run in order: Bluetooth is on, then (on M and later) the location service is on, then no scan is
   * running, then type names are loaded. Any failed check returns after a prompt or toast, without
   * scanning.
   */
  public final void startBleScan() {
    if (!BleManager.getInstance().isEnabled(AddAllDeviceActivity.this)) {
      BleManager.getInstance().enableBluetooth(AddAllDeviceActivity.this);
      return;
    }
    if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) && !DateUtil.isLocationEnabled(AddAllDeviceActivity.this)) {
      DateUtil.openLocationSettings(this);
      return;
    }

    if (scanState == 1) {
      ToastUtils.showShort(R.string.searching_device);
      return;
    }
    if (watchTypeNames.isEmpty()) {
      ToastUtils.showShort(R.string.scan_qr_add);
      return;
    }

    // The state flips to 1 before any listing, so a second call during the bonded pass or the live
    // scan is turned away.
    scanState = 1;
    updateScanButton();

    scanHelpTv.setVisibility(View.INVISIBLE);
    // Drops any current connection and empties both lists before listing afresh.
    BleManager.getInstance().disconnect();
    foundDevices.clear();
    scannedAddresses.clear();
    // Already bonded devices of a known watch type are listed before scanning
    final BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    if (bluetoothAdapter != null) {
      Set<BluetoothDevice> bondedDeviceSet = bluetoothAdapter.getBondedDevices();
      if (!bondedDeviceSet.isEmpty()) {
        for (BluetoothDevice bluetoothDevice : bondedDeviceSet) {
          // A bonded device needs a non-empty name and address and a name in watchTypeNames. Its
          // address also goes into scannedAddresses so the scan does not add it twice.
          if (!TextUtils.isEmpty(bluetoothDevice.getName()) &&
              !TextUtils.isEmpty(bluetoothDevice.getAddress()) &&
              watchTypeNames.contains(bluetoothDevice.getName())) {
            foundDevices.add(bluetoothDevice);
            scannedAddresses.add(bluetoothDevice.getAddress());
          }
        }
      }
    }
    adapter.notifyDataSetChanged();
    devicesListRv.setVisibility(foundDevices.isEmpty() ? View.INVISIBLE : View.VISIBLE);

    // Matches arrive through onDeviceFound and the end of the scan through onScanFinished. Both
    // post their view work with runOnUiThread.
    BleManager.getInstance().startScan(null, 15000L, new ScanListener() {
      @Override
      public void onDeviceFound(BluetoothDevice device) {
        LogUtils.debug("onScanResult:" + device.getAddress());
        // A hit is listed only if it has a name, that name is a known type, and its address is not
        // yet listed.
        if (!TextUtils.isEmpty(device.getName()) && watchTypeNames.contains(device.getName()) &&
            !scannedAddresses.contains(device.getAddress())) {
          foundDevices.add(device);
          scannedAddresses.add(device.getAddress());
          runOnUiThread(() -> {
            devicesListRv.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();
          });
        }
      }

      @Override
      public void onScanFinished(List<BluetoothDevice> scanResultList) {
        // Resets scanState to 0 and the button text. The help text appears only when neither
        // bonded matches nor scan hits were found.
        runOnUiThread(() -> {
          scanState = 0;
          updateScanButton();
          if (foundDevices.isEmpty()) {
            scanHelpTv.setVisibility(View.VISIBLE);
          }
        });
      }
    });
  }

  /**
   * Has no effect unless a scan is running, so back press, onStop, item taps and openQrScanner all
   * call it without checking first.
   */
  public final void stopBleScan() {
    if (scanState == 1) {
      BleManager.getInstance().stopScan();
      scanState = 0;
      updateScanButton();
    }
  }

  /**
   * Any scanState other than 0 or 1 leaves the button text unchanged.
   */
  public final void updateScanButton() {
    switch (scanState) {
    case 0: {
      addDeviceScanBt.setText(R.string.title_scan_device);
    }
    break;
    case 1: {
      addDeviceScanBt.setText(R.string.searching_device);
    }
    break;
    default:
      break;
    }
  }

  /**
   * from passes through to onUnbindConfirmed: 1 continues to the QR scanner after unbinding, any
   * other value only unbinds. The dialog is not cancelable and Cancel does nothing; a theme of 0
   * lets the builder use the context's default.
   */
  public final void showUnbindDialog(final int from) {
    final AlertDialog.Builder dialogBuilder =
        new AlertDialog.Builder(AddAllDeviceActivity.this, AppUtils.isDarkMode(AddAllDeviceActivity.this) ? android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth : 0);
    dialogBuilder.setTitle(R.string.help);
    dialogBuilder.setMessage(R.string.unbind_device_msg);
    dialogBuilder.setNegativeButton(R.string.cancel, (dialog, which) -> {})
        .setPositiveButton(R.string.ok, (dialog, which) -> onUnbindConfirmed(from, dialog, which))
        .setCancelable(false);
    dialogBuilder.show();
  }

  /**
   * Stops the connect daemon before disconnecting and reports UNBOUND to BleService. It then
   * commits is_add_success as false, which is the flag the bound checks read, and runs the
   * follow-up after 300 ms on mainHandler.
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
   * Stops any scan, then checks Bluetooth and, on M and later, location. A failed check only opens
   * the matching prompt. On M and later QRScanActivity opens only after the location and camera
   * request succeeds; before M no runtime request is needed.
   */
  public final void openQrScanner() {
    stopBleScan();
    if (!BleManager.getInstance().isEnabled(AddAllDeviceActivity.this)) {
      BleManager.getInstance().enableBluetooth(AddAllDeviceActivity.this);
    } else {
      if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) && !DateUtil.isLocationEnabled(AddAllDeviceActivity.this)) {
        DateUtil.openLocationSettings(AddAllDeviceActivity.this);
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
}
