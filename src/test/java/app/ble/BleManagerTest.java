/*
 * Robolectric tests of the BleManager singleton and DeviceModelChecker. One checks that connecting
 * to a second device closes the GATT of the first; the other checks that a model set through
 * ShadowBuild is reported as listed.
 */
package app.ble;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class BleManagerTest {
    @Test
    public void connectingToAnotherWatchClosesTheEarlierLink() {
        BleManager manager = BleManager.getInstance();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        manager.connect(RuntimeEnvironment.getApplication(), adapter.getRemoteDevice("C4:7A:00:00:00:01"), false);
        // Kept before the second connect, which replaces the manager's bluetoothGatt field.
        BluetoothGatt first = manager.bluetoothGatt;
        manager.connect(RuntimeEnvironment.getApplication(), adapter.getRemoteDevice("C4:7A:00:00:00:02"), false);
        // The shadow records whether close() was called on the first GATT.
        assertTrue(shadowOf(first).isClosed());
    }

    @Test
    public void aModelNamedInASlashJoinedEntryIsListed() {
        ShadowBuild.setModel("jer-an20");
        assertTrue(DeviceModelChecker.isListedModel());
    }
}
