package com.rendavio.carwatch.ui.activity.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.Harness.click;
import static start.Harness.next;
import static start.Harness.waitFor;

import android.content.DialogInterface;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.rendavio.carwatch.App;
import com.rendavio.carwatch.R;
import com.rendavio.carwatch.ui.activity.MainActivity;
import com.rendavio.carwatch.ui.fragment.UserFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.common.util.PermissionUtil;
import app.prefs.PreferenceStore;
import start.Harness;
import watch.Watch;

/** The watch's settings: unbinding, the settings hub and the screens it opens, each against the watch stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WatchSettingsTest {
    private Harness harness;
    private MainActivity main;
    private Watch watch;

    @Before
    public void setUp() {
        harness = Harness.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionUtil.getRequiredPermissions().toArray(new String[0]));
        main = harness.signedInWithWatch();
        watch = harness.watch;
    }

    @After
    public void tearDown() {
        harness.stop();
    }

    private UserFragment userTab() {
        return (UserFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof UserFragment).findFirst().get();
    }

    /** The settings hub, opened from the device card of the Me tab. */
    private DeviceSettingsActivity openHub() {
        click(userTab().userDeviceStatusRlyt);
        return next(main, DeviceSettingsActivity.class);
    }

    /** The text of the last toast (the app's toasts carry it in their own view). */
    static String toast() {
        return ShadowToast.getLatestToast() == null ? null
                : ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString();
    }

    static void confirmDialog() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void unbindFromTheMeTabDropsTheWatch() {
        click(userTab().addDeviceButton);
        confirmDialog();
        waitFor(() -> !watch.isConnected());
        assertFalse(App.instance.bleService.connected);
        assertFalse(PreferenceStore.getInstance("sport_watch").getBoolean("is_add_success"));
        waitFor(() -> main.getString(R.string.unbind_success).equals(toast()));
    }

    @Test
    public void hubShowsTheWatchAndSendsASwitch() {
        DeviceSettingsActivity hub = openHub();
        assertEquals(hub.getString(R.string.user_device_ble_connect), hub.deviceSettingsBleStatusTv.getText().toString());
        waitFor(() -> (watch.state.battery + "%").equals(hub.deviceSettingsPower.getText().toString()));

        click(hub.longSittingWarningToggleMenuItemView.toggleView);
        waitFor(() -> watch.state.acknowledged.stream().anyMatch(f -> f.protocolID == 0x1E && f.payload[0] == 2));
        assertTrue(PreferenceStore.getInstance("sport_watch").getBoolean("long_sitting_warning"));
        waitFor(() -> hub.getString(R.string.set_success).equals(toast()));
    }
}
