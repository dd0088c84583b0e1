package app.ble.request.entity;

/** A watch request's answer, as RequestCallback.onResponse receives it. */
public class BleResponse {
}
