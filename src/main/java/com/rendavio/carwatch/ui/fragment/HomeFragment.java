/*
 * Drives the home dashboard: a step-goal ring, an hourly bar chart, today's heart-rate line chart,
 * last night's sleep card and the latest sport record. Today's step and heart figures come from
 * JSON cached in the "sport_watch_data" preference store, while sleep and sport figures come from
 * network tasks run on App.threadPool whose callbacks post their view updates back to the views.
 * The fragment registers with AppListenerHub and BleListenerHub in initListener and unregisters in
 * onDestroy, and it is the BleService dataCallback only between onResume and onPause.
 * refreshHomeData rebuilds every card on each resume and after each sync ends, and
 * swipe-to-refresh asks the watch for a history sync.
 */
package com.rendavio.carwatch.ui.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.rendavio.carwatch.App;
import com.rendavio.carwatch.R;
import com.rendavio.carwatch.ble.BleService;
import com.rendavio.carwatch.ui.activity.daily.DailyActivity;
import com.rendavio.carwatch.ui.activity.daily.HeartActivity;
import com.rendavio.carwatch.ui.activity.daily.SleepRecordActivity;
import com.rendavio.carwatch.ui.activity.sport.SportRecordActivity;
import com.rendavio.carwatch.ui.view.CircleProgress;
import com.rendavio.carwatch.ui.view.SleepView;
import com.rendavio.network.health.hr.HrInfo;
import com.rendavio.network.health.sleep.QuerySleepInfoTask;
import com.rendavio.network.health.sleep.QuerySleepTimeInfoTask;
import com.rendavio.network.health.sleep.SleepInfo;
import com.rendavio.network.health.sleep.SleepTimeInfo;
import com.rendavio.network.health.step.StepInfo;
import com.rendavio.network.sport.QueryLatestSportInfoSetTask;
import com.rendavio.network.sport.SportInfo;
import com.blankj.utilcode.util.ToastUtils;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import app.util.DateUtil;

import app.listener.AppListenerHub;
import app.listener.BleConnectListener;
import app.listener.AppDataListener;
import app.listener.BleListenerHub;
import app.ui.misc.AppUtils;
import app.ui.misc.LogUtils;
import app.ui.misc.NetworkUtil;
import app.ui.misc.TimeAxisFormatter;
import app.ui.base2.BaseFragment;
import app.ui.base2.IntArrayTypeToken;
import app.ui.base2.ItemListTypeToken;
import com.blankj.utilcode.util.GsonUtils;
import app.prefs.PreferenceStore;
import app.packet.SpecialDateHrData;
import app.packet.SpecialDateSleepData;
import app.packet.SpecialDateStepData;
import app.ble.BleManager;
import app.ble.frame.DataFrame;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class HomeFragment extends BaseFragment implements BleConnectListener, AppDataListener {

    @BindView(R.id.home_fragment_swipe_refresh_layout)
    public SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.home_hr_date)
    public TextView homeHrDate;
    @BindView(R.id.home_calories_date)
    public TextView homeCaloriesDate;
    @BindView(R.id.home_hr_line_chart)
    public LineChart hrLineChart;
    @BindView(R.id.home_calories_bar_chart)
    public BarChart barChart;
    @BindView(R.id.home_sleep_legend3)
    public RelativeLayout homeSleepLegend3;
    @BindView(R.id.circle_progress_bar_step)
    public CircleProgress circleProgressBarStep;

    @BindView(R.id.home_sport_date)
    public TextView homeSportDate;
    @BindView(R.id.home_sport_type)
    public TextView homeSportType;
    @BindView(R.id.home_sport_calories_value)
    public TextView homeSportCaloriesValue;
    @BindView(R.id.home_total_calories)
    public TextView homeTotalCalories;
    @BindView(R.id.home_sleep_view)
    public SleepView mSleepView;
    @BindView(R.id.home_sleep_deep)
    public TextView homeSleepDeep;
    @BindView(R.id.home_sleep_light)
    public TextView homeSleepLight;
    @BindView(R.id.home_sleep_weak)
    public TextView homeSleepWeak;
    @BindView(R.id.home_sleep_hours_minutes)
    public TextView homeSleepHoursMinutes;
    @BindView(R.id.home_sleep_date)
    public TextView homeSleepDate;
    @BindView(R.id.home_sleep_datetime)
    public TextView homeSleepDatetime;
    @BindView(R.id.home_calories_lyt)
    public View homeCaloriesLyt;
    @BindView(R.id.home_hr_lyt)
    public View homeHrLyt;
    @BindView(R.id.home_sleep_lyt)
    public View homeSleepLyt;
    @BindView(R.id.home_sport_lyt)
    public View homeSportLyt;

    /**
     * One StepInfo per hour whose cumulative step count rose; rebuilt by every refreshHomeData and
     * stored newest hour first.
     */
    public List<StepInfo> stepInfos;
    /**
     * Last night's sleep samples, deduplicated by time and sorted ascending; replaced only inside
     * the view post of the sleep query and handed to mSleepView.
     */
    public List<SpecialDateSleepData.SleepSample> sleepList = new ArrayList<>();

    /**
     * Chooses what each hourly bar plots; the switch in refreshHomeData handles only 1 (steps), 3
     * (calories, the default) and 4 (distance).
     */
    public int chartMode = 3; //1为步数
    /**
     * Passed to TimeAxisFormatter for the bar labels and to AppUtils.getStrideFactor for the bar
     * width, so both stay in step.
     */
    public int barGroupCount = 1;

    /**
     * The single data set of hrLineChart; updateHrChart creates it once and afterwards only swaps
     * its values.
     */
    public LineDataSet hrDataSet;

    /**
     * Shared by the five-minute path in refreshHomeData and by fillHeartEntries; each clears it,
     * refills it and then calls updateHrChart.
     */
    public ArrayList<Entry> hrEntries;
    /**
     * 24 hourly bars plus one trailing zero bar at x = 24, rebuilt by every refreshHomeData.
     */
    public ArrayList<BarEntry> stepBarEntries;
    /**
     * Cleared at the start of every refresh, then possibly replaced by the list parsed from
     * "today_heart_data".
     */
    public List<SpecialDateHrData.HrSample> heartList;
    /**
     * Set to the last counted cumulative calorie value divided by 1000 and shown by
     * homeTotalCalories; it keeps its previous value when today's step data is missing or from
     * another day.
     */
    public float totalDistance;
    /**
     * Lets the latest heart rate from the sport query be written to preferences only once per
     * fragment instance: it becomes false on the first response with a non-null result, even if
     * that result has no heart-rate info.
     */
    public boolean firstHrSync = true;

    /**
     * Starts a BLE scan and schedules it to stop after 15000 ms; run through keepAliveTask from
     * onResume.
     */
    public static void keepAlive() {
        App.instance.bleService.startScan();
        App.instance.bleService.stopScanDelayed(15000);
    }

    /**
     * Swipe-to-refresh handler: requests a history sync with a 500 ms argument only when the
     * service exists and the connection state equals 2, the same value initData uses to enable the
     * gesture.
     */
    public static void requestData() {
        if (App.instance.bleService != null) {
            if (BleManager.getInstance().getConnectionState() == 2) {
                App.instance.bleService.syncHistory(500L);
            }
        }
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_home;
    }

    @Override
    public void initView() {
    }

    /**
     * Creates the lists that refreshHomeData and fillHeartEntries clear and fill, so it must run
     * before either of them; it also styles both charts once.
     */
    @Override
    public void initData() {
        // The gesture starts enabled only for connection state 2; onBleConnectChange toggles it
        // later.
        swipeRefreshLayout.setEnabled(BleManager.getInstance().getConnectionState() == 2);
        // Stops the pull spinner 100 dp down, converted to pixels for this context.
        swipeRefreshLayout.setProgressViewEndTarget(false, DateUtil.dpToPx(mContext, 100.0F));

        // The sleep chart is display-only here; touching the card opens SleepRecordActivity
        // through onViewClicked.
        mSleepView.setTouchEnable(false);

        heartList = new ArrayList<>();
        stepInfos = new ArrayList<>();

        hrEntries = new ArrayList<>();
        stepBarEntries = new ArrayList<>();

        /*心率图表*/
        {
            hrLineChart.getDescription().setEnabled(false);
            hrLineChart.setPinchZoom(false);// scaling can now only be done on x- and y-axis separately
            hrLineChart.setDrawGridBackground(false);//图表背景

            XAxis xAxis = hrLineChart.getXAxis();
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            // Granularity 1 with exactly five forced labels keeps the time labels evenly spread
            // whichever slot resolution is loaded.
            xAxis.setGranularity(1f);
            xAxis.setLabelCount(5, true);
            xAxis.setTextColor(getResources().getColor(R.color.textDefaultColor));

            hrLineChart.getAxisLeft().setTextColor(getResources().getColor(R.color.textDefaultColor));
            // Both heart axes are fixed at 0 to 200 so the scale never jumps between refreshes;
            // the fill formatter in updateHrChart reads this maximum.
            hrLineChart.getAxisLeft().setAxisMinimum(0f);
            hrLineChart.getAxisLeft().setAxisMaximum(200f);
            hrLineChart.getAxisLeft().setEnabled(true);
            hrLineChart.getAxisLeft().setDrawGridLines(true);

            hrLineChart.getAxisRight().setTextColor(getResources().getColor(R.color.textDefaultColor));
            hrLineChart.getAxisRight().setAxisMinimum(0f);
            hrLineChart.getAxisRight().setAxisMaximum(200f);
            hrLineChart.getAxisRight().setEnabled(true);
            hrLineChart.getAxisRight().setDrawGridLines(true);

            hrLineChart.getLegend().setEnabled(false);//不显示图例

            //不可缩放
            hrLineChart.setScaleEnabled(false);
            hrLineChart.setDoubleTapToZoomEnabled(false);
        }

        /*步数图表*/
        {
            barChart.getDescription().setEnabled(false);
            barChart.setPinchZoom(false);// scaling can now only be done on x- and y-axis separately
            barChart.setDrawGridBackground(false);//图表背景
            barChart.setDrawBarShadow(false);//半透明阴影效果
            barChart.setDrawValueAboveBar(true);

            XAxis xAxis = barChart.getXAxis();
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setDrawGridLines(false);
            xAxis.setTextColor(getResources().getColor(R.color.textDefaultColor));

            barChart.getAxisLeft().setTextColor(getResources().getColor(R.color.textDefaultColor));
            // Bar axes get only a minimum of 0, so their top follows the largest hourly value.
            barChart.getAxisLeft().setAxisMinimum(0f);
            barChart.getAxisLeft().setEnabled(true);
            barChart.getAxisLeft().setDrawGridLines(true);

            barChart.getAxisRight().setTextColor(getResources().getColor(R.color.textDefaultColor));
            barChart.getAxisRight().setAxisMinimum(0f);
            barChart.getAxisRight().setEnabled(true);
            barChart.getAxisRight().setDrawGridLines(true);

            barChart.getLegend().setEnabled(false);//不显示图例

            //不可缩放
            barChart.setScaleEnabled(false);
            barChart.setDoubleTapToZoomEnabled(false);
            barChart.setTouchEnabled(true);//允许触摸
        }

        // Asks the service for the device state as soon as the views are set up, when the service
        // exists.
        BleService bleService = App.instance.bleService;
        if (bleService != null) {
            bleService.syncDeviceState();
        }
    }

    @Override
    public void initListener() {
        // Added straight to the hubs' lists and removed only in onDestroy, so connection and sync
        // callbacks keep arriving while the fragment is paused.
        AppListenerHub.getInstance().listeners.add(this);
        BleListenerHub.getInstance().listeners.add(this);
        swipeRefreshLayout.setOnRefreshListener(HomeFragment::requestData);
    }

    /**
     * Detaches the BLE data callback while off screen; onResume attaches it again.
     */
    @Override
    public void onPause() {
        super.onPause();
        LogUtils.debug("home onPause");
        BleService bleService = App.instance.bleService;
        if (bleService != null)
            bleService.dataCallback = null; //BLE 数据回调设置
    }

    /**
     * A single Runnable instance, so removeCallbacks in onResume can drop a pending scan before
     * posting a new one and scans never queue twice.
     */
    public Runnable keepAliveTask = HomeFragment::keepAlive;

    /**
     * Order: refresh the step ring, show or hide cards from preferences, rebuild all card data,
     * reattach the data callback, then try to reconnect a paired watch.
     */
    @Override
    public void onResume() {
        super.onResume();
        LogUtils.debug("home onResume");

        updateStepProgress();

        // Only the cards switched on in the home items screen are shown (all on by default).
        homeCaloriesLyt.setVisibility(PreferenceStore.getInstance("sport_watch").getBoolean("home_item_calories", true) ? View.VISIBLE : View.GONE);
        homeHrLyt.setVisibility(PreferenceStore.getInstance("sport_watch").getBoolean("home_item_heart", true) ? View.VISIBLE : View.GONE);
        homeSleepLyt.setVisibility(PreferenceStore.getInstance("sport_watch").getBoolean("home_item_sleep", true) ? View.VISIBLE : View.GONE);
        homeSportLyt.setVisibility(PreferenceStore.getInstance("sport_watch").getBoolean("home_item_sport_history", true) ? View.VISIBLE : View.GONE);

        refreshHomeData();

        BleService bleService = App.instance.bleService;
        if (bleService != null) {
            bleService.dataCallback = this; //BLE 数据回调设置
            // Mirrors the service's isSyncing flag so a sync that began while off screen still
            // shows the spinner.
            swipeRefreshLayout.setRefreshing(bleService.isSyncing);
        }

        // Reconnects only when a watch was added and a MAC address is stored, Bluetooth is on, no
        // scan is running and the app state is DISCONNECTED; the state becomes CONNECTING first,
        // so a quick second resume does not start another scan.
        if (PreferenceStore.getInstance("sport_watch").getBoolean("is_add_success") && !TextUtils.isEmpty(PreferenceStore.getInstance("sport_watch").getString("mac_address"))) {
            if (BleManager.getInstance().isEnabled(mContext)) {
                BleService bleService2 = App.instance.bleService;
                if (bleService2 != null) {
                    if (!bleService2.isScanning && App.instance.bleState == BleService.DISCONNECTED) {
                        App.instance.bleState = BleService.CONNECTING;
                        App.getMainHandler().removeCallbacks(keepAliveTask);
                        App.getMainHandler().post(keepAliveTask);
                    }
                }
            }
        }

    }

    /**
     * Only forwards to super; the result of the sport record screen (request 10086) is not used
     * here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Only CONNECTED and DISCONNECTED are handled; any other state leaves the swipe gesture as it
     * is.
     */
    @Override
    public void onBleConnectChange(int bleState) {
        switch (bleState) {
            case BleService.CONNECTED:
                swipeRefreshLayout.setEnabled(true);
                // The watch is back: read its state and today's history for the dashboard.
                if (PreferenceStore.getInstance("sport_watch").getBoolean("auto_sync", true))
                    App.instance.bleService.scheduleSync(500L);
                break;
            case BleService.DISCONNECTED:
                // Stops a running spinner first, since no sync-end callback can be expected after
                // the link drops.
                swipeRefreshLayout.setRefreshing(false);
                swipeRefreshLayout.setEnabled(false);
                break;
        }
    }

    /**
     * Raw frames are not handled by this fragment.
     */
    @Override
    public void onDataReceived(DataFrame frame) {
    }

    @Override
    public void onBleReset() {

    }

    /**
     * A finished sync stops the spinner and redraws every card from the freshly cached data.
     */
    @Override
    public void onSyncEnd() {
        refreshAfterStop();
    }

    /**
     * A timeout only stops the spinner; the cards keep their current data.
     */
    @Override
    public void onRequestTimeout() {
        stopRefresh();
    }

    /**
     * Real-time data updates only the step ring, which reads bleService.todaySteps.
     */
    @Override
    public void onReceiveBleRtData() {
        LogUtils.debug("onReceiveBleRTData");
        updateStepProgress();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppListenerHub.getInstance().removeListener(this);
        BleListenerHub.getInstance().removeListener(this);
    }

    public void stopRefresh() {
        swipeRefreshLayout.setRefreshing(false);
    }

    public void refreshAfterStop() {
        swipeRefreshLayout.setRefreshing(false);
        refreshHomeData();
    }

    /**
     * Rebuilds the heart chart, the hourly bar chart and the total label synchronously from cached
     * preferences, then starts the sleep and sport network queries whose results arrive later.
     */
    public final void refreshHomeData() {
        Date today = new Date();

        // 首页心率日期只显示当天的
        String homeHrDateStr = DateUtil.formatDate(today, "MM-dd");
        homeHrDate.setText(homeHrDateStr);
        // 首页卡路里日期只显示当天的
        homeCaloriesDate.setText(homeHrDateStr);

        heartList.clear();
        // When the last history query time is zero or not today, cached data is treated as stale
        // and the heart chart is drawn from the just-cleared list, which gives 48 zero slots.
        long timestamp = PreferenceStore.getInstance("sport_watch_data").sp.getLong("query_history_timestamp", 0L);
        if (timestamp <= 0 || !DateUtil.isToday(new Date(timestamp))) {
            fillHeartEntries(heartList);
        } else {
            // A per-slot integer array is preferred over the sample list; its empty fallback draws
            // 24 * 12 = 288 zero points, twelve per hour.
            String todayDetailHeartDataStr = PreferenceStore.getInstance("sport_watch_data").getString("today_heart_detail_data");
            if (!TextUtils.isEmpty(todayDetailHeartDataStr)) {
                Type type = new IntArrayTypeToken(HomeFragment.this).getType();
                int[] heartDetailData = GsonUtils.fromJson(todayDetailHeartDataStr, type);
                hrEntries.clear();
                hrLineChart.getXAxis().setValueFormatter(new TimeAxisFormatter(6, 12));
                if (heartDetailData == null || heartDetailData.length == 0) {
                    for (int i = 0; i < 24 * 12; i++) {
                        hrEntries.add(new Entry(i, (float) 0));
                    }
                } else {
                    for (int i = 0; i < heartDetailData.length; i++) {
                        hrEntries.add(new Entry(i, (float) heartDetailData[i]));
                    }
                }
                // A trailing zero at x = 288 makes the axis reach the end of the day however long
                // the array is; a full 288-value array gives x 0 to 287 plus this point.
                hrEntries.add(new Entry((float)24*12, (float) 0));
                updateHrChart();
            } else {
                // Fallback: a list of HrSample; if nothing is stored, heartList stays the cleared
                // list and the chart shows zeros.
                String todayHeartDataStr = PreferenceStore.getInstance("sport_watch_data").getString("today_heart_data");
                if (!TextUtils.isEmpty(todayHeartDataStr)) {

                    Type type = new ItemListTypeToken(HomeFragment.this).getType();
                    heartList = GsonUtils.fromJson(todayHeartDataStr, type);
                }
                fillHeartEntries(heartList);
            }
        }

        stepInfos.clear();
        stepBarEntries.clear();
        // 保底填充将图表的X轴控件为24份
        for (int i = 0; i < 24; i++) {
            stepBarEntries.add(new BarEntry(i, 0f));
        }
        String todayStepDataStr = PreferenceStore.getInstance("sport_watch_data").getString("today_steps");
        if (!TextUtils.isEmpty(todayStepDataStr)) {
            // Only used when it has records and its year, month and day match today; the month is
            // passed minus one.
            SpecialDateStepData stepData = GsonUtils.fromJson(todayStepDataStr, SpecialDateStepData.class);
            if (stepData != null) {
                if (stepData.dataList != null && !stepData.dataList.isEmpty() && DateUtil.isCurrentDay(stepData.year, stepData.month - 1, stepData.day)) {
                    // Records are cumulative totals with the index as the hour, so each bar is the
                    // rise since the last counted record. For example, 1200 steps at hour 7 and
                    // 2000 at hour 8 give an hour-8 bar of 800. Records whose step count did not
                    // rise are skipped and do not move the last values.
                    long lastStep = 0;
                    long lastDistance = 0;
                    long lastCalories = 0;
                    for (int i = 0; i < stepData.dataList.size(); i++) {
                        SpecialDateStepData.StepData record = stepData.dataList.get(i);
                        long presentStep = record.step - lastStep;
                        if (record.step > 0 && presentStep > 0) {
                            long presentDistance = record.distance - lastDistance;
                            long presentCalories = record.calorie - lastCalories;

                            // Distance or calories that went down while steps rose count as zero
                            // for that hour.
                            if (presentDistance < 0) presentDistance = 0;
                            if (presentCalories < 0) presentCalories = 0;

                            lastStep = record.step;
                            lastDistance = record.distance;
                            lastCalories = record.calorie;

                            StepInfo info = new StepInfo();
                            // Label built from the index, so index 8 gives "8:00-9:00".
                            info.setStepDate(i + ":00-" + (i + 1) + ":00");
                            info.setStepCount(presentStep + "");
                            // Locale.US keeps a dot as the decimal separator, so Float.parseFloat
                            // in the switch can read the string back; for example, 1530 becomes
                            // "1.530".
                            info.setDistance(String.format(Locale.US, "%.3f", presentDistance / 1000f));
                            info.setCalories(String.format(Locale.US, "%.3f", presentCalories / 1000f));

                            stepInfos.add(info);

                            // Swaps the placeholder at index i for the real value, keeping the
                            // bars in hour order.
                            stepBarEntries.remove(i);
                            switch(chartMode) {
                                case 1:
                                    stepBarEntries.add(i, new BarEntry(i, presentStep));
                                    break;
                                case 3:
                                    stepBarEntries.add(i, new BarEntry(i, Float.parseFloat(info.getCalories())));
                                    break;
                                case 4:
                                    stepBarEntries.add(i, new BarEntry(i, Float.parseFloat(info.getDistance())));
                                    break;
                            }
                        }
                    }
                    // Uses the last counted cumulative calorie value; for example, 152340 gives
                    // 152.34.
                    this.totalDistance = lastCalories / 1000f;
                }
            }
        }

        // Newest hour first.
        Collections.reverse(stepInfos);

        if (stepBarEntries == null)
            stepBarEntries = new ArrayList<>();
        if (stepBarEntries.size() == 0) {
            for (int i = 0; i < 24; i++) {
                stepBarEntries.add(new BarEntry(i, 0f));
            }
        }
        // A trailing zero bar at x = 24 gives 25 entries, so the last hour's bar is not cut at the
        // axis edge.
        stepBarEntries.add(new BarEntry((float) 24, 0));
        barChart.getXAxis().setValueFormatter(new TimeAxisFormatter(barGroupCount));

        //先判断柱状图数据集是否存在，存在更新数据，不存在则创建数据集
        if (barChart.getData() != null && barChart.getData().getDataSetCount() > 0) {
            BarDataSet set = (BarDataSet) barChart.getData().getDataSetByIndex(0);
            set.setValues(stepBarEntries);//刷新数据
            barChart.getData().setBarWidth(AppUtils.getStrideFactor(barGroupCount));//设置柱子宽度
            barChart.getData().notifyDataChanged();
            barChart.notifyDataSetChanged();
        } else {
            BarDataSet set1;
            set1 = new BarDataSet(stepBarEntries, "");
            set1.setDrawIcons(false);
            set1.setColors(new int[]{getResources().getColor(R.color.colorLightBlue)});
            set1.setHighlightEnabled(false);//设置点击柱状图时不显示阴影效果
            set1.setDrawValues(false);
            BarData data = new BarData(set1);
            data.setValueTextSize(10f);
            data.setValueTextColor(getResources().getColor(R.color.foregroundColor));
            data.setBarWidth(AppUtils.getStrideFactor(barGroupCount));
            barChart.setData(data);
        }
        barChart.setFitBars(true);//x轴两端的空白进行削减
        barChart.invalidate();

        // Shows "0" for zero, otherwise three decimals in the user's locale.
        homeTotalCalories.setText(getString(R.string.home_total_calories,
                totalDistance == 0 ? "0" :
                        String.format(Locale.getDefault(), "%.3f", totalDistance)));

        // The sleep card, its date label and both sleep queries all use the day before today.
        Date sleepDate = DateUtil.minusDays(today, 1);
        homeSleepDate.setText(DateUtil.formatDate(sleepDate, "MM-dd"));

        // Each query checks the network separately, so an offline refresh calls the toast twice
        // and leaves the sleep and sport cards as they were.
        if (!NetworkUtil.isConnected()) {
            ToastUtils.showShort(R.string.network_error);
        } else {
            // Start and end are the same date, so the query covers one night.
            new QuerySleepInfoTask()
                    .setToken(PreferenceStore.getInstance("sport_watch").getString("token"))
                    .setUserID(PreferenceStore.getInstance("sport_watch").getString("user_id"))
                    .setStartDateTime(DateUtil.formatDate(sleepDate, "yyyy-MM-dd"))
                    .setEndDateTime(DateUtil.formatDate(sleepDate, "yyyy-MM-dd"))
                    .setCallback((task, entity) -> {
                        // The task is freed before anything else, including the early return when
                        // the fragment is no longer resumed.
                        task.free();

                        // 检查当前 Fragment 是否处于可见状态（即是否在前台显示）
                        if (!isResumed()) {
                            return;  // 不在前台则直接返回
                        }

                        // Keeps only the first sample for each time value; for example, times
                        // 1380, 1380 and 1390 give two samples. A failed or empty response leaves
                        // the list empty, which clears the chart.
                        List<SpecialDateSleepData.SleepSample> samples = new ArrayList<>();
                        if (entity != null) {
                            if (entity.getStatus() == 200) {
                                if (entity.getResult().size() > 0) {
                                    List<SleepInfo> infos = entity.getResult();
                                    List<Integer> tempList = new ArrayList<>();
                                    for (int i = 0; i < infos.size(); i++) {
                                        SleepInfo sleepInfo = infos.get(i);
                                        if (!tempList.contains(sleepInfo.time)) {
                                            tempList.add(sleepInfo.time);
                                            SpecialDateSleepData.SleepSample item = new SpecialDateSleepData.SleepSample();
                                            item.time = sleepInfo.time;
                                            item.type = sleepInfo.type;
                                            samples.add(item);
                                        }
                                    }
                                }
                            }
                        }

                        // Ascending time order lets the first and last samples give the span shown
                        // in the header.
                        Collections.sort(samples, (o1, o2) -> o1.time - o2.time);

                        // The list swap and the redraw are posted to mSleepView; the duration
                        // query is started from here, after every sleep response, even an empty
                        // one.
                        mSleepView.post(() -> {
                            sleepList.clear();
                            sleepList.addAll(samples);
                            loadSleepTimes(sleepDate);
                            mSleepView.setData(sleepList);
                            mSleepView.invalidate();

                            // With no samples, the time-span label keeps its previous text.
                            if (!sleepList.isEmpty()) {
                                homeSleepDatetime.setText(AppUtils.formatTimeOfDay(sleepList.get(0).time) + "-" +
                                        AppUtils.formatTimeOfDay(sleepList.get(sleepList.size() - 1).time));
                            }
                        });


                    }).start(App.threadPool);
        }

        if (!NetworkUtil.isConnected()) {
            ToastUtils.showShort(R.string.network_error);
        } else {
            new QueryLatestSportInfoSetTask()
                    .setToken(PreferenceStore.getInstance("sport_watch").getString("token"))
                    .setUserID(PreferenceStore.getInstance("sport_watch").getString("user_id"))
                    .setCallback((task, entity) -> {
                        task.free();

                        // 检查当前 Fragment 是否处于可见状态（即是否在前台显示）
                        if (!isResumed()) {
                            return;  // 不在前台则直接返回
                        }

                        if (entity != null && entity.status == 200) {
                            QueryLatestSportInfoSetTask.ResultEntity.Data result = entity.result;
                            if (result != null) {
                                // The sport card is posted to a view; the heart-rate write below
                                // is not.
                                if (result.sportInfo != null) {
                                    homeSportDate.post(() -> showSportInfo(result.sportInfo));
                                }

                                if (!firstHrSync) {
                                    return;
                                }
                                firstHrSync = false;

                                HrInfo hrInfo = entity.result.hrInfo;
                                if (hrInfo == null)
                                    return;
                                // Stores the date part and the heart-rate value from the latest
                                // record in the "sport_watch" preferences.
                                Date date = DateUtil.parseDate(hrInfo.dateTime, "yyyy-MM-dd HH:mm:ss");

                                PreferenceStore.getInstance("sport_watch").putString("latest_heart_date", DateUtil.formatDate(date, "yyyy-MM-dd"));
                                PreferenceStore.getInstance("sport_watch").putInt("latest_heart", hrInfo.hr);
                            }
                        }
                    }).start(App.threadPool);
        }
    }

    /**
     * The goal defaults to 8000 steps; the ring shows 0 while no BLE service exists.
     */
    public final void updateStepProgress() {
        int targetStep = PreferenceStore.getInstance("sport_watch").getInt("target_step", 8000);
        circleProgressBarStep.setValueUnit(getString(R.string.step_unit));
        circleProgressBarStep.setMaxValue(targetStep);
        circleProgressBarStep.setValue(App.instance.bleService != null ? App.instance.bleService.todaySteps : 0);
        circleProgressBarStep.setUnit(getString(R.string.daily_step_target, String.valueOf(targetStep)));
    }

    /**
     * Draws half-hour slots from samples expected in time order. Example: samples at 07:45 (80)
     * and 08:10 (90) give zeros at x 0 to 14, 80 at x 15, 90 at x 16, zeros at x 17 to 47, and the
     * closing zero at x 48.
     */
    public final void fillHeartEntries(List<SpecialDateHrData.HrSample> list) {
        hrEntries.clear();
        hrLineChart.getXAxis().setValueFormatter(new TimeAxisFormatter(6));
        // Null or empty input gives a flat line of 48 zeros.
        if (list == null || list.size() == 0) {
            for (int i = 0; i < 48; i++) {
                hrEntries.add(new Entry(i, (float) 0));
            }
        } else {
            int prev = 0;
            SpecialDateHrData.HrSample item0 = list.get(0);
            // 以半小时为一格的下标
            int startIndex = (item0.hour * 60 + item0.minute) / 30;
            if (startIndex > 0) {
                for (int i = 0; i < startIndex; i++) {
                    hrEntries.add(new Entry(i, (float) 0));
                }
            }
            prev = startIndex;
            // Samples are grouped into half-hour slots, 48 per day; e.g. 07:45 gives (7*60+45)/30
            // = 15. A sample whose slot is not after the previous one's slot is skipped.
            for (int i = 0; i < list.size(); i++) {
                SpecialDateHrData.HrSample item = list.get(i);
                int hrIndex = (item.hour * 60 + item.minute) / 30;
                if (hrIndex < startIndex)
                    continue;
                // Gaps between used slots are filled with zeros, and each new point takes the next
                // slot index as its x.
                for (int j = startIndex; j < hrIndex; j++) {
                    hrEntries.add(new Entry(startIndex, (float) 0));
                    ++startIndex;
                }
                hrEntries.add(new Entry(startIndex, (float) item.hr));
                ++startIndex;
                prev = hrIndex;
            }
            if (startIndex < 48) for (int i = startIndex; i < 48; i++) {
                hrEntries.add(new Entry(i, (float) 0));
            }
        }

        // Closing zero at x = 48 makes the axis span the whole day.
        hrEntries.add(new Entry((float)48, (float) 0));
        updateHrChart();
    }

    /**
     * Reuses the chart's first data set when one exists, so styling is set only when the data set
     * is first created.
     */
    public final void updateHrChart() {
        //心率图表
        if (hrLineChart.getData() != null && hrLineChart.getData().getDataSetCount() > 0) {
            hrDataSet = (LineDataSet) hrLineChart.getData().getDataSetByIndex(0);
            hrDataSet.setValues(hrEntries);//刷新数据
            hrLineChart.getData().notifyDataChanged();
            hrLineChart.notifyDataSetChanged();
        } else {
            // create a dataset and give it a type
            hrDataSet = new LineDataSet(hrEntries, "DataSet");
            hrDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
            hrDataSet.setColor(getResources().getColor(R.color.heartLineColor));
            hrDataSet.setDrawCircles(false);
            hrDataSet.setLineWidth(1f);
            hrDataSet.setCircleRadius(3f);
            hrDataSet.setFillAlpha(255);
            hrDataSet.setDrawFilled(true);
            hrDataSet.setFillColor(getResources().getColor(R.color.bgColorLight));
            hrDataSet.setDrawCircleHole(false);
            hrDataSet.setHighlightEnabled(false);
            // The fill runs from the line up to the left axis maximum (200), so the area above the
            // heart-rate line is painted in bgColorLight.
            hrDataSet.setFillFormatter((dataSet, dataProvider) -> hrLineChart.getAxisLeft().getAxisMaximum());

            // create a data object with the data sets
            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(hrDataSet);
            LineData data = new LineData(dataSets);
            data.setDrawValues(false);
            // set data
            hrLineChart.setData(data);
        }
        hrLineChart.invalidate();
    }

    /**
     * Mode 1 walk, 2 indoor, 4 riding, 5 climbing, 6 swimming, 7 tennis; any other value,
     * including 3, shows run.
     */
    public void showSportInfo(SportInfo info) {
        homeSportDate.setText(info.getDateTime());
        homeSportType.setText(info.getSportMode() == 1 ? R.string.action_sport_walk :
                (info.getSportMode() == 2 ? R.string.action_sport_indoor :
                        (info.getSportMode() == 4 ? R.string.action_sport_riding :
                                (info.getSportMode() == 5 ? R.string.action_sport_climbing :
                                        (info.getSportMode() == 6 ? R.string.action_sport_swimming :
                                                (info.getSportMode() == 7 ? R.string.action_sport_tennis : R.string.action_sport_run))))));

        homeSportCaloriesValue.setText(String.valueOf(info.getCalories()));
    }

    /**
     * The step ring opens DailyActivity with intent_type 1, the calories card or chart with 3, and
     * the heart and sleep cards open their own screens.
     */
    @OnClick({R.id.circle_progress_bar_step, R.id.home_calories_bar_chart, R.id.home_calories_lyt, R.id.home_hr_line_chart, R.id.home_hr_lyt, R.id.home_sleep_lyt, R.id.home_sport_lyt})
    public void onViewClicked(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.circle_progress_bar_step:
                intent = new Intent(getActivity(), DailyActivity.class);
                intent.putExtra("intent_type", 1);
                startActivity(intent);
                break;
            case R.id.home_calories_lyt:
            case R.id.home_calories_bar_chart:
                intent = new Intent(getActivity(), DailyActivity.class);
                intent.putExtra("intent_type", 3);
                startActivity(intent);
                break;
            case R.id.home_hr_line_chart:
            case R.id.home_hr_lyt:
                intent = new Intent(getActivity(), HeartActivity.class);
                startActivity(intent);
                break;
            case R.id.home_sleep_lyt:
                intent = new Intent(getActivity(), SleepRecordActivity.class);
                startActivity(intent);
                break;
            case R.id.home_sport_lyt:
                Intent intent1 = new Intent(mContext, SportRecordActivity.class);
                // Started for a result with request code 10086, which onActivityResult only passes
                // to super.
                startActivityForResult(intent1, 10086);
                break;
        }
    }

    /**
     * Fills the awake, light, deep and total sleep durations for one date from the first result
     * row. The total counts light plus deep sleep only: for example, 240 light and 90 deep give
     * 330 minutes.
     */
    public final void loadSleepTimes(Date date) {
        if (!NetworkUtil.isConnected()) {
            ToastUtils.showShort(R.string.network_error);
        } else {
            new QuerySleepTimeInfoTask()
                    .setToken(PreferenceStore.getInstance("sport_watch").getString("token"))
                    .setUserID(PreferenceStore.getInstance("sport_watch").getString("user_id"))
                    .setStartDateTime(DateUtil.formatDate(date, "yyyy-MM-dd"))
                    .setEndDateTime(DateUtil.formatDate(date, "yyyy-MM-dd"))
                    .setCallback((task, entity) -> {
                        task.free();

                        // 检查当前 Fragment 是否处于可见状态（即是否在前台显示）
                        if (!isResumed()) {
                            return;  // 不在前台则直接返回
                        }

                        if (entity != null && entity.getStatus() == 200 && entity.getResult().size() > 0) {
                            SleepTimeInfo sleepTime = entity.getResult().get(0);

                            homeSleepWeak.post(() -> {
                                homeSleepWeak.setText(AppUtils.formatMinuteSpan(sleepTime.getAwakeTime()));
                                homeSleepLight.setText(AppUtils.formatMinuteSpan(sleepTime.getLightSleep()));
                                homeSleepDeep.setText(AppUtils.formatMinuteSpan(sleepTime.getDeepSleep()));

                                int totalSleepTime = sleepTime.getLightSleep() + sleepTime.getDeepSleep();
                                homeSleepHoursMinutes.setText(AppUtils.formatMinuteSpan(totalSleepTime));

                                // Written at once (commit), unlike the putString/putInt calls in
                                // the sport callback.
                                PreferenceStore.getInstance("sport_watch").putInt("sleep_time", totalSleepTime, true);
                            });
                        } else {
                            // 对应的 UI 控制也需要转移到主线程
                            homeSleepWeak.post(() -> {
                                // On failure or with no rows, the three parts show a plain "0"
                                // while the total uses the formatted zero span.
                                homeSleepWeak.setText("0");
                                homeSleepLight.setText("0");
                                homeSleepDeep.setText("0");
                                homeSleepHoursMinutes.setText(AppUtils.formatMinuteSpan(0));
                            });
                        }
                    }).start(App.threadPool);
        }

    }


}
