/*
 * Keeps one process-wide manager for a single BLE peripheral: it finds the adapter, scans,
 * connects, writes to one characteristic and relays every GATT event to registered listeners.
 * startScan filters and de-duplicates results and reports them to a ScanListener until a timeout,
 * and scanCallback is non-null while a scan is active. connect opens a GATT client whose
 * GattDispatcher copies connection state, MTU and the gatt handle back into the manager before
 * passing each event to the GattCallback list. writeData blocks briefly until the dispatcher
 * reports the write done through the shared writing flag. init, directly or through isEnabled or
 * enableBluetooth, must run before startScan, which does not look up the adapter itself.
 */
package app.ble;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

/** Blt模块的控制中心 */
public class BleManager {

  /**
   * Lazily created by getInstance; all the state below lives on this one object.
   */
  public static BleManager instance = null;

  /**
   * Cached by init on first success and never replaced, so later init calls with another context
   * keep the first manager and adapter.
   */
  public BluetoothManager bluetoothManager;
  public BluetoothAdapter bluetoothAdapter;
  /**
   * The device passed to the latest connect call; reset clears it.
   */
  public BluetoothDevice device;
  /**
   * Current GATT client: set by connect, overwritten by the dispatcher on connection changes and
   * service discovery, and closed and nulled by disconnect.
   */
  public BluetoothGatt bluetoothGatt;
  public BluetoothGattService gattService;

  public final String tag = BleManager.class.getSimpleName();
  /**
   * Written by the dispatcher and by disconnect while holding the manager lock, and read through
   * getConnectionState under the same lock.
   */
  public int connectionState = BluetoothProfile.STATE_DISCONNECTED;
  /**
   * 23 is the default BLE ATT MTU before any negotiation; onMtuChanged replaces it and reset
   * restores it.
   */
  public int mtu = 23;
  /**
   * Non-null while a scan runs; startScan refuses to start a second scan until stopScan clears it,
   * and the timeout task compares against it to know whether its scan is still current.
   */
  public ScanCallback scanCallback;

  /**
   * Gates only the per-event verbose logs in the dispatcher; the other logs are always written.
   */
  public static boolean verbose = true;

  /**
   * writeData returns without sending while this is null.
   */
  public BluetoothGattCharacteristic writeCharacteristic;
  public BluetoothGattCharacteristic notifyCharacteristic;

  /**
   * Copy-on-write, so dispatch loops iterate a snapshot and a listener may register or unregister
   * from inside a callback without a ConcurrentModificationException.
   */
  public List<GattCallback> callbacks = new CopyOnWriteArrayList<>();

  /**
   * Set by writeData before each write and cleared by onCharacteristicWrite; writeData polls it to
   * know when the write finished.
   */
  public boolean writing = false;

  /**
   * Receives every GATT event for one connection, first updating the manager's shared fields for
   * connection state, MTU, write completion and the gatt handle, then passing the event unchanged
   * to each registered GattCallback in registration order. Each relay holds this dispatcher's own
   * lock, not the manager's, so relays are serialized with each other but not with
   * registerCallback.
   */
  public class GattDispatcher extends BluetoothGattCallback {
    public final String tag = GattDispatcher.class.getSimpleName();

    @Override
    public void onCharacteristicChanged(
      final BluetoothGatt gatt,

      final BluetoothGattCharacteristic characteristic
    ) {
      byte[] value = characteristic.getValue();
      if (verbose) {
        Log.v(tag, "onCharacteristicChanged: " + Arrays.toString(value));
      }

      synchronized (this) {
        // An exception from one listener ends the loop, so listeners after it miss this event; the
        // error is only logged.
        try {
          if (callbacks != null && !callbacks.isEmpty()) {
            for (final GattCallback callback : callbacks) {
              if (callback != null) callback.onCharacteristicChanged(gatt, characteristic);
            }
          }
        } catch (Exception e) {
          Log.e(tag, "onPhyUpdate: ", e);
        }
      }
    }

    @Override
    public void onCharacteristicRead(
      final BluetoothGatt gatt,

      final BluetoothGattCharacteristic characteristic,

      final int status
    ) {
      if (verbose) Log.v(tag, "onCharacteristicRead: ");

      synchronized (this) {
        try {
          if (callbacks != null && !callbacks.isEmpty()) {
            for (final GattCallback callback : callbacks) {
              if (callback != null) callback.onCharacteristicRead(gatt, characteristic, status);
            }
          }
        } catch (Exception e) {
          Log.e(tag, "onPhyUpdate: ", e);
        }
      }
    }

    @Override
    public void onCharacteristicWrite(
      final BluetoothGatt gatt,

      final BluetoothGattCharacteristic characteristic,

      final int status
    ) {
      if (verbose) Log.v(tag, "onCharacteristicWrite: ");

      // Cleared before the listeners run, so a writeData call waiting on this write is released
      // whatever the status, even a failed one.
      writing = false;

      synchronized (this) {
        try {
          if (callbacks != null && !callbacks.isEmpty()) {
            for (final GattCallback callback : callbacks) {
              if (callback != null) callback.onCharacteristicWrite(gatt, characteristic, status);
            }
          }
        } catch (Exception e) {
          Log.e(tag, "onPhyUpdate: ", e);
        }
      }
    }

    @Override
    public void onConnectionStateChange(
      final BluetoothGatt gatt, int status, final int newState
    ) {
      if (verbose) Log.v(tag, "onConnectionStateChange: ");

      // Stored under the manager lock so getConnectionState sees it; the stored value is newState
      // even when status reports an error.
      synchronized (BleManager.this) {
        BleManager.this.connectionState = newState;
      }
      // Keeps the manager's handle pointing at the client that reported.
      bluetoothGatt = gatt;

      // High priority is asked for on every state change, whatever newState is.
      gatt.requestConnectionPriority(
        BluetoothGatt.CONNECTION_PRIORITY_HIGH);

      synchronized (this) {
        try {
          if (callbacks != null && !callbacks.isEmpty()) {
            for (final GattCallback callback : callbacks) {
              if (callback != null) callback.onConnectionStateChange(gatt, status, newState);
            }
          }
        } catch (Exception e) {
          Log.e(tag, "onPhyUpdate: ", e);
        }
      }
    }

    @Override
    public void onDescriptorRead(
      final BluetoothGatt gatt,

      final BluetoothGattDescriptor descriptor,

      final int status
    ) {
      if (verbose) Log.v(tag, "onDescriptorRead: ");

      synchronized (this) {
        try {
          if (callbacks != null && !callbacks.isEmpty()) {
            for (final GattCallback callback : callbacks) {
              if (callback != null) callback.onDescriptorRead(gatt, descriptor, status);
            }
          }
        } catch (Exception e) {
          Log.e(tag, "onPhyUpdate: ", e);
        }
      }
    }

    @Override
    public void onDescriptorWrite(
      final BluetoothGatt gatt,

      final BluetoothGattDescriptor descriptor,

      final int status
    ) {
      if (verbose) Log.v(tag, "onDescriptorWrite: ");

      synchronized (this) {
        try {
          if (callbacks != null && !callbacks.isEmpty()) {
            for (final GattCallback callback : callbacks) {
              if (callback != null) callback.onDescriptorWrite(gatt, descriptor, status);
            }
          }
        } catch (Exception e) {
          Log.e(tag, "onPhyUpdate: ", e);
        }
      }
    }

    @Override
    public void onMtuChanged(final BluetoothGatt gatt, final int mtu, final int status) {
      if (verbose) Log.v(tag, "onMtuChanged: ");

      // Stored before the listeners run and whatever the status.
      BleManager.this.mtu = mtu;

      synchronized (this) {
        try {
          if (callbacks != null && !callbacks.isEmpty()) {
            for (final GattCallback callback : callbacks) {
              if (callback != null) callback.onMtuChanged(gatt, mtu, status);
            }
          }
        } catch (Exception e) {
          Log.e(tag, "onPhyUpdate: ", e);
        }
      }
    }

    @Override
    public void onPhyRead(
      final BluetoothGatt gatt,

      final int txPhy,

      final int rxPhy,

      final int status
    ) {
      if (verbose) Log.v(tag, "onPhyRead: ");

      synchronized (this) {
        try {
          if (callbacks != null && !callbacks.isEmpty()) {
            for (final GattCallback callback : callbacks) {
              if (callback != null) callback.onPhyRead(gatt, txPhy, rxPhy, status);
            }
          }
        } catch (Exception e) {
          Log.e(tag, "onPhyUpdate: ", e);
        }
      }
    }

    @Override
    public void onPhyUpdate(
      final BluetoothGatt gatt,

      final int txPhy,

      final int rxPhy,

      final int status
    ) {
      if (verbose) Log.v(tag, "onPhyUpdate: ");

      synchronized (this) {
        try {
          if (callbacks != null && !callbacks.isEmpty()) {
            for (final GattCallback callback : callbacks) {
              if (callback != null) callback.onPhyUpdate(gatt, txPhy, rxPhy, status);
            }
          }
        } catch (Exception e) {
          Log.e(tag, "onPhyUpdate: ", e);
        }
      }
    }

    @Override
    public void onReadRemoteRssi(
      final BluetoothGatt gatt,

      final int rssi,

      final int status
    ) {
      if (verbose) Log.v(tag, "onReadRemoteRssi: ");

      synchronized (this) {
        try {
          if (callbacks != null && !callbacks.isEmpty()) {
            for (final GattCallback callback : callbacks) {
              if (callback != null) callback.onReadRemoteRssi(gatt, rssi, status);
            }
          }
        } catch (Exception e) {
          Log.e(tag, "onPhyUpdate: ", e);
        }
      }
    }

    @Override
    public void onReliableWriteCompleted(final BluetoothGatt gatt, final int status) {
      if (verbose) Log.v(tag, "onReliableWriteCompleted: ");

      synchronized (this) {
        try {
          if (callbacks != null && !callbacks.isEmpty()) {
            for (final GattCallback callback : callbacks) {
              if (callback != null) callback.onReliableWriteCompleted(gatt, status);
            }
          }
        } catch (Exception e) {
          Log.e(tag, "onPhyUpdate: ", e);
        }
      }
    }

    @Override
    public void onServicesDiscovered(final BluetoothGatt gatt, final int status) {
      if (verbose) Log.v(tag, "onServicesDiscovered: ");

      // Refreshes the handle so later writes and disconnect use the client that discovered the
      // services.
      bluetoothGatt = gatt;
      synchronized (this) {
        try {
          if (callbacks != null && !callbacks.isEmpty()) {
            for (final GattCallback callback : callbacks) {
              if (callback != null) callback.onServicesDiscovered(gatt, status);
            }
          }
        } catch (Exception e) {
          Log.e(tag, "onPhyUpdate: ", e);
        }
      }
    }
  }

  /**
   * Synchronized on the class, so two threads calling at once still get the same instance.
   */
  public static synchronized BleManager getInstance() {
    if (instance == null) {
      instance = new BleManager();
    }
    return instance;
  }

  /**
   * Calls init first, so it also works as the first call; false when the system has no Bluetooth
   * service or adapter.
   */
  public boolean isEnabled(Context context) {
    init(context);
    if (bluetoothManager == null) return false;
    if (bluetoothAdapter == null) return false;
    return bluetoothAdapter.isEnabled();
  }

  /**
   * Each field is looked up only while still null; with no Bluetooth service it returns early and
   * the adapter stays null, which makes startScan return false.
   */
  public void init(Context context) {
    Log.d(tag, "init: ");
    if (bluetoothManager == null)
      bluetoothManager = (BluetoothManager) context.getSystemService(
        Context.BLUETOOTH_SERVICE
      );
    if (bluetoothManager == null) return;
    if (bluetoothAdapter == null) bluetoothAdapter = bluetoothManager.getAdapter();
  }

  /**
   * Returns without prompting when there is no adapter or Bluetooth is already on; otherwise the
   * user's answer comes back to the activity's onActivityResult with request code 1000.
   */
  public void enableBluetooth(final Activity activity) {
    Log.d(tag, "openBle: ");

    init(activity);
    if (bluetoothAdapter == null || bluetoothAdapter.isEnabled()) {
      return;
    }
    activity.startActivityForResult(
      new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE),
      1000
    );
  }

  /**
   * The contains check under the manager lock keeps a listener from being added twice, so it never
   * receives one event twice.
   */
  public void registerCallback(final GattCallback callback) {
    Log.d(tag, "registerBleGattCallback: ");
    synchronized (BleManager.this) {
      if (!callbacks.contains(callback)) {
        callbacks.add(callback);
      }
    }
  }

  /**
   * Removing a listener that is not registered only logs false.
   */
  public void unregisterCallback(final GattCallback callback) {
    synchronized (BleManager.this) {
      boolean remove = callbacks.remove(callback);

      Log.d(tag, "unregisterBleGattCallback: " + remove);
    }
  }

  /**
   * Returns the last newState the dispatcher reported, or STATE_DISCONNECTED after disconnect or
   * before any connection.
   */
  public int getConnectionState() {
    synchronized (BleManager.this) {
      return connectionState;
    }
  }

  public void disconnect() {
    Log.d(tag, "clientDisconnectBleDevice: ");

    Log.d(tag, "disconnect: ");

    synchronized (BleManager.this) {
      BluetoothGatt gatt = bluetoothGatt;
      if (gatt != null) {
        // The link is dropped before the client is released, and the handle is then cleared so
        // connect and writeData do not reuse it.
        gatt.disconnect();
        gatt.close();
        bluetoothGatt = null;
      }
      // Set here directly rather than by a dispatcher report, so it reads disconnected even when
      // there was no client to close.
      connectionState = BluetoothProfile.STATE_DISCONNECTED;
    }
  }

  /**
   * autoReconnect is only logged. connectGatt gets autoConnect false, which is a direct connection
   * attempt. Each call closes the earlier link and makes a new dispatcher, and connectionState
   * changes only when that dispatcher reports.
   */
  public void connect(Context context, BluetoothDevice device, boolean autoReconnect) {
    Log.d(tag,
      "clientConnectBleDevice() called with: context = [" +
        context +
        "]" +
        ", device = [" +
        device +
        "], autoReconnect = [" +
        autoReconnect +
        "]"
    );
    this.device = device;
    if (bluetoothGatt != null) bluetoothGatt.close();
    bluetoothGatt =
      device.connectGatt(context, false, new GattDispatcher());
    Log.d(tag, "clientConnectBleDevice: bluetoothGatt = " + bluetoothGatt);
  }

  /**
   * Forgets the watch after an unbind: stops a running scan and clears the device, its
   * characteristics and the negotiated MTU.
   */
  public void reset() {
    stopScan();
    synchronized (BleManager.this) {
      device = null;
      gattService = null;
      writeCharacteristic = null;
      notifyCharacteristic = null;
      mtu = 23;
    }
  }

  public void stopConnectDaemon() {
    Log.d(tag, "stopBleConnectDaemonThread: ");
    synchronized (BleManager.this) {}
  }

  /**
   * Blocks the caller for up to the poll budget plus 1 ms per call.
   */
  public void writeData(byte[] data) {
    try {
      // Missing characteristic or data means nothing is sent and no error is reported.
      if (writeCharacteristic == null) return;
      if (data == null) return;

      writeCharacteristic.setValue(data);
      // With no client the value is set on the characteristic but nothing is written.
      if (bluetoothGatt != null) {
        writing = true;
        bluetoothGatt.writeCharacteristic(writeCharacteristic);
        long i = 2000000; //等待回调2ms超时
        // The budget of 2,000,000 falls by 100 per pass, so the loop runs at most 20,001 times;
        // each pass asks for a 100 ns sleep, and the real pause depends on the platform's sleep
        // resolution, so wall time can exceed what the budget suggests.
        while (writing && i >= 0) {
          TimeUnit.NANOSECONDS.sleep(100);
          i -= 100;
        }
        // A fixed 1 ms pause after every write, whether or not the write callback arrived.
        Thread.sleep(1);
      }
    } catch (Exception e) {
      // Any exception, including an interrupt during the wait, is logged and not rethrown.
      Log.e(tag, "writeData: ", e);
    }
  }

  /**
   * Returns false without calling the listener when there is no adapter, Bluetooth is off or a
   * scan is already running; otherwise returns true, and the listener later gets each new device
   * and normally a single onScanFinished. A scan ended by an outside stopScan call, such as from
   * reset, gets none.
   */
  public boolean startScan(List<ScanFilter> filters, final long timeOutMillis, final ScanListener listener) {
    Log.d(tag, "startScanBleDev2: ");

    if (bluetoothAdapter == null) return false;
    if (!bluetoothAdapter.isEnabled()) return false;
    if (scanCallback != null) return false;
    int sdk = Build.VERSION.SDK_INT;
    ScanSettings settings;
    // Example: BRAND "HUAWEI" lowercases to "huawei", and a MODEL of "jny-al10" upper-cases to a
    // listed entry in DeviceModelChecker, so the plain settings are used; a "huawei" brand with an
    // unlisted model falls through to the SDK checks.
    String brand = Build.BRAND.toLowerCase();
    String model = Build.MODEL.toLowerCase();
    Log.d(tag, (String.format(Locale.getDefault(),
      "getScanSettings: brand=%s, model=%s", brand, model))
    );
    // Honor and the listed Huawei models only get the plain low-latency settings
    if ("honor".equals(brand) || ("huawei".equals(brand) && DeviceModelChecker.isListedModel()))
      settings = createScanSettings();
    else {
      // API 26 and up adds legacy-only advertising and all supported PHYs to the aggressive
      // all-matches setup that API 23 to 25 get.
      if (sdk >= Build.VERSION_CODES.O) {
        ScanSettings.Builder builder = createScanSettingsBuilder();
        builder.setCallbackType(ScanSettings.CALLBACK_TYPE_ALL_MATCHES);
        builder.setMatchMode(ScanSettings.MATCH_MODE_AGGRESSIVE);
        builder.setNumOfMatches(ScanSettings.MATCH_NUM_MAX_ADVERTISEMENT);
        builder.setLegacy(true);
        builder.setPhy(ScanSettings.PHY_LE_ALL_SUPPORTED);
        settings = builder.build();
      } else if (sdk >= Build.VERSION_CODES.M) {
        ScanSettings.Builder builder = createScanSettingsBuilder();
        builder.setCallbackType(ScanSettings.CALLBACK_TYPE_ALL_MATCHES);
        builder.setMatchMode(ScanSettings.MATCH_MODE_AGGRESSIVE);
        builder.setNumOfMatches(ScanSettings.MATCH_NUM_MAX_ADVERTISEMENT);
        settings = builder.build();
      } else
        settings = createScanSettings();
    }
    // Each scan gets a fresh callback with its own result lists and start time, so nothing carries
    // over between scans.
    scanCallback = new ScanCallback() {
      public List<BluetoothDevice> foundDevices = new LinkedList<>();
      // Addresses are the de-duplication key; devices are kept in first-seen order for
      // onScanFinished.
      public List<String> foundAddresses = new LinkedList<>();
      public boolean scanDone = false;
      // Taken when the callback is built, just before startScan, so the timeout counts from then.
      public long startTime = System.currentTimeMillis();

      // Ends the scan at the timeout even when no result arrives after it, unless it was stopped
      // or ended before.
      {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
          // A timer from a scan that was already stopped, failed or ended by a late result finds a
          // different or null scanCallback and does nothing, so onScanFinished is not sent twice.
          if (scanCallback == this) {
            scanDone = true;
            stopScan();
            listener.onScanFinished(foundDevices);
          }
        }, timeOutMillis);
      }

      @Override public void onScanResult(int callbackType, ScanResult result) {
        BluetoothDevice remoteDevice = result.getDevice();
        long nowTime = System.currentTimeMillis();
        // A result at or past the timeout ends the scan here; without one, the timer above does.
        if (nowTime - startTime < timeOutMillis && !scanDone) {
          String btName = remoteDevice.getName();
          // Results are skipped when the name is null or blank, or when the name equals the
          // address text, so a device advertising its address as its name is dropped.
          if (btName != null && !btName.trim().isEmpty()) {
            String remoteDeviceName = remoteDevice.getName();
            String remoteDeviceAddress = remoteDevice.getAddress();
            if (!TextUtils.equals(remoteDevice.getName(), remoteDevice.getAddress())) {
              // Only the first result per address is reported; later ones for the same address are
              // ignored even if the name changed.
              if (!foundAddresses.contains(remoteDeviceAddress)) {
                Log.d(tag, "addDevice: MAC: " + remoteDeviceAddress + ", name: " + remoteDeviceName);
                foundAddresses.add(remoteDeviceAddress);
                foundDevices.add(remoteDevice);
                listener.onDeviceFound(remoteDevice);
              }
            }
          }
        } else if (nowTime - startTime >= timeOutMillis && !scanDone) {
          Log.d(tag, "onScanResult: scan over");
          scanDone = true;
          stopScan();
          listener.onScanFinished(foundDevices);
        }
      }

      @Override public void onScanFailed(int errorCode) {
        Log.e(tag, "onScanFailed() called with: errorCode = [" + errorCode + "]");
        stopScan();
        // The listener gets null rather than a list here; stopScan has already cleared
        // scanCallback, so the pending timer ends without a second report.
        listener.onScanFinished(null);
      }
    };


    // Results arrive on scanCallback; the method returns true as soon as the request is made.
    bluetoothAdapter.getBluetoothLeScanner().startScan(filters, settings, scanCallback);
    return true;
  }

  /**
   * Does nothing when no scan is active. With Bluetooth off there is no scan to stop, but
   * scanCallback is still cleared, which lets the next startScan proceed.
   */
  public void stopScan() {
    Log.d(tag, "stopScanBleDev: ");
    if (scanCallback == null) return;
    if (bluetoothAdapter == null) return;
    if (bluetoothAdapter.isEnabled()) bluetoothAdapter.getBluetoothLeScanner().stopScan(scanCallback);
    scanCallback = null;
  }

  /**
   * Low-latency settings with nothing else changed, used for the listed phones and below API 23.
   */
  public final ScanSettings createScanSettings() {
    ScanSettings.Builder builder = createScanSettingsBuilder();
    return builder.build();
  }

  public final ScanSettings.Builder createScanSettingsBuilder() {
    ScanSettings.Builder builder = new ScanSettings.Builder();
    // 设置搜寻模式为SCAN_MODE_LOW_LATENCY, 低延迟, 快速搜索
    builder.setScanMode(
        ScanSettings.SCAN_MODE_LOW_LATENCY
    );
    // A report delay of 0 delivers each result at once instead of batching; it is set only when
    // the adapter supports both offloaded filtering and batching. bluetoothAdapter must be
    // non-null here, which startScan checks before calling.
    if (bluetoothAdapter.isOffloadedFilteringSupported()
        && bluetoothAdapter.isOffloadedScanBatchingSupported()) {
      builder.setReportDelay(0L);
    }
    return builder;
  }

}
