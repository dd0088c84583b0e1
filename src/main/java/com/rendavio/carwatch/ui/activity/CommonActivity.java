/*
 * Shows one day of a watch metric, chosen by the "intent_type" extra, as a bar chart with a
 * headline total and, for steps, calorie and distance figures below it. For types 1, 3 and 4,
 * initData and the swipe-to-refresh listener both send a history query over the BLE service.
 * Without waiting for a reply, they then rebuild the chart from the "today_steps" JSON in the
 * "sport_watch_data" store. loadTodayData turns each cumulative record into that hour's own rise
 * through hourOf, then hands the bars and texts to showSummary, which also closes the loading
 * dialog and the refresh spinner. Other types draw through setChartData directly, and the toolbar
 * menu opens CommonHistoryActivity for the same type.
 */
package com.rendavio.carwatch.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.rendavio.carwatch.App;
import com.rendavio.carwatch.R;
import com.rendavio.carwatch.ble.BleService;
import com.blankj.utilcode.util.ToastUtils;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.ComponentBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;

import app.util.DateUtil;

import app.ui.misc.LogUtils;
import app.ui.misc.TimeAxisFormatter;
import app.ui.base.BaseActivity;
import com.blankj.utilcode.util.GsonUtils;
import app.prefs.PreferenceStore;
import app.ble.frame.DataFrame;
import app.ble.frame.SensorFrames;
import app.packet.SpecialDateStepData;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CommonActivity extends BaseActivity {
    @BindView(R.id.center_view_stub)
    public ViewStub viewStub;
    @BindView(R.id.bottom_view_stub)
    public ViewStub bottomViewStub;
    @BindView(R.id.view)
    public View view;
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

    @BindView(R.id.swipe_refresh_common_layout)
    public SwipeRefreshLayout swipeRefreshCommonLayout;

    /**
     * Metric code read from the "intent_type" extra in initData; going by the title each case
     * sets, 1 is steps, 2 intensity, 3 calories, 4 distance, 5 heart rate and 6 saturation.
     */
    public int intentType=1;
    /**
     * Upper bound for the locally filled bar values; it stays 0 for types 1, 3 and 4, which draw
     * stored data instead.
     */
    public int maxValue=0;
    /**
     * Suffix appended to the headline total in totalNumTv; initData reassigns it for each type.
     */
    public String unit="步";

    @Override
    public void initViews() {
        // Only types 1, 3 and 4 reload; their loadTodayData always ends in showSummary, which
        // clears the spinner. Other types have nothing to reload, so the spinner is just dismissed
        // one second later through a Handler on the calling thread.
        swipeRefreshCommonLayout.setOnRefreshListener(() -> {
            if(intentType==1||intentType==3||intentType==4){
                queryWatchData((char) 2);
                loadTodayData();
            }else{
                new Handler().postDelayed(this::stopRefreshing,1000);
            }
        });
    }

    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Must be read before the switch and the load branch below, which both key off intentType;
        // a missing extra falls back to steps.
        intentType = getIntent().getIntExtra("intent_type", 1);
        ComponentBase description = chart.getDescription();
        description.setEnabled(false);
        chart.setPinchZoom(false);
        chart.setDrawBarShadow(false);
        chart.setDrawGridBackground(false);
        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        // Granularity 1 with exactly five forced labels spreads five evenly placed labels over the
        // hourly indices; the formatter turns each index into text.
        xAxis.setGranularity(1f);
        xAxis.setLabelCount(5, true);
        xAxis.setValueFormatter(new TimeAxisFormatter(1));
        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setDrawGridLines(false);
        Legend legend = chart.getLegend();
        legend.setEnabled(false);
        chart.setScaleEnabled(false);
        chart.setDoubleTapToZoomEnabled(false);

        String pageTitle = "";
        switch (intentType) {
            case 1:
                pageTitle = getResources().getString(R.string.step);
                // Only steps and saturation show the two-figure bottom row, which loadTodayData
                // fills with calories and distance; types 2 to 5 hide both rows.
                bottom2dataLayout.setVisibility(View.VISIBLE);
                bottom3dataLayout.setVisibility(View.INVISIBLE);
                unit="步";
                break;
            case 2:
                pageTitle = getResources().getString(R.string.title_intensity);
                hideBottomLayouts();
                maxValue=60;
                unit="分";
                break;
            case 3:
                pageTitle = getResources().getString(R.string.daily_heat);
                hideBottomLayouts();
                unit="卡";
                break;
            case 4:
                pageTitle = getResources().getString(R.string.daily_distance);
                hideBottomLayouts();
                unit="米";
                break;
            case 5:
                pageTitle = getResources().getString(R.string.heart_title);
                hideBottomLayouts();
                // Heart rate and saturation inflate the centre stub; a ViewStub can be inflated
                // only once, so this depends on initData running once per activity.
                viewStub.inflate();
                maxValue=70;
                unit=getResources().getString(R.string.heart_unit);
                break;
            case 6:
                pageTitle = getResources().getString(R.string.saturation_title);
                bottom2dataLayout.setVisibility(View.VISIBLE);
                bottom3dataLayout.setVisibility(View.INVISIBLE);
                ((TextView) viewStub.inflate()).setText(R.string.saturation_notice_value);
                maxValue=100;
                unit="%";
                break;
            default:
                break;
        }
        getTitleView().setText(pageTitle);
        // The header shows when the page was opened, split over two lines; refreshing does not
        // update it.
        dataTimeTv.setText(DateUtil.formatDate(new Date(),"yyyy年MM月dd日\nHH:mm"));

        // The loading dialog is opened only here, not on refresh; showSummary hides it on every
        // path of loadTodayData.
        if(intentType==1||intentType==4||intentType==3){
            showLoadingIfHidden();
            queryWatchData((char) 2);
            loadTodayData();
        }else if(intentType==5){
        // Heart rate sends a query with type 3 only; nothing in this class reads a result back or
        // draws its chart.
        queryWatchData((char) 3);
        }else{
            ArrayList<BarEntry> dataVals = new ArrayList<>();
            int sum=0;
            int nonZeroCount=0;
            for (int i = 0; i < 24; i++) {
                int value = (int) (Math.random() * maxValue);
                if(value%3==0){
                    sum+=value;
                    nonZeroCount++;
                    dataVals.add(new BarEntry(i, value));
                }else{
                    dataVals.add(new BarEntry(i, 0f));
                }
            }

            // Saturation shows the mean of the kept values instead of their sum, e.g. kept values
            // 93 and 96 give 189 / 2 = 94.5, which rounds to "95%"; with nothing kept the division
            // yields NaN and Math.round turns it into 0.
            int result=sum;
            if(intentType==6||intentType==5){
                result=(int)Math.round(sum*1.0/nonZeroCount);
            }
            totalNumTv.setText(result+unit);
            setChartData(dataVals);
        }
    }

    /**
     * Guarded so that it clears only a spinner that is actually showing; the refresh listener's
     * delayed task calls it.
     */
    public void stopRefreshing(){
        if(swipeRefreshCommonLayout.isRefreshing()) {
            swipeRefreshCommonLayout.setRefreshing(false);
        }
    }

    /**
     * 请求手环数据
     */
    public final void queryWatchData(char type) {
        LogUtils.debug("queryWatchData"+ App.instance.bleService);
        // Without a connected service the call returns with no feedback, and callers still go on
        // to load stored data.
        BleService bleService=App.instance.bleService;
        if (bleService == null||!bleService.connected)
            return;

        // The payload is built from the current date and the type code; step-based views pass 2
        // and heart rate passes 3.
        char[] payload = DateUtil.buildPayload(new Date(), type);
        // frameNum and payload are set on the object returned by copy(), not on the shared
        // historyQueryFrame field.
        DataFrame frame = SensorFrames.historyQueryFrame.copy();
        frame.frameNum = 1;
        frame.payload = payload;
        bleService.sendFrame(frame, 10000, 5, 0);
    }

    /**
     * 获取最近24个小时的数据
     */
    public final void loadTodayData() {
        // One bar is added per stored record, so the bar count follows dataList's size rather than
        // a fixed 24.
        ArrayList<BarEntry> dataVals = new ArrayList<>();
        PreferenceStore sportWatchDataConfig = PreferenceStore.getInstance("sport_watch_data");
        // The stored JSON is the only input here, so data from the query just sent is drawn only
        // after it has been written to this key.
        String stepsDataContent = sportWatchDataConfig.getString("today_steps", "");
        if (!TextUtils.isEmpty(stepsDataContent)) {
            SpecialDateStepData data = GsonUtils.fromJson(stepsDataContent, SpecialDateStepData.class);
            // The stored year is offset by 2000 and the month reduced by one before the check; a
            // record that fails it is treated as no data.
            boolean validDate= DateUtil.isValidDate(data.year + 2000, data.month - 1, data.day);
            if (validDate && data.dataList != null && data.dataList.size() > 0) {
                int steps = 0;
                int calories = 0;
                int distance = 0;
                for (int i = 0; i < data.dataList.size(); i++) {
                    // Records hold running daily totals; the bars and sums take each hour's own rise.
                    SpecialDateStepData.StepData stepData = hourOf(data.dataList, i);
                    // For calories and distance, the per-hour value is also added to steps, so
                    // that variable holds whichever total the page shows.
                    switch (intentType){
                        case 1:
                            dataVals.add(new BarEntry(i, stepData.step));
                            steps += stepData.step;
                            break;
                        case 3:
                            dataVals.add(new BarEntry(i, stepData.calorie));
                            steps += stepData.calorie;
                            break;
                        case 4:
                            dataVals.add(new BarEntry(i, stepData.distance));
                            steps += stepData.distance;
                            break;
                        // Types other than 1, 3 and 4 add no bars, which leaves dataVals empty so
                        // the empty-page block below runs.
                        default:
                            break;
                    }
                    // Calories and distance are summed for every type because they feed the bottom
                    // row, whatever the headline metric is.
                    calories += stepData.calorie;
                    distance += stepData.distance;
                }
                // The bottom figures are divided by 1000 and shown with two decimals in the
                // default locale, e.g. 12345 calories becomes "12.35".
                showSummary(dataVals, (steps + unit), String.format(Locale.getDefault(), "%.2f", calories / 1000.0), String.format(Locale.getDefault(), "%.2f", distance / 1000.0));
            }
        }

        //如果总数据为空, 展现空页面
        if (dataVals.size() == 0) {
            // Empty or invalid data still draws 24 zero bars so the axis stays laid out, and the
            // "--" marker makes showSummary show the no-data toast.
            for (int i = 0; i < 24; i++) {
                dataVals.add(new BarEntry(i, 0f));
            }
            showSummary(dataVals, "--", "--", "--");
        }
    }

    /**
     * The figures of hour i alone, counted as the home dashboard counts them: its rise over the
     * highest earlier step total; a record that doesn't raise it gives zeros, and falling distance
     * or calories give 0.
     */
    public static SpecialDateStepData.StepData hourOf(List<SpecialDateStepData.StepData> records, int i) {
        // last starts as a freshly built record and moves to each earlier record whose step beats
        // the current maximum, so ties keep the first one; each call rescans records 0 to i-1,
        // which makes the loop in loadTodayData quadratic in the record count.
        SpecialDateStepData.StepData last = new SpecialDateStepData.StepData();
        for (int k = 0; k < i; k++) {
            if (records.get(k).step > last.step) last = records.get(k);
        }
        SpecialDateStepData.StepData record = records.get(i);
        SpecialDateStepData.StepData hour = new SpecialDateStepData.StepData();
        // Example: steps 100, 250, 250, 400 with calories 10, 20, 18, 35. Hour 3 compares against
        // index 1 (250, 20) and gives 150 steps and 15 calories. Hour 2 does not exceed 250 and
        // returns zeros.
        if (record.step > last.step) {
            hour.step = record.step - last.step;
            // Clamping at 0 keeps a drop in calories or distance from producing a negative bar.
            hour.calorie = Math.max(0, record.calorie - last.calorie);
            hour.distance = Math.max(0, record.distance - last.distance);
        }
        return hour;
    }

    public final void setChartData(ArrayList<BarEntry> entryArrayList) {
        // Later calls reuse the first data set and only swap its values, so the colours and the
        // no-values setting from the first build stay in place.
        if (chart.getData() != null &&
                chart.getData().getDataSetCount() > 0) {
            BarDataSet set1 = (BarDataSet) chart.getData().getDataSetByIndex(0);
            set1.setValues(entryArrayList);
            chart.getData().notifyDataChanged();
            chart.notifyDataSetChanged();
        } else {
            BarDataSet set1;
            set1 = new BarDataSet(entryArrayList, "Data Set");
            set1.setColors(ColorTemplate.VORDIPLOM_COLORS);
            set1.setDrawValues(false);
            ArrayList<IBarDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1);
            BarData data = new BarData(dataSets);
            chart.setData(data);
            // Bar fitting is set only when the data is first created.
            chart.setFitBars(true);
        }
        chart.invalidate();
    }

    public final void showSummary(ArrayList<BarEntry> dataVals, String text, String leftText, String rightText) {
        // Only the exact "--" marker triggers the no-data toast; a real total of 0 shows no toast.
        if (TextUtils.equals(text, "--")) {
            ToastUtils.showShort(R.string.no_data);
        }
        totalNumTv.setText(text);
        bottomLeftDataTv.setText(leftText);
        bottomRightDataTv.setText(rightText);
        setChartData(dataVals);
        // Closing both the dialog and the spinner here means any caller that ends in showSummary
        // needs no cleanup of its own.
        hideLoadingDialog();
        if (swipeRefreshCommonLayout.isRefreshing()) {
            swipeRefreshCommonLayout.setRefreshing(false);
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_common;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.toolbar_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_data:
                // Opens the history page for the same metric by passing intentType under the
                // "intent_type" key that CommonHistoryActivity reads.
                Intent intent = new Intent(this, CommonHistoryActivity.class);
                intent.putExtra("intent_type", intentType);
                startActivity(intent);
                return true;
            // The share item is consumed without doing anything.
            case R.id.action_share:
                return true;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * INVISIBLE hides both rows but keeps their layout space.
     */
    public final void hideBottomLayouts() {
        bottom2dataLayout.setVisibility(View.INVISIBLE);
        bottom3dataLayout.setVisibility(View.INVISIBLE);
    }
}
