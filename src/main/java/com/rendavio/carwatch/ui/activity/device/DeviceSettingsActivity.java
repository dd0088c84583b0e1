/*
 * Settings screen for the bound watch, built in two passes: initViews wires every row, switch and
 * listener registration, then initData fills in the thumbnail, link state and totals and, when
 * linked, asks BleService to sync the device state. Commands leave through sendToWatch, which
 * refuses while disconnected. Replies and link changes come back through the AppListenerHub and
 * BleListenerHub callbacks, which are registered in initViews and removed in onDestroy. Unbind
 * drops the connection and clears the stored bind flag before finishing the screen.
 */
package com.rendavio.carwatch.ui.activity.device;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.rendavio.carwatch.App;
import com.rendavio.carwatch.R;
import com.rendavio.carwatch.ble.BleService;
import com.rendavio.carwatch.ui.activity.daily.DailyItemSettingActivity;
import com.rendavio.carwatch.ui.activity.daily.DailyTargetSettingActivity;
import com.rendavio.carwatch.ui.activity.login.WebViewActivity;
import com.rendavio.carwatch.ui.view.BatteryView;
import com.rendavio.carwatch.ui.view.MenuItemView;
import com.rendavio.carwatch.ui.view.ToggleMenuItemView;
import com.rendavio.network.base.HttpClientConfig;
import com.rendavio.network.watch.QueryUserIntroductionForWatchTypeTask;
import com.blankj.utilcode.util.ToastUtils;

import app.ble.BleManager;
import app.ble.frame.ControlFrames;
import app.ble.frame.DataFrame;
import app.listener.AppDataListener;
import app.listener.AppListenerHub;
import app.listener.BleConnectListener;
import app.listener.BleListenerHub;
import app.packet.StatusPacket;
import app.prefs.PreferenceStore;
import app.ui.base.BaseActivity;
import app.ui.misc.AppUtils;

import java.util.Locale;

/**
 * The bound watch's settings hub, opened from the device card: the watch's link state (with
 * reconnect), battery and today's totals, the rows that open the watch's setting screens, four
 * switches kept on the watch, find-my-watch, factory reset and unbind. Commands go out through
 * BleService; the watch's answers arrive in onDataReceived.
 */
public class DeviceSettingsActivity extends BaseActivity implements AppDataListener, BleConnectListener {
    @BindView(R.id.device_settings_status_iv)
    public ImageView deviceSettingsStatusIv;
    @BindView(R.id.device_settings_ble_status_iv)
    public ImageView deviceSettingsBleStatusIv;
    @BindView(R.id.device_settings_ble_status_tv)
    public TextView deviceSettingsBleStatusTv;
    @BindView(R.id.device_settings_ble_reconnect_tv)
    public TextView deviceSettingsBleReconnectTv;
    @BindView(R.id.device_settings_power)
    public TextView deviceSettingsPower;
    @BindView(R.id.batteryView)
    public BatteryView batteryView;
    @BindView(R.id.device_settings_unbind_btn)
    public Button deviceSettingsUnbindBtn;
    @BindView(R.id.device_settings_item_lyt)
    public LinearLayout deviceSettingsItemLyt;
    @BindView(R.id.stepDaily_TextView_DeviceSettingsActivity)
    public TextView stepDailyView;
    @BindView(R.id.calorieDaily_TextView_DeviceSettingsActivity)
    public TextView calorieDailyView;
    @BindView(R.id.distanceDaily_TextView_DeviceSettingsActivity)
    public TextView distanceDailyView;
    @BindView(R.id.useIntroduction_MenuItemView_DeviceSettingsActivity)
    public MenuItemView useIntroductionMenuItemView;
    @BindView(R.id.msgPush_MenuItemView_DeviceSettingsActivity)
    public MenuItemView msgPushMenuItemView;
    @BindView(R.id.alarmSettings_MenuItemView_DeviceSettingsActivity)
    public MenuItemView alarmSettingsMenuItemView;
    @BindView(R.id.hrMeasure_MenuItemView_DeviceSettingsActivity)
    public MenuItemView hrMeasureMenuItemView;
    @BindView(R.id.carSettings_MenuItemView_DeviceSettingsActivity)
    public MenuItemView carSettingsMenuItemView;
    @BindView(R.id.searchWatch_MenuItemView_DeviceSettingsActivity)
    public MenuItemView searchWatchMenuItemView;
    @BindView(R.id.dailySettings_MenuItemView_DeviceSettingsActivity)
    public MenuItemView dailySettingsMenuItemView;
    @BindView(R.id.longSittingWarning_ToggleMenuItemView_DeviceSettingsActivity)
    public ToggleMenuItemView longSittingWarningToggleMenuItemView;
    @BindView(R.id.weatherPush_ToggleMenuItemView_DeviceSettingsActivity)
    public ToggleMenuItemView weatherPushToggleMenuItemView;
    @BindView(R.id.bleDisconnectWarning_ToggleMenuItemView_DeviceSettingsActivity)
    public ToggleMenuItemView bleDisconnectWarningToggleMenuItemView;
    @BindView(R.id.watchScreenLight_ToggleMenuItemView_DeviceSettingsActivity)
    public ToggleMenuItemView watchScreenLightToggleMenuItemView;
    @BindView(R.id.updateDevice_MenuItemView_DeviceSettingsActivity)
    public MenuItemView updateDeviceMenuItemView;
    @BindView(R.id.restoreFactorySettings_MenuItemView_DeviceSettingsActivity)
    public MenuItemView restoreFactorySettingsMenuItemView;
    public ImageView[] recommendDialViewArray;

    @Override
    public int getLayoutId() {
        return R.layout.activity_device_settings;
    }

    @Override
    public void initViews() {
        // Listeners are registered only when the BLE service exists, so without it this screen
        // gets no replies or link changes; onDestroy removes them either way.
        if (App.instance.bleService != null) {
            AppListenerHub.getInstance().listeners.add(this);
            BleListenerHub.getInstance().listeners.add(this);
        }
        // The last argument decides whether the row needs a live link: notification settings open
        // at any time, while alarms and heart rate open only while connected.
        setRow(msgPushMenuItemView, R.string.device_settings_msg_push, new Intent(this, NotificationSettingsActivity.class), false);
        setRow(alarmSettingsMenuItemView, R.string.title_alarm, new Intent(this, AlarmListActivity.class), true);
        setRow(hrMeasureMenuItemView, R.string.device_settings_heart, new Intent(this, HeartRateActivity.class), true);
        dailySettingsMenuItemView.firstTitleView.setText(R.string.daily_target);
        // The daily row needs no link and offers target or item settings; the car row below needs
        // a link and offers key or car settings, with the link checked on each tap.
        dailySettingsMenuItemView.setMenuItemViewOnClickListener(v -> choose(false,
                new int[]{R.string.daily_target, R.string.daily_item_setting_text},
                new Intent(this, DailyTargetSettingActivity.class), new Intent(this, DailyItemSettingActivity.class)));
        carSettingsMenuItemView.firstTitleView.setText(R.string.device_settings_car);
        carSettingsMenuItemView.setMenuItemViewOnClickListener(v -> choose(true,
                new int[]{R.string.key_set, R.string.title_car_settings},
                new Intent(this, CarKeySettingActivity.class), new Intent(this, CarSettingsActivity.class)));
        searchWatchMenuItemView.firstTitleView.setText(R.string.device_settings_search_watch);
        // Find-my-watch sends the frame7 command with value 1; the watch's reply produces the
        // success toast in onDataReceived.
        searchWatchMenuItemView.setMenuItemViewOnClickListener(v -> sendToWatch(ControlFrames.frame7, 1));
        useIntroductionMenuItemView.firstTitleView.setText(R.string.device_settings_introduction);
        useIntroductionMenuItemView.setMenuItemViewOnClickListener(v -> openIntroduction());
        updateDeviceMenuItemView.firstTitleView.setText(R.string.title_device_update);
        updateDeviceMenuItemView.setMenuItemViewOnClickListener(v -> openDeviceUpdate());
        restoreFactorySettingsMenuItemView.firstTitleView.setText(R.string.device_settings_restore);
        // The factory reset command goes out only after the user confirms the dialog.
        restoreFactorySettingsMenuItemView.setMenuItemViewOnClickListener(v -> new AlertDialog.Builder(this)
                .setTitle(R.string.help).setMessage(R.string.device_settings_restore_msg)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.ok, (dialog, which) -> sendToWatch(ControlFrames.frame8, 1)).show());
        // Each switch pairs a preference key with its own command template, frame9 through frame12
        // in turn.
        setToggle(longSittingWarningToggleMenuItemView, R.string.device_settings_long_sitting, "long_sitting_warning", ControlFrames.frame9);
        setToggle(weatherPushToggleMenuItemView, R.string.device_settings_weather, "weather_push", ControlFrames.frame10);
        setToggle(bleDisconnectWarningToggleMenuItemView, R.string.device_settings_disconnect_warning, "ble_disconnect_warning", ControlFrames.frame11);
        setToggle(watchScreenLightToggleMenuItemView, R.string.device_settings_screen_light, "watch_screen_light", ControlFrames.frame12);
        // Each recommended face opens the market on its recommend page (tab_index 1).
        for (ImageView dialView : recommendDialViewArray) {
            dialView.setOnClickListener(v -> startActivity(new Intent(this, DeviceSkinMarketActivity.class).putExtra("tab_index", 1)));
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        getTitleView().setText(R.string.device_settings_title);
        // The thumbnail is cached on disk in every form Glide keeps, and a failed load shows the
        // bundled device image instead.
        Glide.with(this).load(AppUtils.getDeviceThumbnailUrl())
                .diskCacheStrategy(DiskCacheStrategy.ALL).error(R.mipmap.device_list_wt100).into(deviceSettingsStatusIv);
        // Shows the stored link state and the last totals at once; the battery display is filled
        // in only when a battery reply reaches onDataReceived.
        showLinkState(App.instance.bleState);
        showTotals();
        BleService bleService = App.instance.bleService;
        // A sync is requested here only while connected; otherwise onBleConnectChange requests it
        // once the link comes up.
        if (bleService != null && bleService.connected) {
            bleService.syncDeviceState();
        }
    }

    @Override
    public void handleMessage(Message msg) {
    }

    @OnClick({R.id.device_settings_ble_reconnect_tv, R.id.device_settings_unbind_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.device_settings_ble_reconnect_tv:
                BleService bleService = App.instance.bleService;
                // There is nothing to do without a service or when it already reports a
                // connection.
                if (bleService == null || bleService.connected) {
                    return;
                }
                // With Bluetooth off, the tap only asks to enable it and returns, so the user must
                // tap reconnect again to start a scan.
                if (!BleManager.getInstance().isEnabled(this)) {
                    BleManager.getInstance().enableBluetooth(this);
                    return;
                }
                // The label switches to connecting before the scan starts; later states arrive
                // through onBleConnectChange.
                showLinkState(BleService.CONNECTING);
                bleService.startScan();
                break;
            case R.id.device_settings_unbind_btn:
                // Dark mode uses a device-default dialog theme, while 0 keeps the activity's
                // default. Because the dialog is not cancelable, back and outside taps do nothing
                // and only its buttons close it.
                new AlertDialog.Builder(this, AppUtils.isDarkMode(this) ? android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth : 0)
                        .setTitle(R.string.help).setMessage(R.string.unbind_device_msg)
                        .setNegativeButton(R.string.cancel, null)
                        .setPositiveButton(R.string.ok, (dialog, which) -> unbind())
                        .setCancelable(false).show();
                break;
            default:
                break;
        }
    }

    /** Drops the link and forgets the watch, as the device card's unbind does, then leaves the screen. */
    public void unbind() {
        // Steps in order: drop the link, reset the manager, report UNBOUND through the service,
        // clear the stored bind flag, then close the screen.
        BleManager.getInstance().disconnect();
        BleManager.getInstance().reset();
        if (App.instance.bleService != null) {
            App.instance.bleService.notifyState(BleService.UNBOUND);
        }
        PreferenceStore.getInstance("sport_watch").putBoolean("is_add_success", false, true);
        ToastUtils.showShort(R.string.unbind_success);
        finish();
    }

    /** A row that opens a screen; needsLink rows only open while the watch is connected. */
    public final void setRow(MenuItemView row, int title, Intent intent, boolean needsLink) {
        row.firstTitleView.setText(title);
        // The Intent is built once when the row is set up and reused for every tap.
        row.setMenuItemViewOnClickListener(v -> {
            // The link is checked at tap time, so a row starts working as soon as the watch
            // connects without being set up again.
            if (needsLink && !isLinked()) {
                ToastUtils.showShort(R.string.disconnect_cant_use);
                return;
            }
            startActivity(intent);
        });
    }

    /** One row for two screens: a list dialog picks which one opens. */
    public final void choose(boolean needsLink, int[] titles, Intent first, Intent second) {
        if (needsLink && !isLinked()) {
            ToastUtils.showShort(R.string.disconnect_cant_use);
            return;
        }
        // Item 0 opens first and item 1 opens second, matching the order of titles, which must
        // hold at least two entries.
        new AlertDialog.Builder(this)
                .setItems(new CharSequence[]{getString(titles[0]), getString(titles[1])},
                        (dialog, which) -> startActivity(which == 0 ? first : second))
                .show();
    }

    /**
     * A switch kept on the watch and under key in "sport_watch": a tap sends the new state (2 on, 1
     * off) and stores it; while the watch is disconnected the tap is undone.
     */
    public final void setToggle(ToggleMenuItemView toggle, int title, String key, DataFrame template) {
        toggle.firstTitleView.setText(title);
        // Starts from the stored value, or false when the key was never written, rather than from
        // the watch.
        toggle.toggleView.setChecked(PreferenceStore.getInstance("sport_watch").getBoolean(key, false));
        toggle.toggleView.setOnClickListener(v -> {
            // Read inside the click handler and used as the state the tap asked for.
            boolean checked = toggle.toggleView.isChecked();
            if (!sendToWatch(template, checked ? 2 : 1)) {
                // When the send is refused, the switch is flipped back so it keeps matching the
                // stored value.
                toggle.toggleView.setChecked(!checked);
                return;
            }
            // Stored as soon as the command is handed to the service, before any reply from the
            // watch arrives.
            PreferenceStore.getInstance("sport_watch").putBoolean(key, checked, true);
        });
    }

    /** Sends a one-value command; false (with a toast) while the watch is disconnected. */
    public final boolean sendToWatch(DataFrame template, int value) {
        if (!isLinked()) {
            ToastUtils.showShort(R.string.disconnect_cant_use);
            return false;
        }
        // The frame number and payload are written onto the object that copy() returns, not onto
        // the template passed in.
        DataFrame frame = template.copy();
        frame.frameNum = 1L;
        // The payload is one char holding value, for example 2 for a switch turned on or 1 for
        // find-my-watch and reset.
        frame.payload = new char[]{(char) value};
        App.instance.bleService.sendFrame(frame, 10000, 5, 0);
        return true;
    }

    public final boolean isLinked() {
        // A missing service counts as not linked; every command and every link-only row goes
        // through this check.
        return App.instance.bleService != null && App.instance.bleService.connected;
    }

    public void openIntroduction() {
        // The watch type sent to the server is the stored device name.
        String watchType = PreferenceStore.getInstance("sport_watch").getString("device_name");
        new QueryUserIntroductionForWatchTypeTask()
                .setToken(PreferenceStore.getInstance("sport_watch").getString("token"))
                .setWatchType(watchType)
                .setCallback((task, result) -> runOnUiThread(() -> {
                    // A null result, a non-200 status, a missing body or an empty URL each count
                    // as a failure.
                    if (result == null || result.status != 200 || result.result == null || TextUtils.isEmpty(result.result.url)) {
                        ToastUtils.showShort(R.string.query_fail);
                        return;
                    }
                    startActivity(new Intent(this, WebViewActivity.class)
                            .putExtra("TITLE", getString(R.string.device_settings_introduction))
                            .putExtra("URL", HttpClientConfig.getInstance().resolve(result.result.url)));
                }))
                .start(App.threadPool);
    }

    /** Opens the update screen, with the newer firmware the server offers when there is one. */
    public void openDeviceUpdate() {
        if (!isLinked()) {
            ToastUtils.showShort(R.string.disconnect_cant_use);
            return;
        }
        Intent intent = new Intent(this, DeviceUpdateActivity.class);
        // When the service knows no latest version, the update screen opens without any firmware
        // extras.
        if (App.instance.bleService.latestVersion != null) {
            intent.putExtra("file_id", App.instance.bleService.latestVersion.getId())
                    .putExtra("version", App.instance.bleService.latestVersion.getVersion())
                    .putExtra("version_info", App.instance.bleService.latestVersion.getVersion_info())
                    .putExtra("version_info_en", App.instance.bleService.latestVersion.getVersion_info_en());
        }
        startActivity(intent);
    }

    /** 1001 connected, 1002 connecting, anything else disconnected; reconnect shows only then. */
    public final void showLinkState(int code) {
        // Only CONNECTED gets the connected icon; connecting and every other code share the
        // disconnected icon, and only the text tells connecting apart.
        deviceSettingsBleStatusIv.setImageResource(code == BleService.CONNECTED ? R.mipmap.user_ble_connect : R.mipmap.user_ble_disconnect);
        deviceSettingsBleStatusTv.setText(code == BleService.CONNECTED ? R.string.user_device_ble_connect
                : code == BleService.CONNECTING ? R.string.user_device_ble_connecting : R.string.user_device_ble_disconnect);
        deviceSettingsBleReconnectTv.setVisibility(code == BleService.CONNECTED || code == BleService.CONNECTING ? View.GONE : View.VISIBLE);
    }

    /** Today's totals the watch last sent: calories and distance arrive in thousandths of kcal and km. */
    public final void showTotals() {
        BleService bleService = App.instance.bleService;
        // Without a service, the labels keep whatever the layout shows.
        if (bleService == null) {
            return;
        }
        stepDailyView.setText(String.valueOf(bleService.todaySteps));
        // Locale.US keeps a dot as the decimal mark. For example, a calorie value of 123456 shows
        // as 123.5, and a distance of 4567 shows as 4.57.
        calorieDailyView.setText(String.format(Locale.US, "%.1f", bleService.realTimeSportCalories / 1000f));
        distanceDailyView.setText(String.format(Locale.US, "%.2f", bleService.realTimeSportDistance / 1000f));
    }

    @Override
    public void onDataReceived(DataFrame frame) {
        // A battery reply carries the query's protocol type with its protocolID plus 1. The other
        // branch matches frame7's type with an ID from frame7's ID + 1 up to frame12's ID + 1, and
        // only odd IDs in that span pass.
        if (frame.protocolType == BleService.BATTERY_QUERY.protocolType && frame.protocolID == BleService.BATTERY_QUERY.protocolID + 1) {
            StatusPacket battery = StatusPacket.parse(frame.payload);
            // An unparsable payload leaves the battery display as it was.
            if (battery != null) {
                batteryView.setPower(battery.data.percent);
                deviceSettingsPower.setText(battery.data.percent + "%");
            }
        } else if (frame.protocolType == ControlFrames.frame7.protocolType
                && frame.protocolID >= ControlFrames.frame7.protocolID + 1 && frame.protocolID <= ControlFrames.frame12.protocolID + 1
                && frame.protocolID % 2 == 1) {
            // the watch took find-my-watch, the factory reset or a switch
            ToastUtils.showShort(R.string.set_success);
        }
    }

    @Override
    public void onReceiveBleRtData() {
        // Each real-time data push from the watch refreshes the step, calorie and distance totals.
        showTotals();
    }

    @Override
    public void onBleConnectChange(int state) {
        // UNBOUND leaves the link display untouched.
        if (state == BleService.UNBOUND) {
            return;
        }
        showLinkState(state);
        // Every new connection triggers a fresh sync, just as initData does for a link that
        // already existed.
        if (state == BleService.CONNECTED) {
            App.instance.bleService.syncDeviceState();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removal runs even when initViews skipped registration because no service existed.
        AppListenerHub.getInstance().removeListener(this);
        BleListenerHub.getInstance().removeListener(this);
    }
}
