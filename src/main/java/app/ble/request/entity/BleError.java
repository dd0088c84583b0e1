package app.ble.request.entity;

/** A failed watch request, as RequestCallback.onBleError receives it. */
public class BleError extends Exception {
}
