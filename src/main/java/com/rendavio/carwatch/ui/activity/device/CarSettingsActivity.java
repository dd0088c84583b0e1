/*
 * Displays six car function switches as reported by a BLE device. initViews registers for app data
 * and connection events. initData hides the switch layout and sends a settings query.
 * onDataReceived handles frames with protocol type '"': reply '3' is parsed and sets each switch
 * by its label, reply '5' shows a success toast, and both then hide the loader. A disconnect
 * finishes the activity, and onDestroy unregisters it.
 */
package com.rendavio.carwatch.ui.activity.device;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;

import butterknife.BindView;

import com.rendavio.carwatch.App;
import com.rendavio.carwatch.R;
import com.rendavio.carwatch.ble.BleService;
import com.blankj.utilcode.util.ToastUtils;

import app.ble.frame.ControlFrames;
import app.ble.frame.DataFrame;
import app.listener.AppListenerHub;
import app.listener.BleConnectListener;
import app.listener.AppDataListener;
import app.listener.BleListenerHub;
import app.packet.CarKeyFunctionToggleList;
import app.ui.base.BaseActivity;

public class CarSettingsActivity extends BaseActivity implements AppDataListener, BleConnectListener {
    @BindView(R.id.car_box_setting_switch)
    public Switch carBoxSettingSwitch;
    @BindView(R.id.car_lock_setting_switch)
    public Switch carLockSettingSwitch;
    @BindView(R.id.car_search_car_setting_switch)
    public Switch carSearchCarSettingSwitch;
    @BindView(R.id.car_settings_layout)
    public LinearLayout carSettingsLayout;
    @BindView(R.id.car_close_setting_switch)
    public Switch carTurnOffSettingSwitch;
    @BindView(R.id.car_fire_setting_switch)
    public Switch carTurnOnSettingSwitch;
    @BindView(R.id.car_unlock_setting_switch)
    public Switch carUnlockSettingSwitch;
    /**
     * The latest parsed settings reply; it is replaced on each '3' frame even when the parse
     * returns null.
     */
    public CarKeyFunctionToggleList settingsInfo;

    @Override
    public void onBleOpened() {
    }

    @Override
    public void onBleClosed() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_settings_car;
    }

    @Override
    public void handleMessage(Message message) {
    }

    @Override
    public void initData(Bundle bundle) {
        getTitleView().setText(R.string.title_car_settings);
        // The switches stay hidden until a non-empty reply arrives.
        this.carSettingsLayout.setVisibility(View.INVISIBLE);
        BleService bleService = App.instance.bleService;
        // The loader started here is hidden only when a '3' or '5' reply arrives.
        if (bleService != null) {
            showLoadingDialog(false);
            DataFrame copy = ControlFrames.queryCarSettingsFrame.copy();
            copy.frameNum = 1L;
            bleService.sendFrame(copy, 10000, 5, 0);
        }
    }

    @Override
    public void onBleConnectChange(int state) {
        if (state == BleService.DISCONNECTED) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppListenerHub.getInstance().removeListener(this);
        BleListenerHub.getInstance().removeListener(this);
    }

    @Override
    public void initViews() {
        BleService bleService = App.instance.bleService;
        // Listeners are registered only when the service exists, so without one the query is never
        // sent and no reply is awaited.
        if (bleService != null) {
            AppListenerHub.getInstance().listeners.add(this);
            BleListenerHub.getInstance().listeners.add(this);
        }
    }

    @Override
    public void onDataReceived(DataFrame dataFrame) {
        if (dataFrame.protocolType == '\"') {
            char protocolId = dataFrame.protocolID;
            // Any ID other than '3' and '5' returns early and leaves the loader as it is.
            if (protocolId != '3') {
                if (protocolId == '5') {
                    ToastUtils.showShort(R.string.set_success);
                } else {
                    return;
                }
            } else {
                CarKeyFunctionToggleList parse = CarKeyFunctionToggleList.parse(dataFrame.payload);
                this.settingsInfo = parse;
                // A null or empty reply sets no switch and keeps the layout hidden, but the loader
                // is still hidden below.
                if (parse != null && !parse.toggleItems.isEmpty()) {
                    for (CarKeyFunctionToggleList.FunctionToggleItem functionToggleItem : this.settingsInfo.toggleItems) {
                        String label = functionToggleItem.label;
                        Switch toggleSwitch;
                        // each item is identified by its label sent from the device
                        switch (label) {
                            case "关锁开关位":
                                toggleSwitch = this.carLockSettingSwitch;
                                break;
                            case "开锁开关位":
                                toggleSwitch = this.carUnlockSettingSwitch;
                                break;
                            case "开后尾箱开关位":
                                toggleSwitch = this.carBoxSettingSwitch;
                                break;
                            case "启动开关位":
                                toggleSwitch = this.carTurnOnSettingSwitch;
                                break;
                            case "熄火开关位":
                                toggleSwitch = this.carTurnOffSettingSwitch;
                                break;
                            case "寻车开关位":
                                toggleSwitch = this.carSearchCarSettingSwitch;
                                break;
                            // A label outside the six cases is skipped, so unknown items change no
                            // switch.
                            default:
                                continue;
                        }
                        // Only a toggle value of exactly 1 checks the switch; 0 or any other value
                        // leaves it unchecked.
                        toggleSwitch.setChecked(functionToggleItem.toggle == 1);
                    }
                    this.carSettingsLayout.setVisibility(View.VISIBLE);
                }
            }
            hideLoadingDialog();
        }
    }
}
