/*
 * Wires the seven daily-item switches of the settings screen to fields of DailyItemSettingActivity
 * and sends every check change to the activity's single onCheckedChanged handler. The constructor
 * looks up each switch in the given root view and stores it both in the activity field and in a
 * local view field. It then attaches a listener that forwards the change. unbind works the other
 * way round: it clears the activity fields, removes each listener through the locally kept views
 * and then drops those views; it may run only once per binding.
 */
package com.rendavio.carwatch.ui.activity.daily;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import butterknife.Unbinder;

import com.rendavio.carwatch.R;

import butterknife.internal.Utils;

public class DailyItemSettingActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; unbind sets it to null, and that is how a second unbind call is
     * detected.
     */
    public DailyItemSettingActivity target;
    /**
     * The switches are kept here as well as in the activity so that unbind can still reach them to
     * remove their listeners after it has nulled the activity's switch fields.
     */
    public View caloriesSwitchView;
    public View sleepSwitchView;
    public View heartSwitchView;
    public View temperatureSwitchView;
    public View pressureSwitchView;
    public View saturationSwitchView;
    public View recordSwitchView;

    /**
     * Every lookup is required, so a layout under source that lacks any of the seven ids makes
     * this constructor throw, with the quoted field and method description in the message.
     */
    public DailyItemSettingActivity_ViewBinding(final DailyItemSettingActivity target, View source) {
        this.target = target;

        View view;
        // The found view is reused for the cast, the stored reference and the listener, and the
        // same pattern repeats for each switch below.
        view = Utils.findRequiredView(source, R.id.daily_item_calories_setting_switch, "field 'dailyItemCaloriesSettingSwitch' and method 'onCheckedChanged'");
        // castView checks that the view is a Switch, so a different widget under this id fails
        // here at binding time rather than later.
        target.dailyItemCaloriesSettingSwitch = Utils.castView(view, R.id.daily_item_calories_setting_switch, "field 'dailyItemCaloriesSettingSwitch'", Switch.class);
        caloriesSwitchView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            // All seven listeners call the same activity method, which has to tell the switches
            // apart by the CompoundButton it receives as p0; p1 is the new checked state.
            @Override public void onCheckedChanged(CompoundButton p0, boolean p1) { target.onCheckedChanged(p0, p1); }});
        view = Utils.findRequiredView(source, R.id.daily_item_sleep_setting_switch, "field 'dailyItemSleepSettingSwitch' and method 'onCheckedChanged'");
        target.dailyItemSleepSettingSwitch = Utils.castView(view, R.id.daily_item_sleep_setting_switch, "field 'dailyItemSleepSettingSwitch'", Switch.class);
        sleepSwitchView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override public void onCheckedChanged(CompoundButton p0, boolean p1) { target.onCheckedChanged(p0, p1); }});
        view = Utils.findRequiredView(source, R.id.daily_item_heart_setting_switch, "field 'dailyItemHeartSettingSwitch' and method 'onCheckedChanged'");
        target.dailyItemHeartSettingSwitch = Utils.castView(view, R.id.daily_item_heart_setting_switch, "field 'dailyItemHeartSettingSwitch'", Switch.class);
        heartSwitchView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override public void onCheckedChanged(CompoundButton p0, boolean p1) { target.onCheckedChanged(p0, p1); }});
        view = Utils.findRequiredView(source, R.id.daily_item_temperature_setting_switch, "field 'dailyItemTemperatureSettingSwitch' and method 'onCheckedChanged'");
        target.dailyItemTemperatureSettingSwitch = Utils.castView(view, R.id.daily_item_temperature_setting_switch, "field 'dailyItemTemperatureSettingSwitch'", Switch.class);
        temperatureSwitchView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override public void onCheckedChanged(CompoundButton p0, boolean p1) { target.onCheckedChanged(p0, p1); }});
        view = Utils.findRequiredView(source, R.id.daily_item_pressure_setting_switch, "field 'dailyItemPressureSettingSwitch' and method 'onCheckedChanged'");
        target.dailyItemPressureSettingSwitch = Utils.castView(view, R.id.daily_item_pressure_setting_switch, "field 'dailyItemPressureSettingSwitch'", Switch.class);
        pressureSwitchView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override public void onCheckedChanged(CompoundButton p0, boolean p1) { target.onCheckedChanged(p0, p1); }});
        view = Utils.findRequiredView(source, R.id.daily_item_saturation_setting_switch, "field 'dailyItemSaturationSettingSwitch' and method 'onCheckedChanged'");
        target.dailyItemSaturationSettingSwitch = Utils.castView(view, R.id.daily_item_saturation_setting_switch, "field 'dailyItemSaturationSettingSwitch'", Switch.class);
        saturationSwitchView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override public void onCheckedChanged(CompoundButton p0, boolean p1) { target.onCheckedChanged(p0, p1); }});
        view = Utils.findRequiredView(source, R.id.daily_item_record_setting_switch, "field 'dailyItemRecordSettingSwitch' and method 'onCheckedChanged'");
        target.dailyItemRecordSettingSwitch = Utils.castView(view, R.id.daily_item_record_setting_switch, "field 'dailyItemRecordSettingSwitch'", Switch.class);
        recordSwitchView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override public void onCheckedChanged(CompoundButton p0, boolean p1) { target.onCheckedChanged(p0, p1); }});
    }

    @Override
    public void unbind() {
        DailyItemSettingActivity target = this.target;
        // A second unbind on the same binding throws instead of silently doing nothing.
        if (target == null) { throw new IllegalStateException("Bindings already cleared."); }
        // The binding is marked as spent before any field is touched.
        this.target = null;

        // Nulling these fields drops the activity's references to the switches, so activity code
        // that reads them after unbind gets null.
        target.dailyItemCaloriesSettingSwitch = null;
        target.dailyItemSleepSettingSwitch = null;
        target.dailyItemHeartSettingSwitch = null;
        target.dailyItemTemperatureSettingSwitch = null;
        target.dailyItemPressureSettingSwitch = null;
        target.dailyItemSaturationSettingSwitch = null;
        target.dailyItemRecordSettingSwitch = null;

        ((CompoundButton) caloriesSwitchView).setOnCheckedChangeListener(null);
        // Each listener is removed before its view reference is dropped, so the switch no longer
        // holds a listener that points back at the activity.
        caloriesSwitchView = null;
        ((CompoundButton) sleepSwitchView).setOnCheckedChangeListener(null);
        sleepSwitchView = null;
        ((CompoundButton) heartSwitchView).setOnCheckedChangeListener(null);
        heartSwitchView = null;
        ((CompoundButton) temperatureSwitchView).setOnCheckedChangeListener(null);
        temperatureSwitchView = null;
        ((CompoundButton) pressureSwitchView).setOnCheckedChangeListener(null);
        pressureSwitchView = null;
        ((CompoundButton) saturationSwitchView).setOnCheckedChangeListener(null);
        saturationSwitchView = null;
        ((CompoundButton) recordSwitchView).setOnCheckedChangeListener(null);
        recordSwitchView = null;
    }
}
