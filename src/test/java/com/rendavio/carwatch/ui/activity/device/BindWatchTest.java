/*
 * Tests binding a watch from the add-device screen reached through the Me tab, with the required
 * and camera permissions granted before each test. The cases are a scanned watch bound to
 * completion, a bonded watch listed without being advertised, a QR-coded watch that never answers
 * and times out, and a scan that reaches its timeout after the adapter was disabled. The Harness
 * rule supplies the signed-in app and the watch placed in harness.watch. Because the add screen
 * starts scanning as soon as it opens, each test places its watch before openAddScreen is called.
 */
package com.rendavio.carwatch.ui.activity.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.Harness.click;
import static start.Harness.next;
import static start.Harness.waitFor;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.rendavio.carwatch.App;
import com.rendavio.carwatch.R;
import com.rendavio.carwatch.ui.activity.MainActivity;
import com.rendavio.carwatch.ui.fragment.UserFragment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import app.common.util.PermissionUtil;
import cn.bingoogolapple.qrcode.core.QRCodeView;
import app.prefs.PreferenceStore;
import app.ui.misc.AppUtils;
import start.Harness;
import watch.Watch;

@RunWith(RobolectricTestRunner.class)
public class BindWatchTest {
    @Rule
    public final Harness harness = new Harness();

    @Before
    public void setUp() {
        // Camera is granted on top of the required set, because the QR path in
        // bindingAScannedWatchThatIsNotThereTimesOut opens QRScanActivity.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionUtil.getRequiredPermissions().toArray(new String[0]));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    /** The add-watch screen, opened from the Me tab's add button. */
    private AddAllDeviceActivity openAddScreen() {
        // The Me tab is found by type among the main activity's fragments; get() throws if it is
        // not attached, so the test fails there rather than on a null click.
        MainActivity main = harness.signedIn();
        UserFragment user = (UserFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof UserFragment).findFirst().get();
        click(user.addDeviceButton);
        return next(main, AddAllDeviceActivity.class);
    }

    @Test
    public void scanFindsTheWatchAndBindingCompletes() {
        // The watch must be in range before openAddScreen, since the scan starts with the screen.
        harness.watch = Watch.inRange(Harness.WATCH_NAME, Harness.WATCH_MAC);
        AddAllDeviceActivity add = openAddScreen();
        RecyclerView list = add.findViewById(R.id.devices_all_list_rv);
        waitFor(() -> list.getVisibility() == View.VISIBLE && list.getChildCount() > 0);
        // the link comes up on the main looper after the pairing screen is up, as on a phone, so the
        // tap (a second after the last one, as Harness.click puts it) leaves the looper alone
        AppUtils.lastClickTime -= 1000;
        // The first row is the found watch. Robolectric records started activities without
        // launching them, so AddingDeviceActivity is built by hand from the intent this tap
        // started.
        list.getChildAt(0).performClick();
        AddingDeviceActivity adding = Robolectric.buildActivity(AddingDeviceActivity.class,
                shadowOf(add).getNextStartedActivity()).setup().get();
        // The add button is pressed only after the pairing screen reports the link up.
        waitFor(() -> adding.connected);
        click(adding.addingDeviceButton);
        next(adding, MainActivity.class);
        // Binding is recorded in the sport_watch preferences as the success flag and the bound
        // MAC.
        assertTrue(PreferenceStore.getInstance("sport_watch").getBoolean("is_add_success"));
        assertEquals(Harness.WATCH_MAC, PreferenceStore.getInstance("sport_watch").getString("mac_address"));
        // finishBind set the watch's clock
        waitFor(() -> harness.watch.received().stream().anyMatch(f -> f.protocolType == 0x22 && f.protocolID == 0x14));
        assertTrue(App.instance.bleService.connected);
    }

    @Test
    public void aPairedWatchThatIsNotAdvertisingIsListed() {
        // Unlike Watch.inRange in the first test, this watch is reachable only through the
        // adapter's bonded set configured below.
        harness.watch = new Watch(Harness.WATCH_NAME, Harness.WATCH_MAC);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setBondedDevices(Collections.singleton(adapter.getRemoteDevice(Harness.WATCH_MAC)));
        AddAllDeviceActivity add = openAddScreen();
        waitFor(() -> add.adapter.getItemCount() == 1);
        assertEquals(View.VISIBLE, add.devicesListRv.getVisibility());
    }

    @Test
    public void bindingAScannedWatchThatIsNotThereTimesOut() {
        // No watch is assigned here, so the MAC decoded from the QR text points at nothing that
        // answers.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        AddAllDeviceActivity add = openAddScreen();
        shadowOf(add).clickMenuItem(R.id.action_scan_device);
        QRScanActivity scan = next(add, QRScanActivity.class);
        // The decoded text is the name and MAC joined by a comma, and the assert requires that it
        // was delivered to the scanner.
        assertTrue(QRCodeView.deliverDecodedText(Harness.WATCH_NAME + "," + Harness.WATCH_MAC));
        ShadowLooper.idleMainLooper();
        // A confirmation dialog follows the decode and must be accepted before
        // AddingDeviceActivity is started.
        WatchSteps.confirmDialog();
        AddingDeviceActivity adding = next(scan, AddingDeviceActivity.class);
        assertEquals(Harness.WATCH_MAC, App.instance.bleService.targetDeviceMac);

        // Looper time is advanced by hand. At 24 seconds the button is still hidden; 2 seconds
        // more, 26 in all, must show the failure text and the retry label. The timeout therefore
        // lies between those two points.
        ShadowLooper.idleMainLooper(24, TimeUnit.SECONDS);
        assertEquals(View.GONE, adding.addingDeviceButton.getVisibility());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(adding.getString(R.string.adding_device_failed), adding.addDeviceStateTv.getText().toString());
        assertEquals(adding.getString(R.string.retry), adding.addingDeviceButton.getText().toString());
        assertFalse(PreferenceStore.getInstance("sport_watch").getBoolean("is_add_success"));
    }

    @Test
    public void aScanThatFindsNothingEndsAtItsTimeoutThoughBluetoothWentOffAndOnMeanwhile() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        AddAllDeviceActivity add = openAddScreen();
        waitFor(() -> add.scanState == 1);
        // The adapter is disabled only after scanState reaches 1. Advancing 15 seconds must still
        // bring scanState back to 0 and show the help text.
        shadowOf(adapter).setEnabled(false);
        ShadowLooper.idleMainLooper(15, TimeUnit.SECONDS);
        assertEquals(0, add.scanState);
        assertEquals(View.VISIBLE, add.scanHelpTv.getVisibility());

        // A second scan, started from the scan button with a watch now in range, must list it.
        harness.watch = Watch.inRange(Harness.WATCH_NAME, Harness.WATCH_MAC);
        click(add.addDeviceScanBt);
        waitFor(() -> add.adapter.getItemCount() == 1);
    }
}
