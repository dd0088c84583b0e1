/*
 * The hub is a process-wide singleton, so @After empties its list to keep listeners from leaking
 * between tests.
 */
package app.listener;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;

public class BleListenerHubTest {
    private final BleListenerHub hub = BleListenerHub.getInstance();

    @After
    public void clear() {
        hub.listeners.clear();
    }

    @Test
    public void deliversToEveryListenerAndDropsRemovedOnes() {
        List<String> got = new ArrayList<>();
        BleConnectListener gone = state -> got.add("gone " + state);
        // Removes itself during delivery. Delivery must still reach the next listener, and the
        // second notify must skip this one.
        BleConnectListener once = new BleConnectListener() {
            @Override
            public void onBleConnectChange(int state) {
                got.add("once " + state);
                hub.removeListener(this);
            }
        };
        hub.listeners.add(state -> got.add("a " + state));
        hub.listeners.add(gone);
        hub.listeners.add(once);
        hub.listeners.add(state -> got.add("b " + state));
        // Removed before any notify, so it never appears in the results.
        hub.removeListener(gone);

        hub.notifyConnectChange(1001);
        hub.notifyConnectChange(1003);

        // Delivery follows insertion order.
        assertEquals(List.of("a 1001", "once 1001", "b 1001", "a 1003", "b 1003"), got);
    }
}
