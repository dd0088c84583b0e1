/*
 * Follows the watch's step count into a status-bar notification. With notification access granted
 * and the watch's clock at 15:00, the test opens the device settings so that the service fetches
 * today's totals. A freshly built main screen then starts the notification service, and the test
 * runs it by hand with the last intent that was queued. The posted notification must show the
 * watch's steps.
 */
package com.rendavio.carwatch.notification;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static start.Harness.click;
import static start.Harness.next;
import static start.Harness.waitFor;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.provider.Settings;

import com.rendavio.carwatch.App;
import com.rendavio.carwatch.R;
import com.rendavio.carwatch.ui.activity.MainActivity;
import com.rendavio.carwatch.ui.activity.device.DeviceSettingsActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

import app.common.util.PermissionUtil;
import start.Harness;

@RunWith(RobolectricTestRunner.class)
public class NotificationServiceTest {
    @Rule
    public final Harness harness = new Harness();

    @Test
    public void stepNotificationShowsTheWatchsStepsWhenTheAppComesBack() {
        Application app = RuntimeEnvironment.getApplication();
        // notification access granted, and a watch whose day has steps (15:00)
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app, NotificationMonitor.class).flattenToString());
        MainActivity main = harness.signedInWithWatch();
        Calendar afternoon = Calendar.getInstance();
        afternoon.set(Calendar.HOUR_OF_DAY, 15);
        afternoon.set(Calendar.MINUTE, 0);
        afternoon.set(Calendar.SECOND, 0);
        // This offset from real time puts the watch at 15:00 today, so the steps it reports are
        // fixed before the screens are touched.
        harness.watch.state.clockOffsetMs = afternoon.getTimeInMillis() - System.currentTimeMillis();
        // Entry 0 of the totals is the step count the notification should show.
        long steps = harness.watch.state.totals()[0];
        shadowOf(app).grantPermissions(PermissionUtil.getRequiredPermissions().toArray(new String[0]));
        // the watch settings ask the watch for today's totals
        click(main.findViewById(R.id.user_device_connect_status_rlyt));
        next(main, DeviceSettingsActivity.class);
        // The totals come back asynchronously, so the test waits until the service holds them
        // before the notification is built.
        waitFor(() -> App.instance.bleService.todaySteps == steps);

        // the main screen comes up again and has NotificationService post the steps
        Robolectric.buildActivity(MainActivity.class).setup();
        Intent start = null;
        // Started services are only queued in the test environment, so the queue is drained and
        // the last intent, the one from the new main screen, is kept.
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) start = i;
        Robolectric.buildService(NotificationService.class, start).create().startCommand(0, 1);

        // The notification is looked up by the id the service posts it under.
        Notification shown = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(2333);
        // The text is the step count followed by a one-character unit.
        assertEquals(steps + "\u6b65", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }
}
