/*
 * Gives every GATT event an empty default so a listener registered with
 * BleManager.registerCallback overrides only the events it needs. The dispatcher calls these with
 * the arguments it received, after updating the manager's own state for connection, MTU and
 * writes.
 */
package app.ble;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;

/** Gatt的回调 */
public class GattCallback {

  /**
   * Simple name of the runtime subclass, so each listener logs under its own class name.
   */
  public final String TAG = this.getClass().getSimpleName();

  public void onCharacteristicChanged(
    final BluetoothGatt gatt,
    final BluetoothGattCharacteristic characteristic
  ) {
  }

  public void onCharacteristicRead(
    final BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic,
    final int status
  ) {
  }

  /**
   * By the time this runs, a writeData call waiting on the write has already been released.
   */
  public void onCharacteristicWrite(
    final BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic,
    final int status
  ) {
  }

  public void onConnectionStateChange(
    final BluetoothGatt gatt,
    final int status, final int newState
  ) {
  }

  public void onDescriptorRead(
    final BluetoothGatt gatt,
    final BluetoothGattDescriptor descriptor, final int status
  ) {
  }

  public void onDescriptorWrite(
    final BluetoothGatt gatt,
    final BluetoothGattDescriptor descriptor, final int status
  ) {
  }

  public void onMtuChanged(
    final BluetoothGatt gatt,
    final int mtu, final int status
  ) {

  }

  public void onPhyRead(
    final BluetoothGatt gatt,
    final int txPhy, final int rxPhy, final int status
  ) {
  }

  public void onPhyUpdate(
    final BluetoothGatt gatt,
    final int txPhy, final int rxPhy, final int status
  ) {
  }

  public void onReadRemoteRssi(
    final BluetoothGatt gatt,
    final int rssi, final int status
  ) {
  }

  public void onReliableWriteCompleted(
    final BluetoothGatt gatt,
    final int status
  ) {
  }

  public void onServicesDiscovered(final BluetoothGatt gatt, final int status) {
  }
}
