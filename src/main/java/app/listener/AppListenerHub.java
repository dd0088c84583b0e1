package app.listener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

/**
 * Fans every received frame, and the link and sync events, out to every registered screen.
 * Screens add themselves to {@link #listeners} and take themselves out with
 * {@link #removeListener}; a listener may do so from inside its callback.
 */
public class AppListenerHub {
    private static final AppListenerHub INSTANCE = new AppListenerHub();

    public final List<AppDataListener> listeners = new CopyOnWriteArrayList<>();

    public static AppListenerHub getInstance() {
        return INSTANCE;
    }

    public void removeListener(AppDataListener listener) {
        listeners.remove(listener);
    }

    /** Hands one event to every listener, e.g. {@code post(AppDataListener::onSyncStart)}. */
    public void post(Consumer<AppDataListener> event) {
        for (AppDataListener listener : listeners) {
            event.accept(listener);
        }
    }
}
