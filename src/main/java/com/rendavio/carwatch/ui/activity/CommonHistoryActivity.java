/*
 * Shows a multi-day history chart for the metric passed in "intent_type", switchable between day,
 * week and month views from the toolbar. initData sets the title, unit and chart styling, then
 * loads the day view. onOptionsItemSelected maps each menu item to a range code of 2, 3 or 4 for
 * loadChartData, which writes the date range, picks the axis formatter and fills the chart. For
 * sleep (type 9) in the day view, it fetches six days of sleep records on App.threadPool.
 * showSleepData then draws those records as stacked awake, light and deep bars on the UI thread,
 * while every other combination fills six bars locally.
 */
package com.rendavio.carwatch.ui.activity;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.rendavio.carwatch.App;
import com.rendavio.carwatch.R;
import com.rendavio.network.health.sleep.QuerySleepTimeInfoTask;
import com.rendavio.network.health.sleep.SleepTimeInfo;
import com.blankj.utilcode.util.ToastUtils;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import app.util.DateUtil;

import app.ui.misc.AppUtils;
import app.ui.misc.ChartColors;
import app.ui.misc.TimeAxisFormatter;
import app.ui.base.BaseActivity;
import app.prefs.PreferenceStore;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CommonHistoryActivity extends BaseActivity {
    @BindView(R.id.center_view_stub)
    public ViewStub viewStub;

    @BindView(R.id.data_time_tv)
    public TextView dataTimeTv;
    @BindView(R.id.total_num_tv)
    public TextView totalNumTv;
    @BindView(R.id.current_chart)
    public BarChart chart;

    @BindView(R.id.bottom_left_data_tv)
    public TextView bottomLeftDataTv;
    @BindView(R.id.bottom_left_unit_tv)
    public TextView bottomLeftUnitTv;
    @BindView(R.id.bottom_right_data_tv)
    public TextView bottomRightDataTv;
    @BindView(R.id.bottom_right_unit_tv)
    public TextView bottomRightUnitTv;
    @BindView(R.id.bottom_2data_layout)
    public ConstraintLayout bottom2dataLayout;
    @BindView(R.id.bottom_3data_layout)
    public ConstraintLayout bottom3dataLayout;

    @BindView(R.id.common_date_layout)
    public LinearLayout commonDateLayout;

    @BindView(R.id.step_left_data_tv)
    public TextView stepLeftDataTv;
    @BindView(R.id.step_unit_tv)
    public TextView stepUnitTv;
    @BindView(R.id.distance_center_data_tv)
    public TextView distanceCenterDataTv;
    @BindView(R.id.calories_right_data_tv)
    public TextView caloriesRightDataTv;

    /**
     * Metric code from the "intent_type" extra; besides the codes 1 to 6, this page also handles
     * 9, sleep.
     */
    public int intentType=1;
    /**
     * Upper bound for locally filled bar values, set per type in initData, e.g. 24 for sleep.
     */
    public int maxValue=0;
    public String unit="步";

    @Override
    public void initViews() {

    }

    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Read before the switch and loadChartData, which both depend on it; a missing extra falls
        // back to steps.
        intentType=getIntent().getIntExtra("intent_type",1);

        String pageTitle="";
        switch (intentType){
            case 1:
                pageTitle=getResources().getString(R.string.step);
                // Steps and heart rate show the three-figure bottom row; the other listed types
                // show the two-figure row.
                bottom2dataLayout.setVisibility(View.INVISIBLE);
                bottom3dataLayout.setVisibility(View.VISIBLE);
                maxValue=15000;
                unit="步";
                break;
            case 2:
                pageTitle=getResources().getString(R.string.title_intensity);
                showBottom2Layout();
                maxValue=60;
                unit="分";
                break;
            case 3:
                pageTitle=getResources().getString(R.string.daily_heat);
                showBottom2Layout();
                maxValue=20;
                unit="千卡";
                break;
            case 4:
                pageTitle=getResources().getString(R.string.daily_distance);
                showBottom2Layout();
                maxValue=10;
                unit="公里";
                break;
            case 5:
                pageTitle=getResources().getString(R.string.heart_title);
                bottom2dataLayout.setVisibility(View.INVISIBLE);
                bottom3dataLayout.setVisibility(View.VISIBLE);
                // The stub is inflated once per activity, since a ViewStub cannot be inflated
                // twice.
                viewStub.inflate();
                maxValue=70;
                unit=getResources().getString(R.string.heart_unit);
                break;
            case 6:
                pageTitle=getResources().getString(R.string.saturation_title);
                showBottom2Layout();
                // This local shadows the viewStub field, so this.viewStub is needed to reach the
                // stub; the inflated root must be a TextView.
                TextView viewStub = (TextView)this.viewStub.inflate();
                viewStub.setText(R.string.saturation_notice_value);
                maxValue=100;
                unit="%";
                break;
            case 9://睡眠
                pageTitle=getResources().getString(R.string.title_sleep);
                showBottom2Layout();
                maxValue=24;
                unit="h";
                break;
            default:
                break;
        }
        getTitleView().setText(pageTitle);
        getSubtitleView().setText(R.string.action_history_day);
        Description description=chart.getDescription();
        description.setEnabled(false);
        chart.setPinchZoom(false);
        chart.setDrawBarShadow(false);
        chart.setDrawGridBackground(false);
        XAxis xAxis=chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        YAxis leftAxis=chart.getAxisLeft();
        leftAxis.setDrawGridLines(false);

        chart.setScaleEnabled(false);
        chart.setDoubleTapToZoomEnabled(false);

        Legend legend=chart.getLegend();
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setDrawInside(false);
        legend.setFormSize(8f);
        legend.setFormToTextSpace(4f);
        legend.setXEntrySpace(6f);
        // The legend shows the three stack labels, so it is enabled only for sleep.
        legend.setEnabled(intentType==9);

        //设置载入数据
        loadChartData(2);
    }

    public final void loadChartData(int type) {
        StringBuffer stringBuffer = new StringBuffer();
        Date currentDate = new Date();
        Date startDate;
        String datePattern;
        // Code 4 starts five months back, code 3 starts 35 days before DateUtil.now(), and any
        // other code starts five days back; all end at the current date. For example, a day view
        // opened on the 10th reads from the 5th to the 10th.
        if (type == 4) {
            startDate = DateUtil.minusMonths(currentDate, 5);
            datePattern = "yyyy年MM月";
        } else if(type == 3){
            startDate = DateUtil.minusDays(DateUtil.now(), 35);
            datePattern = "yyyy-MM-dd";
        }else {
            startDate = DateUtil.minusDays(currentDate, 5);
            datePattern = "yyyy-MM-dd";
        }
        // The header reads "start-", then the end date on a second line, both in the chosen
        // pattern.
        stringBuffer.append(DateUtil.formatDate(startDate, datePattern)).append("-\n")
                .append(DateUtil.formatDate(currentDate, datePattern));
        dataTimeTv.setText(stringBuffer.toString());

        // A new formatter is set on every call, so switching the range also relabels the axis.
        chart.getXAxis().setValueFormatter(new TimeAxisFormatter(type));
        XAxis xAxis=chart.getXAxis();
        // Month labels are tilted 45 degrees, and the other ranges reset the tilt to 0 because the
        // same axis object is reused.
        if(type == 4){
            xAxis.setLabelRotationAngle(-45f);
        }else{
            xAxis.setLabelRotationAngle(0f);
        }

        // Only sleep in the day view takes the network path; sleep's week and month views fall
        // through to the local branch.
        if(intentType== 9&&type== 2){
            Date current= new Date();
            // The window runs from DateUtil.minusDays(current, 6) to minusDays(current, 1), the same
            // six dates that showSleepData compares.
            String startDateTime = DateUtil.formatDate(DateUtil.minusDays(current, 6), "yyyy-MM-dd");
            // The end date is yesterday, so today's sleep is not requested.
            String endDateTimes = DateUtil.formatDate(DateUtil.minusDays(current, 1), "yyyy-MM-dd");
            // The loading dialog opened here is closed by showSleepData on both its no-data path
            // and its draw path.
            showLoadingIfHidden();
            QuerySleepTimeInfoTask querySleepTimeInfoTask = new QuerySleepTimeInfoTask();
            PreferenceStore sharedPreferences = PreferenceStore.getInstance("sport_watch");
            querySleepTimeInfoTask.setToken(sharedPreferences.getString("token"));
            querySleepTimeInfoTask.setUserID(sharedPreferences.getString("user_id"));
            querySleepTimeInfoTask.setStartDateTime(startDateTime);
            querySleepTimeInfoTask.setEndDateTime(endDateTimes);
            // The callback frees the task before handing on its result; showSleepData does its
            // chart work through runOnUiThread, so it can be reached from the pool thread.
            querySleepTimeInfoTask.setCallback((task, ret) -> {
                task.free();
                showSleepData(ret);
            }).start(App.threadPool);
            // Returning here skips the setFitBars and invalidate calls at the end, which
            // showSleepData performs itself.
            return;
        }else {
            ArrayList<BarEntry> dataVals = new ArrayList<>();
            int sum = 0;
            int nonZeroCount = 0;
            for (int i = 0; i < 6; i++) {
                //模拟展现效果
                int value = (int) (Math.random() * maxValue);
                if (value % 2 == 0) {
                    sum += value;
                    nonZeroCount++;
                    if (intentType != 9) {
                        dataVals.add(new BarEntry(i, value));
                    } else {
                        dataVals.add(new BarEntry(i, new float[]{(int) (Math.random() * 8), (int) (Math.random() * 8), (int) (Math.random() * 8)}));
                    }
                } else {
                    dataVals.add(new BarEntry(i, 0f));
                }
            }

            int result = sum;
            // Heart rate and saturation show the mean of the kept values, e.g. 93 and 96 give
            // 94.5, rounded to 95; with nothing kept, nonZeroCount is 0, the division gives NaN,
            // and Math.round turns it into 0.
            if (intentType == 6 || intentType == 5) {
                result = (int) Math.round(sum * 1.0 / nonZeroCount);
            }
            totalNumTv.setText(result + unit);

            // The existing data set is reused when one exists, keeping its colours and stack
            // labels, and only its values are replaced.
            if (chart.getData() != null &&
                    chart.getData().getDataSetCount() > 0) {
                BarDataSet set1 = (BarDataSet) chart.getData().getDataSetByIndex(0);
                set1.setValues(dataVals);
                chart.getData().notifyDataChanged();
                chart.notifyDataSetChanged();
            } else {
                BarDataSet set1;
                set1 = new BarDataSet(dataVals, "");
                set1.setDrawIcons(false);
                set1.setColors(ChartColors.colors);
                // Stack labels are set for every type but show only where the legend is enabled,
                // which is sleep.
                set1.setStackLabels(new String[]{"清醒", "浅睡", "深睡"});
                set1.setDrawValues(false);
                ArrayList<IBarDataSet> dataSets = new ArrayList<>();
                dataSets.add(set1);
                BarData data = new BarData(dataSets);
                chart.setData(data);
            }
        }
        chart.setFitBars(true);
        chart.invalidate();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_comon_history;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.toolbar_menu2,menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Day, week and month map to range codes 2, 3 and 4, and the subtitle is updated to match;
        // any other item goes to the superclass without a reload.
        int type;
        switch (item.getItemId()){
            case R.id.action_history_day:
                getSubtitleView().setText(R.string.action_history_day);
                type= 2;
                break;
            case R.id.action_history_week:
                getSubtitleView().setText(R.string.action_history_week);
                type= 3;
                break;
            case R.id.action_history_month:
                getSubtitleView().setText(R.string.action_history_month);
                type= 4;
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        loadChartData(type);
        return true;
    }

    public final void showBottom2Layout(){
        bottom2dataLayout.setVisibility(View.VISIBLE);
        bottom3dataLayout.setVisibility(View.INVISIBLE);
    }

    public final void showSleepData(QuerySleepTimeInfoTask.ResultEntity ret) {
        // A null result, a status other than 200 or an empty list ends with the no-data toast and
        // closes the loading dialog.
        if (ret == null || ret.getStatus() != 200 || ret.getResult().size() <= 0) {
            ToastUtils.showShort(R.string.no_data);
            hideLoadingDialog();
            return;
        }
        List<SleepTimeInfo> sleepTimeInfos = ret.getResult();
        ArrayList<BarEntry> dataVals = new ArrayList<>();
        // Six zero bars are laid down first so that days without a record still hold their slot.
        for (int day = 0; day < 6; day++) {
            dataVals.add(new BarEntry(day, 0f));
        }
        // The headline total adds the deep and light minutes of every returned record, including
        // any whose date matches none of the six slots.
        int totalDeepAndLight = 0;
        for (SleepTimeInfo sleepTimeInfo : sleepTimeInfos) {
            totalDeepAndLight += sleepTimeInfo.getDeepSleep();
            totalDeepAndLight += sleepTimeInfo.getLightSleep();
            //获取六天日期集合
            for (int day = 0; day < 6; day++) {
                String weekDay = DateUtil.formatDate(DateUtil.minusDays(new Date(), 6 - day), "yyyy-MM-dd");
                if (TextUtils.equals(sleepTimeInfo.getSleepDate(), weekDay)) {
                    // Each bar splits a 720-minute night into hours of awake, light and deep
                    // sleep; e.g. 120 deep and 240 light minutes give 6, 4 and 2 hours.
                    dataVals.set(day, new BarEntry(day,
                            new float[]{(720 - sleepTimeInfo.getDeepSleep() - sleepTimeInfo.getLightSleep()) / 60f, //清醒
                                    sleepTimeInfo.getLightSleep() / 60f,//浅睡
                                    sleepTimeInfo.getDeepSleep() / 60f//深睡
                            }));
                }
            }
        }
        // The total is copied into a final local so that the lambda can capture it.
        final int totalDeepAndLights = totalDeepAndLight;
        // Unlike loadChartData, this always builds a new data set, replacing whatever the chart
        // held.
        runOnUiThread(() -> {
            // formatMinuteSpan receives the total in minutes, the unit of the deep and light
            // fields.
            totalNumTv.setText(AppUtils.formatMinuteSpan(totalDeepAndLights));
            BarDataSet set1;
            set1 = new BarDataSet(dataVals, "");
            set1.setDrawIcons(false);
            set1.setColors(ChartColors.colors);
            set1.setStackLabels(new String[]{"清醒", "浅睡", "深睡"});
            set1.setDrawValues(false);
            ArrayList<IBarDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1);
            BarData data = new BarData(dataSets);
            chart.setData(data);
            chart.setFitBars(true);
            chart.invalidate();
            hideLoadingDialog();
        });
    }
}
