/*
 * Checks the settings screen's auto-sync switch and its sync-now row against a simulated watch.
 * The test waits for the first sync after sign-in, turns auto sync off, and drops and restores the
 * watch link from the device hub. It proves the reconnect sends no history query, then taps sync
 * now and checks the time label and the success toast. historyQueries counts the query frames the
 * watch has received, so the reconnect is judged by comparing two counts.
 */
package com.rendavio.carwatch.ui.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.AppStart.toast;
import static start.Harness.click;
import static start.Harness.next;
import static start.Harness.waitFor;

import android.view.View;

import com.rendavio.carwatch.App;
import com.rendavio.carwatch.R;
import com.rendavio.carwatch.ble.BleService;
import com.rendavio.carwatch.ui.SyncedApp;
import com.rendavio.carwatch.ui.activity.MainActivity;
import com.rendavio.carwatch.ui.activity.device.DeviceSettingsActivity;
import com.rendavio.carwatch.ui.view.MenuItemView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.ble.frame.DataFrame;
import app.common.util.PermissionUtil;
import app.listener.AppDataListener;
import app.listener.AppListenerHub;
import app.prefs.PreferenceStore;
import start.Harness;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    @Rule
    public final Harness harness = new Harness();

    /**
     * Counts the frames the watch has received whose protocol type and ID both match
     * HISTORY_QUERY; the count grows with each history read.
     */
    private long historyQueries() {
        return harness.watch.received().stream().filter(f -> f.protocolType == BleService.HISTORY_QUERY.protocolType
                && f.protocolID == BleService.HISTORY_QUERY.protocolID).count();
    }

    @Test
    public void withAutoSyncOffAReconnectStartsNoSyncAndSyncNowRunsTheWatchSync() {
        // Grants every permission the app lists as required, so no permission check stands in the
        // way of connecting.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionUtil.getRequiredPermissions().toArray(new String[0]));
        // the dashboard's sync as the link comes up ends only once its uploads are done
        boolean[] firstSyncEnded = {false};
        // The listener is added before sign-in so it sees the first onSyncEnd. The one-slot array
        // lets the inner class set a flag the test can read.
        AppListenerHub.getInstance().listeners.add(new AppDataListener() {
            @Override
            public void onDataReceived(DataFrame frame) {
            }

            @Override
            public void onSyncEnd() {
                firstSyncEnded[0] = true;
            }
        });
        MainActivity main = harness.signedInWithWatch();
        BleService ble = App.instance.bleService;
        // Waits for both the sync end and a set lastSyncTime, so turning auto sync off cannot race
        // the first sync.
        SyncedApp.await(() -> firstSyncEnded[0] && ble.lastSyncTime > 0);
        main.bottomNavView.setSelectedItemId(R.id.navigation_user);
        click(((MenuItemView) main.findViewById(R.id.settings_MenuItemView_UserFragment)).touchView);
        SettingsActivity settings = next(main, SettingsActivity.class);
        click(settings.settingsAutoSyncSwitch);
        assertFalse(settings.settingsAutoSyncSwitch.isChecked());

        // the watch walks away and the user reconnects it from the watch hub: no sync follows
        harness.watch.dropLink();
        waitFor(() -> !ble.connected);
        click(main.findViewById(R.id.user_device_connect_status_rlyt));
        DeviceSettingsActivity hub = next(main, DeviceSettingsActivity.class);
        // The count is taken before reconnecting; an equal count afterwards means the reconnect
        // sent no history query.
        long queries = historyQueries();
        click(hub.deviceSettingsBleReconnectTv);
        waitFor(() -> ble.connected);
        // Advances the main looper by one second, so any sync posted on reconnect would already
        // have started before the checks.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(ble.isSyncing);
        assertEquals(queries, historyQueries());

        // "sync now" ends when the watch's history has been read
        long tapped = System.currentTimeMillis();
        click(settings.findViewById(R.id.settings_sync_rlyt));
        SyncedApp.await(() -> settings.settingsSyncPb.getVisibility() == View.GONE);
        assertTrue(ble.lastSyncTime >= tapped);
        // The label must match the format string filled with the last_sync_time value stored in
        // preferences.
        assertEquals(settings.getString(R.string.settings_last_sync_time, PreferenceStore.getInstance("sport_watch").getString("last_sync_time")),
                settings.settingsSyncTimeTv.getText().toString());
        assertEquals(settings.getString(R.string.sync_success), toast());
    }
}
