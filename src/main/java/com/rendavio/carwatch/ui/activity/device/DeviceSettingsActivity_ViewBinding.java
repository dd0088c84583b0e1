/*
 * Binds the device-settings screen's views onto a DeviceSettingsActivity. These include status
 * icons and text, a battery display, daily step, calorie and distance text, a series of menu and
 * toggle menu items, and three recommended-dial images gathered into one array. Two views, the
 * reconnect text and the unbind button, get debounced click listeners. Both listeners forward to
 * the activity's onViewClicked and pass the clicked View. unbind reverses the binding: it nulls
 * each field, detaches both listeners, and throws if it is called a second time.
 */
package com.rendavio.carwatch.ui.activity.device;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rendavio.carwatch.R;
import com.rendavio.carwatch.ui.view.BatteryView;
import com.rendavio.carwatch.ui.view.MenuItemView;
import com.rendavio.carwatch.ui.view.ToggleMenuItemView;

import java.util.Arrays;

public class DeviceSettingsActivity_ViewBinding implements Unbinder {
    public DeviceSettingsActivity target;

    /**
     * These two views are held on the binding as well as on the activity, because unbind nulls the
     * activity's fields before it detaches the listeners.
     */
    public View bleReconnectTv;
    public View unbindBtn;

    public DeviceSettingsActivity_ViewBinding(final DeviceSettingsActivity target, View source) {
        this.target = target;

        // Each findRequiredViewAsType throws if the id is missing from the layout or the view is
        // of another type, naming the field in the message.
        target.deviceSettingsStatusIv = Utils.findRequiredViewAsType(source, R.id.device_settings_status_iv, "field 'deviceSettingsStatusIv'", ImageView.class);
        target.deviceSettingsBleStatusIv = Utils.findRequiredViewAsType(source, R.id.device_settings_ble_status_iv, "field 'deviceSettingsBleStatusIv'", ImageView.class);
        target.deviceSettingsBleStatusTv = Utils.findRequiredViewAsType(source, R.id.device_settings_ble_status_tv, "field 'deviceSettingsBleStatusTv'", TextView.class);
        // A single lookup serves both a field and a click handler: findRequiredView fetches the
        // view untyped, castView checks that it is a TextView, and that same View object receives
        // the listener.
        View view = Utils.findRequiredView(source, R.id.device_settings_ble_reconnect_tv, "field 'deviceSettingsBleReconnectTv' and method 'onViewClicked'");
        target.deviceSettingsBleReconnectTv = Utils.castView(view, R.id.device_settings_ble_reconnect_tv, "field 'deviceSettingsBleReconnectTv'", TextView.class);
        bleReconnectTv = view;
        // Debouncing ignores repeat taps until the listener re-enables itself on the main thread,
        // so one quick burst of taps reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Both listeners call the same onViewClicked; the View passed in is whichever one
                // was clicked.
                target.onViewClicked(v);
            }
        });
        target.deviceSettingsPower = Utils.findRequiredViewAsType(source, R.id.device_settings_power, "field 'deviceSettingsPower'", TextView.class);
        target.batteryView = Utils.findRequiredViewAsType(source, R.id.batteryView, "field 'batteryView'", BatteryView.class);
        // The local view variable is reused for the second clickable view, so the first listener
        // must already be attached before this assignment.
        view = Utils.findRequiredView(source, R.id.device_settings_unbind_btn, "field 'deviceSettingsUnbindBtn' and method 'onViewClicked'");
        target.deviceSettingsUnbindBtn = Utils.castView(view, R.id.device_settings_unbind_btn, "field 'deviceSettingsUnbindBtn'", Button.class);
        unbindBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.deviceSettingsItemLyt = Utils.findRequiredViewAsType(source, R.id.device_settings_item_lyt, "field 'deviceSettingsItemLyt'", LinearLayout.class);
        target.stepDailyView = Utils.findRequiredViewAsType(source, R.id.stepDaily_TextView_DeviceSettingsActivity, "field 'stepDailyView'", TextView.class);
        target.calorieDailyView = Utils.findRequiredViewAsType(source, R.id.calorieDaily_TextView_DeviceSettingsActivity, "field 'calorieDailyView'", TextView.class);
        target.distanceDailyView = Utils.findRequiredViewAsType(source, R.id.distanceDaily_TextView_DeviceSettingsActivity, "field 'distanceDailyView'", TextView.class);
        target.useIntroductionMenuItemView = Utils.findRequiredViewAsType(source, R.id.useIntroduction_MenuItemView_DeviceSettingsActivity, "field 'useIntroductionMenuItemView'", MenuItemView.class);
        target.msgPushMenuItemView = Utils.findRequiredViewAsType(source, R.id.msgPush_MenuItemView_DeviceSettingsActivity, "field 'msgPushMenuItemView'", MenuItemView.class);
        target.alarmSettingsMenuItemView = Utils.findRequiredViewAsType(source, R.id.alarmSettings_MenuItemView_DeviceSettingsActivity, "field 'alarmSettingsMenuItemView'", MenuItemView.class);
        target.hrMeasureMenuItemView = Utils.findRequiredViewAsType(source, R.id.hrMeasure_MenuItemView_DeviceSettingsActivity, "field 'hrMeasureMenuItemView'", MenuItemView.class);
        target.carSettingsMenuItemView = Utils.findRequiredViewAsType(source, R.id.carSettings_MenuItemView_DeviceSettingsActivity, "field 'carSettingsMenuItemView'", MenuItemView.class);
        target.searchWatchMenuItemView = Utils.findRequiredViewAsType(source, R.id.searchWatch_MenuItemView_DeviceSettingsActivity, "field 'searchWatchMenuItemView'", MenuItemView.class);
        target.dailySettingsMenuItemView = Utils.findRequiredViewAsType(source, R.id.dailySettings_MenuItemView_DeviceSettingsActivity, "field 'dailySettingsMenuItemView'", MenuItemView.class);
        target.longSittingWarningToggleMenuItemView = Utils.findRequiredViewAsType(source, R.id.longSittingWarning_ToggleMenuItemView_DeviceSettingsActivity, "field 'longSittingWarningToggleMenuItemView'", ToggleMenuItemView.class);
        target.weatherPushToggleMenuItemView = Utils.findRequiredViewAsType(source, R.id.weatherPush_ToggleMenuItemView_DeviceSettingsActivity, "field 'weatherPushToggleMenuItemView'", ToggleMenuItemView.class);
        target.bleDisconnectWarningToggleMenuItemView = Utils.findRequiredViewAsType(source, R.id.bleDisconnectWarning_ToggleMenuItemView_DeviceSettingsActivity, "field 'bleDisconnectWarningToggleMenuItemView'", ToggleMenuItemView.class);
        target.watchScreenLightToggleMenuItemView = Utils.findRequiredViewAsType(source, R.id.watchScreenLight_ToggleMenuItemView_DeviceSettingsActivity, "field 'watchScreenLightToggleMenuItemView'", ToggleMenuItemView.class);
        target.updateDeviceMenuItemView = Utils.findRequiredViewAsType(source, R.id.updateDevice_MenuItemView_DeviceSettingsActivity, "field 'updateDeviceMenuItemView'", MenuItemView.class);
        target.restoreFactorySettingsMenuItemView = Utils.findRequiredViewAsType(source, R.id.restoreFactorySettings_MenuItemView_DeviceSettingsActivity, "field 'restoreFactorySettingsMenuItemView'", MenuItemView.class);
        // The three dial images are first collected into a fixed array of length 3 and only then
        // handed to the activity as the single field recommendDialViewArray.
        ImageView[] recommendDialViews = new ImageView[3];
        recommendDialViews[0] = Utils.findRequiredViewAsType(source, R.id.recommendDial0_ImageView_DeviceSettingsActivity, "field 'recommendDialViewArray'", ImageView.class);
        recommendDialViews[1] = Utils.findRequiredViewAsType(source, R.id.recommendDial1_ImageView_DeviceSettingsActivity, "field 'recommendDialViewArray'", ImageView.class);
        recommendDialViews[2] = Utils.findRequiredViewAsType(source, R.id.recommendDial2_ImageView_DeviceSettingsActivity, "field 'recommendDialViewArray'", ImageView.class);
        // Keep only the non-null views, in order
        int count = 0;
        // Each non-null view is moved down to index count. With all three present, count ends at
        // 3. If, say, the middle one were null, count would be 2, slot 0 would keep the first
        // view, and slot 1 would receive the third.
        for (int i = 0; i < 3; i++) {
            ImageView dialView = recommendDialViews[i];
            if (dialView != null) {
                recommendDialViews[count] = dialView;
                count++;
            }
        }
        // When all three remain, the same array is reused; otherwise Arrays.copyOf trims the
        // trailing slots so the field holds no null entries.
        target.recommendDialViewArray = count != 3 ? Arrays.copyOf(recommendDialViews, count) : recommendDialViews;
    }

    @Override
    public void unbind() {
        DeviceSettingsActivity target = this.target;
        // target is nulled immediately after this check, so a repeated unbind always throws here
        // before touching any field.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing every bound field leaves the activity holding no references to the screen's
        // views after unbinding.
        target.deviceSettingsStatusIv = null;
        target.deviceSettingsBleStatusIv = null;
        target.deviceSettingsBleStatusTv = null;
        target.deviceSettingsBleReconnectTv = null;
        target.deviceSettingsPower = null;
        target.batteryView = null;
        target.deviceSettingsUnbindBtn = null;
        target.deviceSettingsItemLyt = null;
        target.stepDailyView = null;
        target.calorieDailyView = null;
        target.distanceDailyView = null;
        target.useIntroductionMenuItemView = null;
        target.msgPushMenuItemView = null;
        target.alarmSettingsMenuItemView = null;
        target.hrMeasureMenuItemView = null;
        target.carSettingsMenuItemView = null;
        target.searchWatchMenuItemView = null;
        target.dailySettingsMenuItemView = null;
        target.longSittingWarningToggleMenuItemView = null;
        target.weatherPushToggleMenuItemView = null;
        target.bleDisconnectWarningToggleMenuItemView = null;
        target.watchScreenLightToggleMenuItemView = null;
        target.updateDeviceMenuItemView = null;
        target.restoreFactorySettingsMenuItemView = null;
        // The dial array is dropped as a whole; its elements are not cleared individually.
        target.recommendDialViewArray = null;

        // Removing both listeners drops the anonymous classes' captured reference to the activity,
        // and the binding's own view fields are cleared last.
        bleReconnectTv.setOnClickListener(null);
        bleReconnectTv = null;
        unbindBtn.setOnClickListener(null);
        unbindBtn = null;
    }
}
