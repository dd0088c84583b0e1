package watch;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.rendavio.carwatch.ble.BleService;
import com.yunfeng.android.ble.data.DataHelper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import app.ble.frame.DataFrame;
import app.ble.frame.FrameProcessor;

/**
 * STAND-IN for the wrist watch (a device, not a library): a BLE peripheral that lives in
 * Robolectric's Bluetooth shadows. It advertises under a name and MAC, accepts the app's GATT
 * connection with the service and characteristics BleService declares, reads the frames the app
 * writes (cut with the app's FrameProcessor, decoded with the app's DataHelper format), lets
 * {@link WatchState} answer each one from what the watch holds, and notifies the answers back in
 * 20-byte pieces.
 *
 * <pre>
 * Watch watch = Watch.inRange("CarWatch", "C4:7A:00:00:00:01");   // switches Bluetooth on, advertises
 * ...                                                            // the app scans and connects
 * watch.received();                                              // frames the app sent
 * watch.state                                                    // what the watch holds
 * watch.close();
 * </pre>
 */
public class Watch {
    /** Bytes per notification: the default ATT MTU (23) less its 3-byte header. */
    public static final int CHUNK = 20;

    public final String name, mac;
    public final WatchState state = new WatchState(this);

    private final BluetoothDevice device;
    private final BluetoothAdapter adapter;
    private final BluetoothGattService service;
    private final BluetoothGattCharacteristic writeChar, notifyChar;
    private final Handler main = new Handler(Looper.getMainLooper());
    /** One long-lived thread that sends notifications and runs the watch's timers. */
    final ScheduledExecutorService radio = Executors.newSingleThreadScheduledExecutor();
    private final FrameProcessor in = new FrameProcessor();
    private final List<DataFrame> received = new CopyOnWriteArrayList<>();

    private volatile BluetoothGatt link;
    private volatile BluetoothGattCallback app;
    private volatile boolean advertising;

    /** A watch with this name and MAC, advertising (Bluetooth is switched on if it was off). */
    public static Watch inRange(String name, String mac) {
        Watch watch = new Watch(name, mac);
        watch.advertise();
        return watch;
    }

    public Watch(String name, String mac) {
        this.name = name;
        this.mac = mac;
        BluetoothManager manager = (BluetoothManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.BLUETOOTH_SERVICE);
        adapter = manager.getAdapter();
        ((ShadowBluetoothAdapter) Shadow.extract(adapter)).setEnabled(true);
        device = adapter.getRemoteDevice(mac);
        ShadowBluetoothDevice shadowDevice = Shadow.extract(device);
        shadowDevice.setName(name);
        shadowDevice.setGattConnectionInterceptor(this::onConnect);

        service = new BluetoothGattService(BleService.SERVICE_UUID, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        writeChar = new BluetoothGattCharacteristic(BleService.WRITE_UUID,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
                BluetoothGattCharacteristic.PERMISSION_WRITE);
        notifyChar = new BluetoothGattCharacteristic(BleService.NOTIFY_UUID,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY | BluetoothGattCharacteristic.PROPERTY_READ,
                BluetoothGattCharacteristic.PERMISSION_READ);
        notifyChar.addDescriptor(new BluetoothGattDescriptor(BleService.CCCD_UUID,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(writeChar);
        service.addCharacteristic(notifyChar);

        in.listener = frame -> {
            received.add(frame);
            state.answer(frame);
        };
    }

    /** Sends its advertisement every 100 ms to every running scan while no phone is connected. */
    public void advertise() {
        advertising = true;
        radio.scheduleWithFixedDelay(() -> main.post(() -> {
            if (!advertising || link != null) return;
            ShadowBluetoothLeScanner scanner = Shadow.extract(adapter.getBluetoothLeScanner());
            for (ScanCallback callback : new ArrayList<>(scanner.getScanCallbacks())) {
                callback.onScanResult(android.bluetooth.le.ScanSettings.CALLBACK_TYPE_ALL_MATCHES,
                        new ScanResult(device, null, -55, SystemClock.elapsedRealtimeNanos()));
            }
        }), 0, 100, TimeUnit.MILLISECONDS);
    }

    /** Frames the app has written to the watch, in order. */
    public List<DataFrame> received() {
        return received;
    }

    public boolean isConnected() {
        return link != null;
    }

    /** The watch walks out of range: the link drops. */
    public void dropLink() {
        BluetoothGatt gatt = link;
        if (gatt == null) return;
        disconnected();
        main.post(() -> ((ShadowBluetoothGatt) Shadow.extract(gatt)).notifyDisconnection(mac));
    }

    /** Sends a frame of the watch's own (a reply or a push) as notifications. */
    public void send(DataFrame frame) {
        byte[][] pieces = DataHelper.split(DataHelper.encodeFrame(frame), CHUNK);
        radio.execute(() -> {
            BluetoothGatt gatt = link;
            BluetoothGattCallback callback = app;
            if (gatt == null || callback == null) return;
            for (byte[] piece : pieces) {
                notifyChar.setValue(piece);
                callback.onCharacteristicChanged(gatt, notifyChar, piece);
            }
        });
    }

    public void close() {
        advertising = false;
        dropLink();
        radio.shutdownNow();
        in.stopWork();
    }

    /** The app called connectGatt on this device: offer the service and come up on the main thread. */
    private void onConnect(BluetoothGatt gatt) {
        ShadowBluetoothGatt shadowGatt = Shadow.extract(gatt);
        shadowGatt.addDiscoverableService(service);
        shadowGatt.allowCharacteristicNotification(notifyChar);
        BluetoothGattCallback appCallback = shadowGatt.getGattCallback();
        shadowGatt.setGattCallback(new Tap(appCallback, gatt));
        main.post(() -> {
            if (shadowGatt.isClosed() || !advertising || link != null) return;
            link = gatt;
            app = appCallback;
            in.startWork();
            shadowGatt.notifyConnection(mac);
        });
    }

    private void disconnected() {
        link = null;
        app = null;
        in.stopWork();
        state.linkLost();
    }

    /** Passes every GATT event on to the app, and hands the bytes the app writes to the watch. */
    private class Tap extends BluetoothGattCallback {
        final BluetoothGattCallback to;
        final BluetoothGatt gatt;

        Tap(BluetoothGattCallback to, BluetoothGatt gatt) {
            this.to = to;
            this.gatt = gatt;
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            if (newState == android.bluetooth.BluetoothProfile.STATE_DISCONNECTED && link == gatt) disconnected();
            to.onConnectionStateChange(g, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            to.onServicesDiscovered(g, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            if (link == gatt && BleService.WRITE_UUID.equals(c.getUuid())) in.write(c.getValue().clone());
            to.onCharacteristicWrite(g, c, status);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            to.onCharacteristicRead(g, c, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
            to.onDescriptorWrite(g, d, status);
        }

        @Override
        public void onDescriptorRead(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
            to.onDescriptorRead(g, d, status);
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
            to.onMtuChanged(g, mtu, status);
        }
    }
}
