// Stand-in for the QQ Connect open SDK's sign-in client (not served by the registry), with the members LoginActivity calls. A login asks the QQ app (com.tencent.mobileqq) for the result; the answer arrives only as the result Intent of request 11101, which a host/test can build (key_action "action_login", key_error_code, key_response JSON with "openid").
package app.qq.connect.common;

import java.util.HashMap;
import java.util.Map;

import app.qq.login.UiListener;

/** The listener waiting for each action's result; a listener is handed out once. */
public class ListenerRegistry {
    private static final ListenerRegistry INSTANCE = new ListenerRegistry();
    private final Map<String, UiListener> listeners = new HashMap<>();

    public static ListenerRegistry getInstance() { return INSTANCE; }

    public synchronized void setListener(String action, UiListener listener) {
        listeners.put(action, listener);
    }

    /** The listener registered for action (removed from the registry), or null. */
    public synchronized UiListener getListener(String action) {
        return listeners.remove(action);
    }
}
