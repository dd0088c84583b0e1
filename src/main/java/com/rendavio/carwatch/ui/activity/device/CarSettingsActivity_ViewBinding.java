/*
 * Wires the car-settings screen's six function switches, its layout and its save button onto a
 * CarSettingsActivity. A save click copies each switch's checked state into the matching item of
 * the activity's settingsInfo. It then packs those items into a one-byte flag mask and sends it
 * over Bluetooth in a frame built from the car-key settings template. The constructor binds
 * everything. unbind releases every view reference and the click listener, and a second unbind
 * throws.
 */
package com.rendavio.carwatch.ui.activity.device;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rendavio.carwatch.App;
import com.rendavio.carwatch.R;
import com.blankj.utilcode.util.ToastUtils;
import com.yunfeng.android.ble.data.DataHelper;

import app.ble.frame.ControlFrames;
import app.ble.frame.DataFrame;
import app.packet.CarKeyFunctionToggleList;

public class CarSettingsActivity_ViewBinding implements Unbinder {
    public CarSettingsActivity target;

    /**
     * Kept here because the button has no field on the activity, and unbind still needs it to
     * detach the listener.
     */
    public View carSettingsBtn;

    public CarSettingsActivity_ViewBinding(final CarSettingsActivity target, View source) {
        this.target = target;

        // Each lookup throws if the layout lacks the id or the view has another type, so once
        // construction returns every bound field on the activity is non-null.
        target.carTurnOnSettingSwitch = Utils.findRequiredViewAsType(source, R.id.car_fire_setting_switch, "field 'carTurnOnSettingSwitch'", Switch.class);
        target.carTurnOffSettingSwitch = Utils.findRequiredViewAsType(source, R.id.car_close_setting_switch, "field 'carTurnOffSettingSwitch'", Switch.class);
        target.carUnlockSettingSwitch = Utils.findRequiredViewAsType(source, R.id.car_unlock_setting_switch, "field 'carUnlockSettingSwitch'", Switch.class);
        target.carLockSettingSwitch = Utils.findRequiredViewAsType(source, R.id.car_lock_setting_switch, "field 'carLockSettingSwitch'", Switch.class);
        target.carBoxSettingSwitch = Utils.findRequiredViewAsType(source, R.id.car_box_setting_switch, "field 'carBoxSettingSwitch'", Switch.class);
        target.carSearchCarSettingSwitch = Utils.findRequiredViewAsType(source, R.id.car_search_car_setting_switch, "field 'carSearchCarSettingSwitch'", Switch.class);
        target.carSettingsLayout = Utils.findRequiredViewAsType(source, R.id.car_settings_layout, "field 'carSettingsLayout'", LinearLayout.class);
        View view = Utils.findRequiredView(source, R.id.car_settings_btn, "method 'onViewClicked'");
        carSettingsBtn = view;
        // The debouncing listener ignores further clicks until its re-enable runs on the main
        // thread, so a quick double tap does not send two frames.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                CarKeyFunctionToggleList settingsInfo = target.settingsInfo;
                // With no settings loaded there are no items to update, so the click only shows an
                // error toast and sends nothing.
                if (settingsInfo == null || settingsInfo.toggleItems.isEmpty()) {
                    ToastUtils.showShort(R.string.set_error);
                    return;
                }
                target.showLoadingDialog(false);
                for (CarKeyFunctionToggleList.FunctionToggleItem item : target.settingsInfo.toggleItems) {
                    // Items are matched by exact label, and a toggle is stored as 1 when its
                    // switch is checked and 0 otherwise; an item whose label matches none of the
                    // six cases keeps its previous toggle.
                    switch (item.label) {
                        case "关锁开关位":
                            item.toggle = target.carLockSettingSwitch.isChecked() ? 1 : 0;
                            break;
                        case "开锁开关位":
                            item.toggle = target.carUnlockSettingSwitch.isChecked() ? 1 : 0;
                            break;
                        case "开后尾箱开关位":
                            item.toggle = target.carBoxSettingSwitch.isChecked() ? 1 : 0;
                            break;
                        case "启动开关位":
                            item.toggle = target.carTurnOnSettingSwitch.isChecked() ? 1 : 0;
                            break;
                        case "熄火开关位":
                            item.toggle = target.carTurnOffSettingSwitch.isChecked() ? 1 : 0;
                            break;
                        case "寻车开关位":
                            item.toggle = target.carSearchCarSettingSwitch.isChecked() ? 1 : 0;
                            break;
                    }
                }

                // The mask is built from the items just updated rather than from the switches
                // directly, so each bit reflects the stored toggle value.
                settingsInfo = target.settingsInfo;
                // Each enabled function sets one bit of the first byte
                byte[] bytes = new byte[4];
                byte flags = 0x00;
                if (settingsInfo.findItemByLabel("关锁开关位").toggle == 1) {
                    flags |= 0x01;
                }
                if (settingsInfo.findItemByLabel("开锁开关位").toggle == 1) {
                    flags |= 0x02;
                }
                if (settingsInfo.findItemByLabel("开后尾箱开关位").toggle == 1) {
                    flags |= 0x04;
                }
                if (settingsInfo.findItemByLabel("启动开关位").toggle == 1) {
                    flags |= 0x08;
                }
                if (settingsInfo.findItemByLabel("熄火开关位").toggle == 1) {
                    flags |= 0x10;
                }
                if (settingsInfo.findItemByLabel("寻车开关位").toggle == 1) {
                    flags |= 0x20;
                }
                // Example: with the lock-switch item and the search-switch item on and the rest
                // off, flags is 0x01 | 0x20 = 0x21; bytes 1 to 3 stay zero.
                bytes[0] = flags;
                // All four bytes, including the three zero ones, are converted into the char
                // payload the frame carries.
                char[] payload = DataHelper.converter.bytesToChars(bytes, 0, bytes.length);
                // The ControlFrames template is not edited directly; frameNum and payload are set
                // on the object that copy() returns.
                DataFrame dataFrame = ControlFrames.carKeySettingsFrame.copy();
                dataFrame.frameNum = 0x01;
                dataFrame.payload = payload;
                App.instance.bleService.sendFrame(dataFrame, 10000, 0x05, 0x00);
            }
        });
    }

    @Override
    public void unbind() {
        CarSettingsActivity target = this.target;
        // target is cleared right after this check, so any later call finds null and throws
        // instead of nulling fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.carTurnOnSettingSwitch = null;
        target.carTurnOffSettingSwitch = null;
        target.carUnlockSettingSwitch = null;
        target.carLockSettingSwitch = null;
        target.carBoxSettingSwitch = null;
        target.carSearchCarSettingSwitch = null;
        target.carSettingsLayout = null;

        // Detaching the listener drops the anonymous class's captured reference to the activity.
        carSettingsBtn.setOnClickListener(null);
        carSettingsBtn = null;
    }
}
