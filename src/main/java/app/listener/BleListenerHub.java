package app.listener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Fans the watch link state out to every registered screen. Screens add themselves to
 * {@link #listeners} and take themselves out with {@link #removeListener}; a listener may do so
 * from inside its callback.
 */
public class BleListenerHub {
    private static final BleListenerHub INSTANCE = new BleListenerHub();

    public final List<BleConnectListener> listeners = new CopyOnWriteArrayList<>();

    public static BleListenerHub getInstance() {
        return INSTANCE;
    }

    public void removeListener(BleConnectListener listener) {
        listeners.remove(listener);
    }

    public void notifyConnectChange(int state) {
        for (BleConnectListener listener : listeners) {
            listener.onBleConnectChange(state);
        }
    }
}
