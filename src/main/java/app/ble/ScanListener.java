/*
 * Receives scan progress from BleManager.startScan: each new device, then the final list, or null
 * on failure.
 */
package app.ble;

import android.bluetooth.BluetoothDevice;

import java.util.List;

public interface ScanListener {
  void onDeviceFound(BluetoothDevice device);

  void onScanFinished(List<BluetoothDevice> foundDevices);
}
