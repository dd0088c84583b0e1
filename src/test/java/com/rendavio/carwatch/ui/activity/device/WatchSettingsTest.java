/*
 * Each test starts signed in with a bound watch and the app's required permissions granted, then
 * works one screen under the Me tab's device card or the settings hub. A change is made through
 * the views, and the test waits until it shows on the watch's state, its acknowledged or received
 * frames, the sport_watch preferences or the latest toast. The fields main and watch come from
 * setUp, and one test replaces main with a home screen it controls itself. The notification test
 * builds NotificationMonitor directly and posts notifications to it by hand.
 */
package com.rendavio.carwatch.ui.activity.device;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.Harness.click;
import static start.Harness.next;
import static start.Harness.waitFor;
import static com.rendavio.carwatch.ui.activity.device.WatchSteps.confirmDialog;
import static com.rendavio.carwatch.ui.activity.device.WatchSteps.pickItem;
import static start.AppStart.toast;

import android.app.Dialog;
import android.app.Notification;
import android.os.Process;
import android.service.notification.StatusBarNotification;
import android.view.View;

import com.rendavio.carwatch.App;
import com.rendavio.carwatch.R;
import com.contrarywind.view.WheelView;
import com.rendavio.carwatch.notification.NotificationMonitor;
import com.rendavio.carwatch.ui.activity.MainActivity;
import com.rendavio.carwatch.ui.activity.daily.DailyItemSettingActivity;
import com.rendavio.carwatch.ui.activity.daily.DailyTargetSettingActivity;
import com.rendavio.carwatch.ui.fragment.UserFragment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.common.util.PermissionUtil;
import app.prefs.PreferenceStore;
import start.Harness;
import watch.Watch;

/** The watch's settings: unbinding, the settings hub and the screens it opens, each against the watch stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WatchSettingsTest {
    @Rule
    public final Harness harness = new Harness();
    private MainActivity main;
    private Watch watch;

    @Before
    public void setUp() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionUtil.getRequiredPermissions().toArray(new String[0]));
        main = harness.signedInWithWatch();
        watch = harness.watch;
    }

    /**
     * The Me tab is found by type among main's fragments, and get() fails the test if none is
     * attached. It reads the current main, so it follows any replacement a test makes.
     */
    private UserFragment userTab() {
        return (UserFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof UserFragment).findFirst().get();
    }

    /** The settings hub, opened from the device card of the Me tab. */
    private DeviceSettingsActivity openHub() {
        click(userTab().userDeviceStatusRlyt);
        return next(main, DeviceSettingsActivity.class);
    }

    @Test
    public void unbindFromTheMeTabDropsTheWatch() {
        // With a watch bound, the Me tab's add button leads to an unbind confirmation instead of
        // the add screen.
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
        // The battery level is shown with a percent sign, so a level of 80 must read 80%.
        waitFor(() -> (watch.state.battery + "%").equals(hub.deviceSettingsPower.getText().toString()));

        click(hub.longSittingWarningToggleMenuItemView.toggleView);
        // The switch is confirmed in three places: a frame the watch acknowledged, the
        // long_sitting_warning preference and the success toast.
        waitFor(() -> watch.state.acknowledged.stream().anyMatch(f -> f.protocolID == 0x1E && f.payload[0] == 2));
        assertTrue(PreferenceStore.getInstance("sport_watch").getBoolean("long_sitting_warning"));
        waitFor(() -> hub.getString(R.string.set_success).equals(toast()));
    }

    @Test
    public void anAlarmAddedAfterADeleteReachesTheWatch() {
        // Alarms are keyed by slot. The first value equals the slot and the next two are hour and
        // minute, as the 06:30 alarm written below shows.
        watch.state.alarms.put(0, new char[]{0, 7, 0, 0, 1, 2});
        watch.state.alarms.put(1, new char[]{1, 8, 0, 0, 1, 2});
        DeviceSettingsActivity hub = openHub();
        click(hub.alarmSettingsMenuItemView.touchView);
        AlarmListActivity alarms = next(hub, AlarmListActivity.class);
        waitFor(() -> alarms.adapter.getItemCount() == 2);
        // A long press on the first row, the 7:00 alarm, followed by the dialog's positive button,
        // deletes it and leaves one alarm on the watch.
        alarms.deviceAlarmRv.getChildAt(0).performLongClick();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive_tv));
        waitFor(() -> watch.state.alarms.size() == 1);
        click(alarms.findViewById(R.id.add_alarm_iv));
        AlarmDetailActivity detail = next(alarms, AlarmDetailActivity.class);
        click(detail.findViewById(R.id.alarm_setting_time_ryt));
        Dialog picker = ShadowDialog.getLatestDialog();
        ((WheelView) picker.findViewById(R.id.hour)).setCurrentItem(6);
        ((WheelView) picker.findViewById(R.id.min)).setCurrentItem(30);
        click(picker.findViewById(R.id.btnSubmit));
        assertEquals("06:30", detail.alarmSettingTimeTv.getText().toString());
        click(detail.findViewById(R.id.alarm_setting_commit_btn));

        // the 8:00 alarm moved to the freed slot and the new one takes the next
        waitFor(() -> watch.state.alarms.get(1));
        assertArrayEquals(new char[]{0, 8, 0, 0, 1, 2}, watch.state.alarms.get(0));
        assertArrayEquals(new char[]{1, 6, 30, 0, 1, 2}, watch.state.alarms.get(1));
        // Robolectric does not deliver the detail screen's result to the list by itself, so it is
        // handed over here before the list is counted again.
        shadowOf(alarms).receiveResult(shadowOf(detail).getResultIntent().setClass(detail, AlarmDetailActivity.class),
                shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        assertEquals(2, alarms.adapter.getItemCount());
        // switching the 8:00 alarm off changes that alarm only
        click(alarms.deviceAlarmRv.getChildAt(0).findViewById(R.id.device_alarm_item_switch));
        // The switch changes index 5 of the slot 0 entry from 2 to 1, while slot 1 must stay
        // exactly as written.
        waitFor(() -> watch.state.alarms.get(0)[5] == 1);
        assertArrayEquals(new char[]{1, 6, 30, 0, 1, 2}, watch.state.alarms.get(1));
    }

    @Test
    public void theHeartRateScheduleIsSavedOnTheWatch() {
        DeviceSettingsActivity hub = openHub();
        click(hub.hrMeasureMenuItemView.touchView);
        HeartRateActivity heart = next(hub, HeartRateActivity.class);
        // Waiting for 22:00 in the end time field ensures the screen is filled before the switch
        // is flipped.
        waitFor(() -> "22:00".equals(heart.endTimeTv.getText().toString()));
        click(heart.heartRateSettingSwitch);
        click(heart.findViewById(R.id.heart_rate_setting_commit_btn));
        waitFor(() -> watch.state.heartRateDetection[0] == 2);
        // The whole six-value schedule is compared, not only the first value the wait looked at.
        assertArrayEquals(new char[]{2, 8, 0, 22, 0, 10}, watch.state.heartRateDetection);
    }

    @Test
    public void aTargetSavedReachesTheWatch() {
        // The watch's target is set first, so a slider reading of 9000 shows the screen loaded it
        // from the watch.
        watch.state.stepTarget = 9000;
        DeviceSettingsActivity hub = openHub();
        click(hub.dailySettingsMenuItemView.touchView);
        // pickItem selects from the choices the daily row opens: 0 for targets here, and 1 for
        // home items in homeItems.
        pickItem(0);
        DailyTargetSettingActivity targets = next(hub, DailyTargetSettingActivity.class);
        waitFor(() -> targets.dailySportTargetSsb.getProgress() == 9000);
        targets.dailySportTargetSsb.setProgress(12000);
        click(targets.dailyTargetBt);
        waitFor(() -> watch.state.stepTarget == 12000);
        waitFor(() -> targets.getString(R.string.change_success).equals(toast()));
        // The new target is also kept in the target_step preference, read here with 0 as the
        // default.
        assertEquals(12000, PreferenceStore.getInstance("sport_watch").getInt("target_step", 0));
    }

    /** The home items screen, the second choice of the hub's daily row. */
    private DailyItemSettingActivity homeItems(DeviceSettingsActivity hub) {
        click(hub.dailySettingsMenuItemView.touchView);
        pickItem(1);
        return next(hub, DailyItemSettingActivity.class);
    }

    @Test
    public void homeItemsSwitchedOffLeaveTheHomeScreenAndComeBackWhenSwitchedOn() {
        // a main screen of its own, to take it to the back and to the front again
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        main = home.get();
        DeviceSettingsActivity hub = openHub();
        // The home screen is stopped while the items change and restarted afterwards, so its cards
        // are checked as it returns to the front.
        home.pause().stop();
        DailyItemSettingActivity items = homeItems(hub);
        assertFalse(items.dailyItemTemperatureSettingSwitch.isChecked());
        click(items.dailyItemTemperatureSettingSwitch);
        click(items.dailyItemHeartSettingSwitch);
        click(items.dailyItemSleepSettingSwitch);
        // The screen is finished and reopened, so the temperature switch must come back checked
        // from saved state and not from the old views.
        items.finish();
        items = homeItems(hub);
        assertTrue(items.dailyItemTemperatureSettingSwitch.isChecked());
        home.restart().resume();
        assertEquals(View.GONE, main.findViewById(R.id.home_hr_lyt).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.home_sleep_lyt).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.home_calories_lyt).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.home_sport_lyt).getVisibility());

        home.pause().stop();
        // Clicking heart and sleep again on the same items screen must bring both cards back after
        // the next restart.
        click(items.dailyItemHeartSettingSwitch);
        click(items.dailyItemSleepSettingSwitch);
        home.restart().resume();
        assertEquals(View.VISIBLE, main.findViewById(R.id.home_hr_lyt).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.home_sleep_lyt).getVisibility());
    }

    @Test
    public void aCarKeyChosenReachesTheWatch() {
        DeviceSettingsActivity hub = openHub();
        click(hub.carSettingsMenuItemView.touchView);
        pickItem(0);
        CarKeySettingActivity keys = next(hub, CarKeySettingActivity.class);
        // The key rows must be visible before the sixth one is clicked.
        waitFor(() -> keys.menuItemViewLayout.getVisibility() == View.VISIBLE);
        click(keys.carKeyMenuItemView6.touchView);
        // Checking radioButton7 and confirming must set index 5 of carKeyCodes, the sixth key, to
        // 6 on the watch and change that row's title to the right-door string.
        keys.keyDialog.radioButton7.setChecked(true);
        click(keys.keyDialog.view.findViewById(R.id.car_key_dialog_positive_tv));
        waitFor(() -> watch.state.carKeyCodes[5] == 6);
        assertEquals(keys.getString(R.string.car_right_door), keys.carKeyMenuItemView6.firstTitleView.getText().toString());
        waitFor(() -> keys.getString(R.string.set_success).equals(toast()));
    }

    @Test
    public void aCarFunctionSwitchedOffReachesTheWatch() {
        DeviceSettingsActivity hub = openHub();
        click(hub.carSettingsMenuItemView.touchView);
        pickItem(1);
        CarSettingsActivity car = next(hub, CarSettingsActivity.class);
        waitFor(() -> car.carSettingsLayout.getVisibility() == View.VISIBLE);
        assertTrue(car.carSearchCarSettingSwitch.isChecked());
        // The search switch starts on and is set directly, not clicked. The settings button then
        // sends the change, which is awaited as carKeyToggles equal to 0x1F.
        car.carSearchCarSettingSwitch.setChecked(false);
        click(car.findViewById(R.id.car_settings_btn));
        waitFor(() -> watch.state.carKeyToggles == 0x1F);
    }

    @Test
    public void hubReconnectsALostWatch() {
        DeviceSettingsActivity hub = openHub();
        assertEquals(View.GONE, hub.deviceSettingsBleReconnectTv.getVisibility());
        // After dropLink, the hub must show its reconnect text and the disconnected status.
        watch.dropLink();
        waitFor(() -> hub.deviceSettingsBleReconnectTv.getVisibility() == View.VISIBLE);
        assertEquals(hub.getString(R.string.user_device_ble_disconnect), hub.deviceSettingsBleStatusTv.getText().toString());
        // Tapping reconnect must bring both ends back: the app's BLE service and the watch.
        click(hub.deviceSettingsBleReconnectTv);
        waitFor(() -> App.instance.bleService.connected && watch.isConnected());
        assertEquals(hub.getString(R.string.user_device_ble_connect), hub.deviceSettingsBleStatusTv.getText().toString());
    }

    /**
     * Builds a posted notification whose package is the given name, with the same name as its
     * text, on channel chat for the current user. ID 1 and the current time fill the remaining
     * fields.
     */
    private static StatusBarNotification message(String pkg) {
        Notification n = new Notification.Builder(RuntimeEnvironment.getApplication(), "chat")
                .setContentTitle("Bob").setContentText(pkg).build();
        return new StatusBarNotification(pkg, pkg, 1, null, 0, 0, n, Process.myUserHandle(), null, System.currentTimeMillis());
    }

    @Test
    public void aMessengerSwitchedOffIsNotForwarded() {
        DeviceSettingsActivity hub = openHub();
        click(hub.msgPushMenuItemView.touchView);
        NotificationSettingsActivity settings = next(hub, NotificationSettingsActivity.class);
        // The switch is clicked once, before the monitor is built, so both posts below are handled
        // with the new setting.
        click(settings.noticeWechatSettingSwitch);
        // The service is created directly and fed notifications by hand, with no system listener
        // binding involved.
        NotificationMonitor monitor = Robolectric.buildService(NotificationMonitor.class).create().get();
        monitor.onNotificationPosted(message("com.tencent.mm"));
        monitor.onNotificationPosted(message("com.tencent.mobileqq"));
        // Waiting for the frame with payload 3 first means both posts were handled before the
        // absence of payload 2 is asserted.
        waitFor(() -> watch.received().stream().anyMatch(f -> f.protocolID == 0x26 && f.payload[0] == 3));
        assertFalse(watch.received().stream().anyMatch(f -> f.protocolID == 0x26 && f.payload[0] == 2));
    }
}
