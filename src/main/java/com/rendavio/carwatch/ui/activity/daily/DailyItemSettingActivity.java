/*
 * Lets the user turn seven items on or off, each mirrored by a boolean under its own home_item key
 * in the sport_watch SPUtils store. initData loads the stored values with their defaults into the
 * switches, and every toggle writes back at once through the single onCheckedChanged handler.
 */
package com.rendavio.carwatch.ui.activity.daily;

import android.os.Bundle;
import android.os.Message;
import android.widget.CompoundButton;
import android.widget.Switch;

import butterknife.BindView;
import butterknife.OnCheckedChanged;

import com.rendavio.carwatch.R;

import app.ui.base.BaseActivity;
import com.blankj.utilcode.util.SPUtils;

public class DailyItemSettingActivity extends BaseActivity {

    /**
     * The record switch is stored under home_item_sport_history, a key that does not match its
     * view id.
     */
    public @BindView(R.id.daily_item_record_setting_switch)
    Switch dailyItemRecordSettingSwitch;
    public @BindView(R.id.daily_item_heart_setting_switch)
    Switch dailyItemHeartSettingSwitch;
    public @BindView(R.id.daily_item_calories_setting_switch)
    Switch dailyItemCaloriesSettingSwitch;
    public @BindView(R.id.daily_item_sleep_setting_switch)
    Switch dailyItemSleepSettingSwitch;
    public @BindView(R.id.daily_item_temperature_setting_switch)
    Switch dailyItemTemperatureSettingSwitch;
    public @BindView(R.id.daily_item_pressure_setting_switch)
    Switch dailyItemPressureSettingSwitch;
    public @BindView(R.id.daily_item_saturation_setting_switch)
    Switch dailyItemSaturationSettingSwitch;


    @Override
    public int getLayoutId() {
        return R.layout.activity_daily_item_setting;
    }

    @Override
    public void initData(Bundle savedInstanceStat) {
        getTitleView().setText(R.string.daily_item_setting_text);

        // When nothing is stored yet, calories, sleep, heart and sport history default to on,
        // while temperature, pressure and saturation default to off.
        dailyItemCaloriesSettingSwitch.setChecked(SPUtils.getInstance("sport_watch").getBoolean("home_item_calories", true));
        dailyItemSleepSettingSwitch.setChecked(SPUtils.getInstance("sport_watch").getBoolean("home_item_sleep", true));
        dailyItemHeartSettingSwitch.setChecked(SPUtils.getInstance("sport_watch").getBoolean("home_item_heart", true));
        dailyItemTemperatureSettingSwitch.setChecked(SPUtils.getInstance("sport_watch").getBoolean("home_item_temperature", false));
        dailyItemPressureSettingSwitch.setChecked(SPUtils.getInstance("sport_watch").getBoolean("home_item_pressure", false));
        dailyItemSaturationSettingSwitch.setChecked(SPUtils.getInstance("sport_watch").getBoolean("home_item_saturation", false));
        dailyItemRecordSettingSwitch.setChecked(SPUtils.getInstance("sport_watch").getBoolean("home_item_sport_history", true));

        // Set up front, so the caller receives 10010 even when no switch was touched.
        setResult(10010);
    }

    @Override
    public void initViews() {
    }

    @Override
    public void handleMessage(Message msg) {
    }

    @OnCheckedChanged({R.id.daily_item_calories_setting_switch, R.id.daily_item_heart_setting_switch,
            R.id.daily_item_sleep_setting_switch, R.id.daily_item_record_setting_switch,
            R.id.daily_item_temperature_setting_switch, R.id.daily_item_pressure_setting_switch,
            R.id.daily_item_saturation_setting_switch})
    public void onCheckedChanged(CompoundButton cb, boolean checked) {
        switch (cb.getId()) {
            case R.id.daily_item_calories_setting_switch:
                SPUtils.getInstance("sport_watch").put("home_item_calories", checked, true);
                break;
            case R.id.daily_item_heart_setting_switch:
                SPUtils.getInstance("sport_watch").put("home_item_heart", checked, true);
                break;
            case R.id.daily_item_sleep_setting_switch:
                SPUtils.getInstance("sport_watch").put("home_item_sleep", checked, true);
                break;
            case R.id.daily_item_record_setting_switch:
                SPUtils.getInstance("sport_watch").put("home_item_sport_history", checked, true);
                break;
            case R.id.daily_item_temperature_setting_switch:
                SPUtils.getInstance("sport_watch").put("home_item_temperature", checked, true);
                break;
            case R.id.daily_item_pressure_setting_switch:
                SPUtils.getInstance("sport_watch").put("home_item_pressure", checked, true);
                break;
            case R.id.daily_item_saturation_setting_switch:
                SPUtils.getInstance("sport_watch").put("home_item_saturation", checked, true);
                break;
            // Only the ids listed in the annotation are bound to this handler, so the default
            // branch covers nothing they produce.
            default:
                break;
        }
    }

}
