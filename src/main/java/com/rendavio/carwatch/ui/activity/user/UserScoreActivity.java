/*
 * Shows the user's yearly sports totals and best-day records. The totals are days, steps, calories
 * and distance; the records are the longest walk, run and ride and the best run and ride speeds,
 * with their dates. initData shows a loading dialog, checks the network and starts
 * QueryUserSummaryResultsTask. The task's callback hands the result to showSummary on the UI
 * thread, which fills the text views and then hides the dialog.
 */
package com.rendavio.carwatch.ui.activity.user;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.rendavio.carwatch.App;
import com.rendavio.carwatch.R;
import com.rendavio.network.sport.QueryUserSummaryResultsTask;
import com.blankj.utilcode.util.ToastUtils;

import app.util.DateUtil;

import app.ui.misc.AppUtils;
import app.ui.misc.NetworkUtil;
import app.ui.base.BaseActivity;
import app.prefs.PreferenceStore;

import java.util.Date;
import java.util.Locale;

public class UserScoreActivity extends BaseActivity {
    @BindView(R.id.user_sport_days_tv)
    public TextView userSportDaysTv;
    @BindView(R.id.user_sport_days_detail_tv)
    public TextView userSportDaysDetailTv;
    @BindView(R.id.user_total_step_tv)
    public TextView userTotalStepTv;
    @BindView(R.id.user_total_step_detail_tv)
    public TextView userTotalStepDetailTv;
    @BindView(R.id.user_total_calories_tv)
    public TextView userTotalCaloriesTv;
    @BindView(R.id.user_total_calories_detail_tv)
    public TextView userTotalCaloriesDetailTv;
    @BindView(R.id.user_total_distance_tv)
    public TextView userTotalDistanceTv;
    @BindView(R.id.user_total_distance_detail_tv)
    public TextView userTotalDistanceDetailTv;
    @BindView(R.id.user_walk_max_distance_tv)
    public TextView userWalkMaxDistanceTv;
    @BindView(R.id.user_walk_max_distance_detail_tv)
    public TextView userWalkMaxDistanceDetailTv;
    @BindView(R.id.user_walk_max_step_tv)
    public TextView userWalkMaxStepTv;
    @BindView(R.id.user_walk_max_step_detail_tv)
    public TextView userWalkMaxStepDetailTv;
    @BindView(R.id.user_run_max_distance_tv)
    public TextView userRunMaxDistanceTv;
    @BindView(R.id.user_run_max_distance_detail_tv)
    public TextView userRunMaxDistanceDetailTv;
    @BindView(R.id.user_run_best_speed_tv)
    public TextView userRunBestSpeedTv;
    @BindView(R.id.user_run_best_speed_detail_tv)
    public TextView userRunBestSpeedDetailTv;
    @BindView(R.id.user_ride_max_distance_tv)
    public TextView userRideMaxDistanceTv;
    @BindView(R.id.user_ride_max_distance_detail_tv)
    public TextView userRideMaxDistanceDetailTv;
    @BindView(R.id.user_ride_best_speed_tv)
    public TextView userRideBestSpeedTv;
    @BindView(R.id.user_ride_best_speed_detail_tv)
    public TextView userRideBestSpeedDetailTv;

    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    public void initViews() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        getTitleView().setText(R.string.title_user_score);
        // The loading dialog shown here is hidden in showSummary, which runs only when the
        // query calls back, or below when there is no network.
        showLoadingIfHidden();

        if (!NetworkUtil.isConnected()) {
            ToastUtils.showShort(R.string.network_error);
            hideLoadingDialog();
            return;
        }

        // The task runs on App.threadPool. The callback wraps showSummary in runOnUiThread because
        // showSummary sets views.
        new QueryUserSummaryResultsTask()
                .setToken(PreferenceStore.getInstance("sport_watch").getString("token"))
                .setUserID(PreferenceStore.getInstance("sport_watch").getString("user_id"))
                .setCallback((task, resultEntity) -> runOnUiThread(() -> showSummary(resultEntity)))
                .start(App.threadPool);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_score;
    }

    /**
     * Fills views only when the response is non-null, has status 200 and carries a result;
     * otherwise it just hides the loading dialog. Each field is checked on its own, so a missing
     * field leaves its view with its existing text while the rest still fill.
     */
    public final void showSummary(QueryUserSummaryResultsTask.ResultEntity entity) {

        if (entity != null && entity.status == 200 && entity.result!=null){
            String str;

            QueryUserSummaryResultsTask.ResultEntity.Data data = entity.result;

            if (data.sport_day_total != null){
                str = data.sport_day_total;
                userSportDaysTv.setText(getString(R.string.user_sport_total_days,str));
            }

            // Only this field uses isEmpty, so an empty string is skipped here, while the other
            // fields skip only null.
            if (!TextUtils.isEmpty(data.first_start_time)) {
                // Server times arrive as date plus time; only the date part is shown.
                Date date = DateUtil.parseDate(data.first_start_time, "yyyy-MM-dd HH:mm:ss");
                str = DateUtil.formatDate(date, "yyyy-MM-dd");
                userSportDaysDetailTv.setText(getString(R.string.user_sport_start_day, str));
            }

            if (data.step_total_one_year != null){
                str = data.step_total_one_year;
                userTotalStepTv.setText(getString(R.string.user_sport_total_steps, str));
            }

            // Parsed as a float and shown with two decimals and a percent sign. For example,
            // "12.3456" becomes "12.35%" in a locale that uses a dot as its decimal separator.
            if (data.step_leader_boards_one_year != null){
                float n = Float.parseFloat(data.step_leader_boards_one_year);
                str = String.format(Locale.getDefault(), "%.2f", n);
                str+="%";
                userTotalStepDetailTv.setText(getString(R.string.user_sport_step_top, str));
            }

            if (data.calories_total_one_year != null){
                // The integer value is divided by 1000 and shown to three decimals, e.g. "12345"
                // gives "12.345".
                float cal = Integer.parseInt(data.calories_total_one_year)/1000.f;
                str = String.format(Locale.getDefault(), "%.3f", cal);
                userTotalCaloriesTv.setText(getString(R.string.user_sport_total_calories, str));
            }

            // Same scaling as calories, e.g. "5230" gives "5.230"; that one string fills both the
            // total and its detail line.
            if (data.distance_one_year != null){
                float distance = Integer.parseInt(data.distance_one_year)/1000.f;
                str = String.format(Locale.getDefault(), "%.3f", distance);
                userTotalDistanceTv.setText(getString(R.string.user_walk_max_distance_unit, str));
                userTotalDistanceDetailTv.setText(getString(R.string.user_sum_distance_top, str));
            }

            if (data.step_distance_max_one_day != null){
                float distance = Integer.parseInt(data.step_distance_max_one_day)/1000.f;
                str = String.format(Locale.getDefault(), "%.3f", distance);
                userWalkMaxDistanceTv.setText(getString(R.string.user_walk_max_distance_unit, str));
            }

            // The best walking day's date is the detail for both the max-distance row and the
            // max-step row.
            if (data.step_distance_max_one_day_date != null){
                Date date = DateUtil.parseDate(data.step_distance_max_one_day_date, "yyyy-MM-dd HH:mm:ss");
                str = DateUtil.formatDate(date, "yyyy-MM-dd");
                userWalkMaxDistanceDetailTv.setText(str);
                userWalkMaxStepDetailTv.setText(str);
            }

            if (data.step_max_one_day != null){
                str = data.step_max_one_day;
                userWalkMaxStepTv.setText(getString(R.string.user_sport_total_steps, str));
            }

            if (data.run_distance_max_one_day != null){
                float distance = Integer.parseInt(data.run_distance_max_one_day)/1000.f;
                str = String.format(Locale.getDefault(), "%.3f", distance);
                userRunMaxDistanceTv.setText(getString(R.string.user_walk_max_distance_unit, str));
            }

            if (data.run_distance_max_one_day_date != null){
                Date date = DateUtil.parseDate(data.run_distance_max_one_day_date, "yyyy-MM-dd HH:mm:ss");
                str = DateUtil.formatDate(date, "yyyy-MM-dd");
                userRunMaxDistanceDetailTv.setText(str);
            }

            if (data.run_speed_best_one_day != null){
                // The integer is formatted by AppUtils.formatPace before being placed in the speed
                // unit string.
                str = AppUtils.formatPace(Integer.parseInt(data.run_speed_best_one_day));

                userRunBestSpeedTv.setText(getString(R.string.user_run_best_speed_unit, str));
            }

            if (data.run_speed_best_one_day_date != null){
                Date date = DateUtil.parseDate(data.run_speed_best_one_day_date, "yyyy-MM-dd HH:mm:ss");
                str = DateUtil.formatDate(date, "yyyy-MM-dd");
                userRunBestSpeedDetailTv.setText(str);
            }

            if (data.cycling_distance_max_one_day != null){
                float distance = Integer.parseInt(data.cycling_distance_max_one_day)/1000.f;
                str = String.format(Locale.getDefault(), "%.3f", distance);
                userRideMaxDistanceTv.setText(getString(R.string.user_walk_max_distance_unit, str));
            }

            if (data.cycling_distance_max_one_day_date != null){
                Date date = DateUtil.parseDate(data.cycling_distance_max_one_day_date, "yyyy-MM-dd HH:mm:ss");
                str = DateUtil.formatDate(date, "yyyy-MM-dd");
                userRideMaxDistanceDetailTv.setText(str);
            }

            if (data.cycling_speed_best_one_day != null){
                // Unlike the run speed, the cycling speed is shown as the raw string with no
                // parsing.
                str = data.cycling_speed_best_one_day;
                userRideBestSpeedTv.setText(getString(R.string.user_ride_best_speed_unit, str));
            }

            if (data.cycling_speed_best_one_day_date != null){
                Date date = DateUtil.parseDate(data.cycling_speed_best_one_day_date, "yyyy-MM-dd HH:mm:ss");
                str = DateUtil.formatDate(date, "yyyy-MM-dd");
                userRideBestSpeedDetailTv.setText(str);
            }
        }

        // Also runs when the response failed, closing the dialog that initData opened.
        hideLoadingDialog();
    }
}
