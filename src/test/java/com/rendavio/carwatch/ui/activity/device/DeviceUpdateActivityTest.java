/*
 * Tests the firmware update screen as the home screen offers it. offeredUpdate binds a watch
 * reporting version {1, 0, 1, 0} and signs in. It then waits for the BLE service and its latest
 * version, asks MainActivity to show the offer, and builds DeviceUpdateActivity from the intent
 * that was started. One test updates to 1.0.2 and checks the four files and the new version on the
 * watch. The other stops the server and checks that nothing was sent.
 */
package com.rendavio.carwatch.ui.activity.device;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.Harness.click;
import static start.Harness.waitFor;

import android.content.Intent;
import android.view.View;

import com.rendavio.carwatch.App;
import com.rendavio.carwatch.R;
import com.rendavio.carwatch.ble.BleService;
import com.rendavio.carwatch.ui.activity.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Set;

import start.Harness;
import watch.Watch;

@RunWith(RobolectricTestRunner.class)
public class DeviceUpdateActivityTest {
    @Rule
    public final Harness harness = new Harness();
    /**
     * Both fields are set by offeredUpdate, which each test calls first.
     */
    private Watch watch;
    private BleService service;

    @Test
    public void updatesTheWatchToTheOfferedFirmware() {
        DeviceUpdateActivity update = offeredUpdate();
        assertEquals("1.0.2", update.deviceCurVersionValueTv.getText().toString());

        click(update.deviceUpdateBtn);
        waitFor(() -> watch.state.files.size() == 4 && service.curRequestStatus == 5 && service.workState == 5);
        // four files, each accepted by the watch's length and CRC check
        assertEquals(Set.of(1L, 3L, 4L, 5L), watch.state.files.keySet());
        // After the update, the watch holds {1, 0, 1, 4}, replacing the {1, 0, 1, 0} set in
        // offeredUpdate.
        assertArrayEquals(new int[]{1, 0, 1, 4}, watch.state.version);
        waitFor(() -> update.deviceUpdateBtn.getText().toString().equals(update.getString(R.string.watch_reboot)));
        assertEquals(View.INVISIBLE, update.updateProgressLyt.getVisibility());
        // the progress screen went through to the last file
        assertEquals(update.getString(R.string.update_content_tips, update.getString(R.string.update_file4)),
                update.curUpdateContent.getText().toString());
    }

    @Test
    public void aFailedDownloadEndsTheUpdateWithNothingSent() {
        DeviceUpdateActivity update = offeredUpdate();
        // The server is stopped after the offer is built but before the button is pressed, so only
        // the download step can fail.
        harness.server.stop();
        click(update.deviceUpdateBtn);
        // Once workState is back at 1, every frame the watch received is checked, so a send begun
        // before the failure would still be caught.
        waitFor(() -> service.workState == 1);
        assertTrue(watch.received().stream().noneMatch(f -> f.protocolType == 0x21 && f.protocolID == 0x10));
    }

    /** An older watch: the home screen offers the server's firmware as it comes back to the front. */
    private DeviceUpdateActivity offeredUpdate() {
        watch = harness.boundWatch();
        // The older version is set before signing in, so the app finds a version below the
        // server's offer.
        watch.state.version = new int[]{1, 0, 1, 0};
        MainActivity main = harness.signedIn();
        service = waitFor(() -> App.instance.bleService);
        waitFor(() -> service.latestVersion);
        // showUpdateIfReady is called by hand after both waits. The next activity started on the
        // application must be the offer, carrying version 1.0.2.
        main.showUpdateIfReady();
        Intent offer = shadowOf(App.instance).getNextStartedActivity();
        assertEquals("1.0.2", offer.getStringExtra("version"));
        return Robolectric.buildActivity(DeviceUpdateActivity.class, offer).setup().get();
    }
}
