/*
 * Shows a summary of the user's sport totals, latest heart rate and sleep time, and opens a detail
 * screen for each row. onResume refreshes the values every time the screen returns. The totals
 * come from the shared BleService on App.instance and the other values from the "sport_watch"
 * preferences. The seven rows share one click handler, which starts DailyActivity or BloodActivity
 * with an "intent_type" extra, or HeartActivity or SleepRecordActivity without one.
 */
package com.rendavio.carwatch.ui.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rendavio.carwatch.App;
import com.rendavio.carwatch.R;
import com.rendavio.carwatch.ble.BleService;
import com.rendavio.carwatch.ui.activity.BloodActivity;
import com.rendavio.carwatch.ui.activity.daily.DailyActivity;
import com.rendavio.carwatch.ui.activity.daily.HeartActivity;
import com.rendavio.carwatch.ui.activity.daily.SleepRecordActivity;

import app.ui.misc.AppUtils;
import app.ui.base.BaseActivity;
import app.prefs.PreferenceStore;

import java.util.Locale;

public class UserDataActivity extends BaseActivity {

    @Override
    public int getLayoutId(){
        return
            R.layout.activity_user_data;
    }

    @Override
    public void initData(Bundle savedInstanceState){
        // Relies on the base class providing a title view by the time initData runs.
        this.getTitleView().setText(R.string.user_item_data);
    }

    @Override
    public void initViews(){
    }

    @Override
    public void handleMessage(Message msg){

    }

    @BindView(R.id.user_data_step_tv)
    public TextView userDataStepTv;

    @BindView(R.id.user_data_distance_tv)
    public TextView userDataDistanceTv;

    @BindView(R.id.user_data_calories_tv)
    public TextView userDataCaloriesTv;

    @BindView(R.id.user_data_hr_tv)
    public TextView userDataHrTv;

    @BindView(R.id.user_data_sleep_tv)
    public TextView userDataSleepTv;

    @BindView(R.id.user_data_bo_tv)
    public TextView userDataBoTv;

    @BindView(R.id.user_data_bp_tv)
    public TextView userDataBpTv;


    /**
     * The generated binding wires each of these layout ids to this method through a debouncing
     * listener.
     */
    @OnClick(
        value = {
            R.id.user_data_step_layout,
            R.id.user_data_distance_layout,
            R.id.user_data_calories_layout,

            R.id.user_data_hr_layout,
            R.id.user_data_sleep_layout,
            R.id.user_data_bo_layout,
            R.id.user_data_bp_layout,
        }
    )
    public void onViewClicked(View view){
        switch(view.getId()){


            // DailyActivity gets type 1 for steps, 4 for distance and 3 for calories, and reads it
            // back from "intent_type".
            case R.id.user_data_step_layout: {
                startActivityWithType(1, DailyActivity.class);
                break;
            }
            case R.id.user_data_distance_layout: {
                startActivityWithType(4, DailyActivity.class);
                break;

            }
            case R.id.user_data_calories_layout: {
                startActivityWithType(3, DailyActivity.class);
                break;

            }

            // Heart rate and sleep open their own screens with no type extra.
            case R.id.user_data_hr_layout: {
                Intent intent = new Intent(this, HeartActivity.class);
                startActivity(intent);
                break;

            }
            case R.id.user_data_sleep_layout: {
                Intent intent = new Intent(this, SleepRecordActivity.class);
                startActivity(intent);
                break;

            }
            // BloodActivity is shared, so type 6 or 7 decides which row's data it shows.
            case R.id.user_data_bo_layout: {
                startActivityWithType(6, BloodActivity.class);
                break;

            }
            case R.id.user_data_bp_layout: {
                startActivityWithType(7, BloodActivity.class);
                break;

            }


        }
    }


    /**
     * Every typed navigation from this screen goes through here, so the extra key "intent_type" is
     * set in this one place.
     */
    public final void startActivityWithType(int type, Class<?> cls){
        Intent intent =
            new Intent(this, cls);

        intent.putExtra("intent_type", type);
        startActivity(intent);
    }


    @Override
    public void onResume(){
        super.onResume();

        // Totals come from the connected watch service, zero while it is not running
        BleService stepService = App.instance.bleService;
        // Each total reads App.instance.bleService again and null-checks it separately, so each
        // falls back to 0 on its own.
        long stepNum =
            stepService != null ?
                stepService.realTimeSportSteps : 0;
        BleService distanceService = App.instance.bleService;
        long distanceNum =
            distanceService != null ?
                distanceService.realTimeSportDistance : 0;
        BleService calorieService = App.instance.bleService;
        long calorieNum =
            calorieService != null ?
                calorieService.realTimeSportCalories : 0;

        this.userDataStepTv.setText(getString(R.string.user_sport_total_steps, String.valueOf(stepNum)));
        // The raw total is divided by 1000 and shown to three decimals, so 1234 becomes "1.234",
        // with the decimal separator taken from the default locale.
        this.userDataDistanceTv.setText(
            getString(R.string.user_walk_max_distance_unit, String.format(Locale.getDefault(), "%.3f", distanceNum / 1000.0))
        );
        // Calories use the same scaling, so 56789 is shown as "56.789".
        this.userDataCaloriesTv.setText(getString(R.string.user_sport_total_calories, String.format(Locale.getDefault(), "%.3f", calorieNum / 1000.0)));



        int latestHeart =
            PreferenceStore.getInstance("sport_watch").getInt("latest_heart", 0);
        // A stored value of 0 or less leaves the heart rate text as it already was.
        if(latestHeart > 0){
            this.userDataHrTv.setText(latestHeart + "bpm");
        }
        // With no stored sleep_time, 0 is passed to the formatter.
        this.userDataSleepTv.setText(AppUtils.formatMinuteSpan(PreferenceStore.getInstance("sport_watch").getInt("sleep_time", 0)));
    }
}
