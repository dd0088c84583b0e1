/*
 * Binds the three target sliders and the confirm button of DailyTargetSettingActivity, and holds
 * the button's click logic. A click saves the three slider values to the "sport_watch"
 * preferences. When the BLE service is connected, it also packs them into a 12-byte payload on a
 * copied set-target frame and sends it, and the watch's reply is handled by the activity's
 * onDataReceived. Without a connection the values are still saved locally and a toast reports that
 * the device is disconnected.
 */
package com.rendavio.carwatch.ui.activity.daily;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;

import com.rendavio.carwatch.App;
import com.rendavio.carwatch.R;
import com.rendavio.carwatch.ble.BleService;
import com.rendavio.carwatch.ui.view.SignSeekBar;
import com.blankj.utilcode.util.ToastUtils;
import com.yunfeng.android.ble.data.DataHelper;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.ble.frame.ControlFrames;
import app.ble.frame.DataFrame;
import app.packet.TargetParamsData;
import app.prefs.PreferenceStore;

public class DailyTargetSettingActivity_ViewBinding implements Unbinder {
    public DailyTargetSettingActivity target;
    public View targetButtonView;

    public DailyTargetSettingActivity_ViewBinding(final DailyTargetSettingActivity target, View source) {
        this.target = target;

        View view;
        target.dailySportTargetSsb = Utils.findRequiredViewAsType(source, R.id.daily_sport_target_ssb, "field 'dailySportTargetSsb'", SignSeekBar.class);
        target.dailyDistanceTargetSsb = Utils.findRequiredViewAsType(source, R.id.daily_distance_target_ssb, "field 'dailyDistanceTargetSsb'", SignSeekBar.class);
        view = Utils.findRequiredView(source, R.id.daily_target_bt, "field 'dailyTargetBt' and method 'onViewClicked'");
        target.dailyTargetBt = Utils.castView(view, R.id.daily_target_bt, "field 'dailyTargetBt'", Button.class);
        targetButtonView = view;
        // DebouncingOnClickListener ignores clicks that follow one another too quickly, which
        // limits repeated sends from a double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Preferences are written before the connection check, so the local targets change
                // even when nothing can be sent.
                PreferenceStore.getInstance("sport_watch").putInt("target_step", target.dailySportTargetSsb.getProgress());
                PreferenceStore.getInstance("sport_watch").putInt("target_distance", target.dailyDistanceTargetSsb.getProgress());
                PreferenceStore.getInstance("sport_watch").putInt("target_calories", target.dailyCaloriesTargetSsb.getProgress(), true);
                BleService bleService = App.instance.bleService;
                if (bleService != null && bleService.connected) {
                    target.showLoadingDialog();
                    long step = target.dailySportTargetSsb.getProgress();
                    // Distance and calories are multiplied by 1000 for the device, the reverse of
                    // the division in onDataReceived; a distance slider at 10 is sent as 10000.
                    long distance = target.dailyDistanceTargetSsb.getProgress() * 1000;
                    long calories = target.dailyCaloriesTargetSsb.getProgress() * 1000;
                    TargetParamsData params = new TargetParamsData();
                    params.stepTarget = step;
                    params.distanceTarget = distance;
                    params.calorieTarget = calories;
                    DataFrame frame = ControlFrames.setTargetFrame.copy();
                    // step, distance and calorie targets at offsets 0, 4 and 8
                    byte[] payload = new byte[12];
                    byte[] stepBytes = DataHelper.converter.longToBytes(params.stepTarget);
                    System.arraycopy(stepBytes, 0, payload, 0, stepBytes.length);
                    byte[] distanceBytes = DataHelper.converter.longToBytes(params.distanceTarget);
                    System.arraycopy(distanceBytes, 0, payload, 4, distanceBytes.length);
                    byte[] calorieBytes = DataHelper.converter.longToBytes(params.calorieTarget);
                    System.arraycopy(calorieBytes, 0, payload, 8, calorieBytes.length);
                    // The frame carries its payload as chars, the same form that onDataReceived
                    // parses with TargetParamsData.fromChars.
                    frame.payload = DataHelper.converter.bytesToChars(payload, 0, 12);
                    App.instance.bleService.sendFrame(frame, 10000, 5, 0);
                } else {
                    ToastUtils.showShort(R.string.disconnect_cant_use);
                }
            }
        });
        // This slider is bound after the click listener is set, which is harmless because the
        // listener reads the field only on a click, after the constructor has finished.
        target.dailyCaloriesTargetSsb = Utils.findRequiredViewAsType(source, R.id.daily_calories_target_ssb, "field 'dailyCaloriesTargetSsb'", SignSeekBar.class);
    }

    @Override
    public void unbind() {
        DailyTargetSettingActivity target = this.target;
        if (target == null) { throw new IllegalStateException("Bindings already cleared."); }
        this.target = null;

        target.dailySportTargetSsb = null;
        target.dailyDistanceTargetSsb = null;
        target.dailyCaloriesTargetSsb = null;
        target.dailyTargetBt = null;

        // targetButtonView is kept so the click listener can still be removed here after the
        // activity's button field has been cleared.
        targetButtonView.setOnClickListener(null);
        targetButtonView = null;
    }
}
