/*
 * Lets the user pick daily step, distance and calorie targets on three linked sliders, keeps them
 * in the "sport_watch" preferences and exchanges them with the watch over BLE. initData fills the
 * sliders from stored values and reads height and weight from the cached user profile. When
 * connected, it also asks the watch for its current targets, and the reply arrives through
 * onDataReceived, which overwrites both the sliders and the stored values. Moving any slider by
 * hand recalculates the other two from it using height and weight. New targets are sent by the
 * click handler set up in the view binding, and the watch's confirmation also comes back through
 * onDataReceived.
 */
package com.rendavio.carwatch.ui.activity.daily;

import android.os.Bundle;
import android.os.Message;
import android.widget.Button;

import butterknife.BindView;

import com.rendavio.carwatch.App;
import com.rendavio.carwatch.R;
import com.rendavio.carwatch.ui.view.SignSeekBar;
import com.rendavio.network.user.QueryUserBaseInfoTask;
import com.blankj.utilcode.util.ToastUtils;

import app.ble.frame.ControlFrames;
import app.ble.frame.DataFrame;
import app.packet.TargetParamsData;
import app.prefs.PreferenceStore;
import app.listener.AppListenerHub;
import app.listener.AppDataListener;
import app.ui.base.BaseActivity;
import app.ui.misc.AppUtils;
import app.ui.misc.LogUtils;

public class DailyTargetSettingActivity extends BaseActivity implements AppDataListener {

    @BindView(R.id.daily_sport_target_ssb)
    public SignSeekBar dailySportTargetSsb;
    @BindView(R.id.daily_distance_target_ssb)
    public SignSeekBar dailyDistanceTargetSsb;
    @BindView(R.id.daily_calories_target_ssb)
    public SignSeekBar dailyCaloriesTargetSsb;
    @BindView(R.id.daily_target_bt)
    public Button dailyTargetBt;

    /**
     * Fallback body values for the slider conversions, used when the profile is absent or reports
     * zero or less; initData replaces them with truncated profile values.
     */
    public int userWeight = 65;
    public int userHeight = 175;

    @Override
    public void handleMessage(Message msg) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_daily_target_setting;
    }

    @Override
    public void onDataReceived(DataFrame dataFrame) {
        // '"' is the command group of the daily targets
        if (dataFrame.protocolType == '"') {
            switch (dataFrame.protocolID) {
                // reply to the target query
                case '7':
                    // A null result from fromChars is treated as a failed query: the loading
                    // dialog is still hidden and a failure toast is shown.
                    final TargetParamsData res = TargetParamsData.fromChars(dataFrame.payload);
                    hideLoadingDialog();
                    if (res != null) {
                        LogUtils.debug(res.toString());
                        // Distance and calorie values from the device are 1000 times the slider
                        // values, for example a distanceTarget of 10000 shows as 10; this matches
                        // the multiplication done when targets are sent.
                        dailySportTargetSsb.setProgress(res.stepTarget);
                        dailyDistanceTargetSsb.setProgress(res.distanceTarget / 1000.f);
                        dailyCaloriesTargetSsb.setProgress(res.calorieTarget / 1000.f);
                        // Stored values are read back from the sliders rather than from res, so
                        // the preferences hold the same int values the sliders report.
                        PreferenceStore.getInstance("sport_watch").putInt("target_step", dailySportTargetSsb.getProgress());
                        PreferenceStore.getInstance("sport_watch").putInt("target_distance", dailyDistanceTargetSsb.getProgress());
                        PreferenceStore.getInstance("sport_watch").putInt("target_calories", dailyCaloriesTargetSsb.getProgress(), true);
                    } else {
                        ToastUtils.showShort(R.string.query_fail);
                    }
                    break;
                // the watch confirmed the new targets
                case '9':
                    ToastUtils.showShort(R.string.change_success);
                    hideLoadingDialog();
                    break;
            }
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        getTitleView().setText(R.string.daily_target);
        // The defaults of 8000, 10 and 100 apply until targets have been stored once; a watch
        // reply can overwrite them afterwards.
        dailySportTargetSsb.setProgress(PreferenceStore.getInstance("sport_watch").getInt("target_step", 8000));
        dailyDistanceTargetSsb.setProgress(PreferenceStore.getInstance("sport_watch").getInt("target_distance", 10));
        dailyCaloriesTargetSsb.setProgress(PreferenceStore.getInstance("sport_watch").getInt("target_calories", 100));
        dailyDistanceTargetSsb.setUnit(getString(R.string.distance_unit_value1));
        dailyCaloriesTargetSsb.setUnit(getString(R.string.daily_heat_unit));

        QueryUserBaseInfoTask.ResultEntity.UserBaseInfo userBaseInfo = App.instance.userInfo;
        // Each measure is used only when positive, and it is truncated to int, so a weight of 70.6
        // becomes 70.
        if (userBaseInfo != null) {
            if (userBaseInfo.getWeight() > 0f) {
                userWeight = (int) App.instance.userInfo.getWeight();
            }
            if (App.instance.userInfo.getHeight() > 0f) {
                userHeight = (int) App.instance.userInfo.getHeight();
            }
        }

        // The query is sent only while connected; otherwise the sliders keep their stored values
        // and no loading dialog appears. A copy of the shared query frame is sent, not the frame
        // itself.
        if (App.instance.bleService != null && App.instance.bleService.connected) {
            showLoadingDialog(false);
            App.instance.bleService.sendFrame(ControlFrames.queryTargetFrame.copy(), 10000, 5, 0);
        }
        setResult(10000);
    }

    @Override
    public void initViews() {
        // The listener is registered only when the service exists, and onDestroy removes it under
        // the same condition, so the two calls stay paired.
        if (App.instance.bleService != null) {
            AppListenerHub.getInstance().listeners.add(this);
        }
        dailySportTargetSsb.setOnProgressChangedListener(new SignSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(SignSeekBar signSeekBar, int progress, float progressFloat, boolean fromUser) {
                // Only changes flagged as coming from the user recalculate the other two sliders.
                if (fromUser) {
                    dailyDistanceTargetSsb.setProgress(AppUtils.calcDistance(progress, userHeight) / 1000.f);
                    dailyCaloriesTargetSsb.setProgress(AppUtils.calcCalories(progress, userHeight, userWeight));
                }
            }

            @Override
            public void onStartTrackingTouch(SignSeekBar signSeekBar, int progress, float progressFloat) {

            }

            @Override
            public void onStopTrackingTouch(SignSeekBar signSeekBar, int progress, float progressFloat, boolean fromUser) {

            }
        });
        dailyDistanceTargetSsb.setOnProgressChangedListener(new SignSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(SignSeekBar signSeekBar, int progress, float progressFloat, boolean fromUser) {
                if (fromUser) {
                    // Steps = distance × 1,000,000 / (height × 4) and calories = distance × weight
                    // × 0.8214. For example, distance 10 with height 175 and weight 65 gives about
                    // 14286 steps and about 534 calories.
                    dailySportTargetSsb.setProgress(progress * 1000 * 1000.f / (userHeight * 4));
                    dailyCaloriesTargetSsb.setProgress(((float) (progress * 1000) * userWeight * 0.8214f) / 1000);
                }
            }

            @Override
            public void onStartTrackingTouch(SignSeekBar signSeekBar, int progress, float progressFloat) {

            }

            @Override
            public void onStopTrackingTouch(SignSeekBar signSeekBar, int progress, float progressFloat, boolean fromUser) {

            }
        });
        dailyCaloriesTargetSsb.setOnProgressChangedListener(new SignSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(SignSeekBar signSeekBar, int progress, float progressFloat, boolean fromUser) {
                if (fromUser){
                    // These invert the distance slider's formulas: distance = calories / (weight ×
                    // 0.8214), and steps follow from that distance. For example, 534 calories at
                    // weight 65 and height 175 gives a distance of about 10 and about 14288 steps.
                    dailyDistanceTargetSsb.setProgress((progress * 1000) / (userWeight * 0.8214f) / 1000);
                    dailySportTargetSsb.setProgress((progress * 1000) / (userWeight * 0.8214f) * 1000.f / (userHeight * 4));
                }
            }

            @Override
            public void onStartTrackingTouch(SignSeekBar signSeekBar, int progress, float progressFloat) {

            }

            @Override
            public void onStopTrackingTouch(SignSeekBar signSeekBar, int progress, float progressFloat, boolean fromUser) {

            }
        });
    }

    @Override
    public void onConnected() {

    }

    @Override
    public void onDisconnected() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (App.instance.bleService != null) {
            AppListenerHub.getInstance().removeListener(this);
        }
    }
}
