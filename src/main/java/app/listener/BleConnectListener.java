package app.listener;

/**
 * Told of every change of the watch link state (1001 connected, 1002 connecting, 1003 disconnected,
 * 100 unbound by the user).
 */
public interface BleConnectListener {
    void onBleConnectChange(int state);
}
