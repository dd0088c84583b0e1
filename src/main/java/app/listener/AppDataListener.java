package app.listener;

import app.ble.frame.DataFrame;

/**
 * Told of every frame the watch sends, and of the link and sync events around them. Only the frame
 * callback is required; a screen overrides the events it cares about.
 */
public interface AppDataListener {
    void onDataReceived(DataFrame frame);

    default void onConnected() {
    }

    default void onDisconnected() {
    }

    default void onBleOpened() {
    }

    default void onBleClosed() {
    }

    default void onSyncStart() {
    }

    default void onSyncEnd() {
    }

    default void onRequestTimeout() {
    }

    default void onRequestFailed() {
    }

    default void onBleReset() {
    }

    default void onReceiveBleRtData() {
    }
}
