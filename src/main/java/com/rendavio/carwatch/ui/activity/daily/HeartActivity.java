/*
 * Shows heart-rate data as a line chart for one day and as a stacked bar chart for a week or
 * month. The int viewMode drives everything: 6 is the whole day, 7 to 12 are six four-hour windows
 * stepped through by the arrow buttons, 13 is a week and 14 a month. Today's data comes from
 * stored preferences through loadDayData, and other days come from a network query in
 * queryDayHeart. Both paths end in updateLineChart or aggregateEntries, which build the entries,
 * pick the window and refresh the arrows and range text. Week and month bars come from
 * queryHeartRange and updateBarChart, and the bar selection listener feeds minHeart, maxHeart and
 * selectedBarIndex to updateRangeText.
 */
package com.rendavio.carwatch.ui.activity.daily;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rendavio.carwatch.App;
import com.rendavio.carwatch.R;
import com.rendavio.network.health.hr.HrInfo;
import com.rendavio.network.health.hr.QueryHrInfoTask;
import com.rendavio.network.health.hr.QueryMinMaxHrListTask;
import com.blankj.utilcode.util.ToastUtils;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.reflect.TypeToken;

import app.util.DateUtil;

import app.ui.misc.AppUtils;
import app.ui.misc.NetworkUtil;
import app.ui.misc.TimeAxisFormatter;
import app.ui.base.BaseActivity;
import app.ui.dialog.ChartMarkerView;
import com.blankj.utilcode.util.GsonUtils;
import app.prefs.PreferenceStore;
import app.packet.SpecialDateHrData.HrSample;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * View state lives in public fields shared by the click handler, the tab listener, the chart
 * listener, the date picker and the two network callbacks; the callbacks touch them only inside
 * runOnUiThread.
 */
public class HeartActivity extends BaseActivity {

    /**
     * Fixed top of both Y axes of the line chart, and through the fill formatter also the level
     * the line fill reaches up to.
     */
    private static final float MAX_Y = 200f;
    @BindView(R.id.latest_heart_value_tv)
    public TextView latestHeartValueTv;
    @BindView(R.id.latest_heart_time_tv)
    public TextView latestHeartTimeTv;
    @BindView(R.id.latest_heart_value_layout)
    public LinearLayout latestHeartValueLayout;
    @BindView(R.id.heart_left_iv)
    public ImageView heartLeftIv;
    @BindView(R.id.line_chart)
    public LineChart chart;
    @BindView(R.id.heart_bar_chart)
    public BarChart barChart;
    @BindView(R.id.heart_right_iv)
    public ImageView heartRightIv;
    @BindView(R.id.cur_heart_range_tv)
    public TextView curHeartRangeTv;

    @BindView(R.id.cur_heart_time_tv)
    public TextView curHeartTimeTv;
    @BindView(R.id.heart_tab_layout)
    public TabLayout heartTabLayout;

    /**
     * Samples of the shown day; updateLineChart places each one into one of 48 half-hour slots.
     */
    public List<HrSample> heartItems;
    /**
     * Entries for the whole day: 48 half-hour slots, or 288 slots from stored detail data, plus
     * one closing zero entry.
     */
    public ArrayList<Entry> lineEntries;
    public LineDataSet lineDataSet;
    /**
     * The count+1 entries of the current four-hour window, copied out of lineEntries by
     * aggregateEntries.
     */
    public ArrayList<Entry> hourEntries;
    /**
     * One stacked bar per day of the week or month; each entry's x value equals its index in this
     * list.
     */
    public ArrayList<BarEntry> barEntries;

    /**
     * 6 is the whole day, 7 to 12 are the windows 0:00-4:00 through 20:00-24:00, 13 is the week
     * and 14 the month; the window index is viewMode minus 7.
     */
    public int viewMode = 6;
    /**
     * Day being shown; the date picker sets it to midnight of the chosen day, and week and month
     * ranges end on it.
     */
    public Date selectedDate = new Date();

    /**
     * Range of the current view; zero means no reading, and either being zero makes
     * updateRangeText show "-/-".
     */
    public int maxHeart;
    public int minHeart;

    /**
     * X of the selected bar, turned into that bar's date by updateRangeText.
     */
    public int selectedBarIndex;


    /**
     * The arrows are visible only for modes 7 to 12, and updateArrowButtons hides left at 7 and
     * right at 12, so these steps keep viewMode inside the window range.
     */
    @OnClick({R.id.heart_left_iv, R.id.heart_right_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.heart_left_iv:
                // 向最早日期
                viewMode--;
                break;
            case R.id.heart_right_iv:
                // 向最新日期
                viewMode++;
                break;
        }
        // For today the stored data is read again; for another day the samples already fetched are
        // rebuilt without a new query, and aggregateEntries picks the new window from them.
        if (DateUtil.isToday(selectedDate)) {
            loadDayData();
        } else {
            updateLineChart(heartItems);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_heart;
    }

    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        getTitleView().setText(R.string.heart_title);
        heartItems = new ArrayList<>();
        lineEntries = new ArrayList<>();
        hourEntries = new ArrayList<>();
        barEntries = new ArrayList<>();
        // 折线图
        chart.getDescription().setEnabled(false);

        chart.setPinchZoom(false);
        chart.setDrawGridBackground(false);

        // Granularity 1 keeps the axis on whole slot positions, and setLabelCount with true forces
        // exactly five evenly spaced labels.
        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGranularity(1f);
        xAxis.setLabelCount(5, true);
        xAxis.setTextColor(getResources().getColor(R.color.textDefaultColor));

        MarkerView mv = new ChartMarkerView(this, R.layout.custom_marker_view);
        mv.setChartView(chart); // For bounds control
        chart.setMarker(mv); // Set the marker to the chart

        // 左侧Y轴
        chart.getAxisLeft().setTextColor(getResources().getColor(R.color.textDefaultColor));
        // Both axes are fixed at 0 to MAX_Y so every window and every day is drawn on the same
        // scale.
        chart.getAxisLeft().setAxisMinimum(0f);
        chart.getAxisLeft().setAxisMaximum(MAX_Y);
        chart.getAxisLeft().setEnabled(true);
        chart.getAxisLeft().setDrawGridLines(true);
        // 右侧Y轴
        chart.getAxisRight().setTextColor(getResources().getColor(R.color.textDefaultColor));
        chart.getAxisRight().setAxisMinimum(0f);
        chart.getAxisRight().setAxisMaximum(MAX_Y);
        chart.getAxisRight().setEnabled(true);
        chart.getAxisRight().setDrawGridLines(true);

        chart.getLegend().setEnabled(false);

        // Zoom is off; moving through the day is done with the arrow buttons and viewMode instead.
        chart.setScaleEnabled(false);
        chart.setDoubleTapToZoomEnabled(false);


        // 条形图
        barChart.getDescription().setEnabled(false);

        barChart.setPinchZoom(false);
        barChart.setDrawGridBackground(false);
        barChart.setDrawBarShadow(false);

        barChart.setDrawValueAboveBar(true);

        XAxis xAxis2 = barChart.getXAxis();
        xAxis2.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis2.setDrawGridLines(false);
        xAxis2.setTextColor(getResources().getColor(R.color.textDefaultColor));

        // 左侧Y轴
        barChart.getAxisLeft().setAxisMinimum(0f);
        barChart.getAxisLeft().setEnabled(true);
        barChart.getAxisLeft().setDrawGridLines(false);
        barChart.getAxisLeft().setTextColor(getResources().getColor(R.color.textDefaultColor));

        barChart.getAxisRight().setTextColor(getResources().getColor(R.color.textDefaultColor));
        barChart.getAxisRight().setAxisMinimum(0f);
        barChart.getAxisRight().setEnabled(true);
        barChart.getAxisRight().setDrawGridLines(false);

        barChart.getLegend().setEnabled(false);

        barChart.setScaleEnabled(false);
        barChart.setDoubleTapToZoomEnabled(false);
        barChart.setTouchEnabled(true);

        // An empty day and zero bars are drawn first so each chart already holds a styled dataset,
        // which later updates refill instead of creating a new one.
        updateLineChart(heartItems);
        updateBarChart();

        // viewMode is still 6 here, so this first load shows the whole of today.
        loadDayData();

        // The last reading and its date are read as stored; the block is shown only when both
        // exist and the value is above zero.
        int latest = PreferenceStore.getInstance("sport_watch").getInt("latest_heart", 0);
        String dateString = PreferenceStore.getInstance("sport_watch").getString("latest_heart_date");
        if (latest > 0 && !TextUtils.isEmpty(dateString)) {
            // 显示
            latestHeartValueLayout.setVisibility(View.VISIBLE);
            latestHeartTimeTv.setText(getString(R.string.latest_heart_time, dateString));
            latestHeartValueTv.setText(latest + "");
        } else {
            // 隐藏
            latestHeartTimeTv.setText(R.string.latest_heart_time_empty);
            latestHeartValueLayout.setVisibility(View.INVISIBLE);
        }
        // When this changes the selected tab, the listener set up in initViews sets viewMode and
        // loads data for that tab.
        heartTabLayout.getTabAt(1).select();
    }

    /**
     * Reads today's heart data from preferences. Stored values are used only when the stored query
     * timestamp falls on today; then 288-slot detail data takes priority over the sample list, and
     * with neither the day is drawn as zeros.
     */
    public final void loadDayData() {
        showLoadingDialog(false);
        heartItems.clear();
        long lastQueryDailyDataDate = PreferenceStore.getInstance("sport_watch_data").sp.getLong("query_history_timestamp", 0L);
        // A zero or missing timestamp, or one from an earlier day, means the stored values do not
        // belong to today, so an empty day is drawn.
        if (lastQueryDailyDataDate <= 0 || !DateUtil.isToday(new Date(lastQueryDailyDataDate))) {
            // today data not sync
            updateLineChart(heartItems);
        } else {
            String detailData = PreferenceStore.getInstance("sport_watch_data").getString("today_heart_detail_data");
            if (!TextUtils.isEmpty(detailData)) {
                // 有详细数据
                Type type = new TypeToken<int[]>() {
                }.getType();
                int[] details = (int[]) GsonUtils.fromJson(detailData, type);
                minHeart = 0;
                maxHeart = 0;
                lineEntries.clear();
                // 设置X轴刻度时间
                chart.getXAxis().setValueFormatter(new TimeAxisFormatter(viewMode, 12));
                // A null or empty array still gives 288 zero slots, so the window indexes used by
                // aggregateEntries stay in range.
                if (details == null || details.length == 0) {
                    // 生成空数据
                    for (int i = 0; i < 288; i++) {
                        // 空数据
                        lineEntries.add(new Entry(i, 0));
                    }
                } else {
                    // Each value becomes one slot with x equal to its index. Zeros count as no
                    // reading, so the minimum starts from the first non-zero value while the
                    // maximum takes every value; for 0, 72, 65, 90 this gives a minimum of 65 and
                    // a maximum of 90.
                    int index = 0;
                    for (int detail : details) {
                        lineEntries.add(new Entry(index++, detail));
                        if (detail != 0) {
                            if (minHeart == 0) {
                                minHeart = detail;
                            }
                            if (detail < minHeart) {
                                minHeart = detail;
                            }
                        }
                        if (detail > maxHeart) {
                            maxHeart = detail;
                        }
                    }
                }
                // Closing entry for the last window: aggregateEntries(48) reads count+1 entries,
                // so viewMode 12 starts at 5 * 48 = 240 and reads up to index 288. 288 slots split
                // into six windows of 48. In viewMode 6 the range found above is kept as it is.
                lineEntries.add(new Entry(288, 0));
                aggregateEntries(48);
            } else {
                String raw = PreferenceStore.getInstance("sport_watch_data").getString("today_heart_data");
                if (!TextUtils.isEmpty(raw)) {
                    Type type = new TypeToken<List<HrSample>>() {
                    }.getType();
                    // The stored list is read as HrSample objects and replaces heartItems;
                    // updateLineChart draws zeros when the result is null or empty.
                    heartItems = (List<HrSample>) GsonUtils.fromJson(raw, type);
                }
                updateLineChart(heartItems);
            }
        }
        hideLoadingDialog();
    }

    /**
     * Puts the line data on the chart and refreshes the arrows and range text. For viewMode 6 the
     * whole of lineEntries is shown and minHeart and maxHeart stay as the caller set them. For 7
     * to 12 the count+1 entries starting at (viewMode - 7) * count are copied into hourEntries and
     * the range is recomputed from them; with count 8 and viewMode 9 that is entries 16 to 24,
     * 8:00 to 12:00 in half-hour slots.
     */
    public final void aggregateEntries(int count) {
        if (viewMode != 6) {
            hourEntries.clear();
            int start = (viewMode - 7) * count;
            boolean first = true;
            minHeart = maxHeart = 0;
            // The bound is inclusive, so the window also takes the first slot of the next window
            // and the line reaches the window's end; this is why callers append an entry at x
            // equal to the slot count.
            for (int i = 0; i <= count; i++) {
                Entry entry = lineEntries.get(start + i);
                int scaling = (int) entry.getY();
                // Zero means no reading, so it is kept out of the minimum, which is seeded from
                // the first non-zero value in the window.
                if (scaling != 0) {
                    if (first) {
                        first = false;
                        minHeart = scaling;
                    }
                    if (scaling < minHeart) {
                        minHeart = scaling;
                    }
                }
                if (scaling > maxHeart) {
                    maxHeart = scaling;
                }
                hourEntries.add(entry);
            }
        }
        // 设置数据
        if (chart.getData() != null &&
                chart.getData().getDataSetCount() > 0) {
            lineDataSet = (LineDataSet) chart.getData().getDataSetByIndex(0);
            lineDataSet.setValues(viewMode == 6 ? lineEntries : hourEntries);
            // The data recomputes its bounds and the chart its axes; without both notifications
            // the chart keeps the previous values.
            chart.getData().notifyDataChanged();
            chart.notifyDataSetChanged();
        } else {
            // create a dataset and give it a type
            lineDataSet = new LineDataSet(viewMode == 6 ? lineEntries : hourEntries, "DataSet");
            lineDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
            lineDataSet.setColor(getResources().getColor(R.color.heartLineColor));
            lineDataSet.setDrawCircles(false);
            lineDataSet.setLineWidth(1f);
            lineDataSet.setCircleRadius(3f);
            lineDataSet.setFillAlpha(255);
            lineDataSet.setDrawFilled(true);
            lineDataSet.setFillColor(getResources().getColor(R.color.bgColor));
            lineDataSet.setDrawCircleHole(false);
            lineDataSet.setHighLightColor(getResources().getColor(R.color.hrHighLightColor));
            // The fill runs from the line up to the left axis maximum, MAX_Y, so the area above
            // the line is painted in bgColor, not the area below it.
            lineDataSet.setFillFormatter((dataSet, dataProvider) -> chart.getAxisLeft().getAxisMaximum());

            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(lineDataSet); // add the data sets
            // create a data object with the data sets
            LineData data = new LineData(dataSets);
            data.setDrawValues(false);
            // set data
            chart.setData(data);
        }
        chart.invalidate();
        updateArrowButtons();
        updateRangeText();
        // Closes the loading dialog opened by loadDayData or queryDayHeart, since each line-chart
        // path ends here.
        hideLoadingDialog();
    }

    /**
     * Called when today is chosen from a tab or the picker; loadDayData repeats the dialog and the
     * clearing, so the result is the same as calling it directly.
     */
    public final void reloadDayData() {
        showLoadingDialog(false);
        heartItems.clear();

        loadDayData();
    }


    /**
     * Fetches the selected day's samples from the server and turns them into HrSample values for
     * updateLineChart. Without a network connection it closes the dialog a caller may have opened
     * and leaves the chart as it was.
     */
    public final void queryDayHeart() {
        if (!NetworkUtil.isConnected()) {
            ToastUtils.showShort(R.string.network_error);
            hideLoadingDialog();
            return;
        }
        showLoadingDialog(false);
        heartItems.clear();
        QueryHrInfoTask hrInfoTask = new QueryHrInfoTask();
        // The range runs from selectedDate to one day later; with a picker date at midnight this
        // covers the whole chosen day.
        hrInfoTask
                .setToken(PreferenceStore.getInstance("sport_watch").getString("token"))
                .setUserID(PreferenceStore.getInstance("sport_watch").getString("user_id"))
                .setStartDateTime(DateUtil.formatDate(selectedDate, "yyyy-MM-dd HH:mm:ss"))
                .setEndDateTime(DateUtil.formatDate(DateUtil.addDays(selectedDate, 1), "yyyy-MM-dd HH:mm:ss"))
                .setCallback((task, result) -> {
                    // The task is released first, and the result is then handled through
                    // runOnUiThread because it changes views and shared fields.
                    task.free();
                    runOnUiThread(() -> {

                        // On a failed or empty result heartItems stays empty and a day of zeros is
                        // drawn.
                        if (result != null && result.getStatus() == 200 && result.getResult().size() > 0) {
                            List<HrInfo> infoList = result.getResult();
                            // Sorting by parsed time gives the order that updateLineChart needs
                            // and places equal timestamps next to each other, so comparing with
                            // the previous timestamp removes every duplicate.
                            Collections.sort(infoList, (o1, o2) -> {
                                Date d1 = DateUtil.parseDate(o1.dateTime, "yyyy-MM-dd HH:mm:ss");
                                Date d2 = DateUtil.parseDate(o2.dateTime, "yyyy-MM-dd HH:mm:ss");
                                return Long.compare(d1.getTime(), d2.getTime());
                            });
                            String lastTime = "";
                            for (HrInfo info : infoList) {// 这里要转换后给折线图
                                // 跳过时间重复的数据
                                if (TextUtils.equals(lastTime, info.dateTime)) {
                                    continue;
                                }
                                lastTime = info.dateTime;
                                Calendar calendar = Calendar.getInstance();
                                calendar.setTime(DateUtil.parseDate(info.dateTime, "yyyy-MM-dd HH:mm:ss"));
                                HrSample sleepItem = new HrSample();
                                // Only the time of day is kept, because the query covers a single
                                // day.
                                sleepItem.hour = calendar.get(Calendar.HOUR_OF_DAY);
                                sleepItem.minute = calendar.get(Calendar.MINUTE);
                                sleepItem.second = calendar.get(Calendar.SECOND);
                                sleepItem.hr = info.getHr();
                                heartItems.add(sleepItem);
                            }
                        }
                        // 图表应刷新
                        updateLineChart(heartItems);
                        hideLoadingDialog();
                    });
                }).start(App.threadPool);
    }

    /**
     * Fetches the daily minimum and maximum heart rate between two dates and lays them out as one
     * stacked bar per day. Callers pass selectedDate as end and a start 6 or 29 days earlier for
     * the week and month views.
     */
    public final void queryHeartRange(Date start, Date end) {
        if (!NetworkUtil.isConnected()) {
            ToastUtils.showShort(R.string.network_error);
            hideLoadingDialog();
            return;
        }
        showLoadingDialog(false);
        // Bar zero becomes the selected bar again, matching the default highlight set in
        // updateBarChart.
        selectedBarIndex = 0;
        barEntries.clear();
        QueryMinMaxHrListTask minMaxHrListTask = new QueryMinMaxHrListTask();
        minMaxHrListTask
                .setToken(PreferenceStore.getInstance("sport_watch").getString("token"))
                .setUserID(PreferenceStore.getInstance("sport_watch").getString("user_id"))
                .setStartDateTime(DateUtil.formatDate(start, "yyyy-MM-dd"))
                .setEndDateTime(DateUtil.formatDate(end, "yyyy-MM-dd"))
                .setCallback((task, result) -> {
                    task.free();
                    runOnUiThread(() -> {

                        if (result != null && result.status == 200 && !result.result.isEmpty()) {
                            List<QueryMinMaxHrListTask.MinMaxHrItem> infoList = result.result;
                            // Zero bars are laid down first, so days without data keep an empty
                            // bar and each item can replace its slot by index.
                            initBarEntries();
                            for (QueryMinMaxHrListTask.MinMaxHrItem info : infoList) {
                                // 当前数据应该放在哪里
                                Date itemDate = DateUtil.parseDate(info.dateTime, "yyyy-MM-dd");
                                int daysBetween = DateUtil.daysBetween(itemDate, end);
                                // A day gap of zero to end lands on the last bar and larger gaps
                                // move toward bar zero; for a 7-day period, gap 0 gives index 6
                                // and gap 6 gives index 0.
                                int index = AppUtils.getPeriodDays(viewMode) - daysBetween - 1;
                                barEntries.remove(index);
                                // The bottom stack segment is hrMin and the top segment is the
                                // difference, so the bar ends at hrMax; with a min of 58 and a max
                                // of 120 the segments are 58 and 62.
                                barEntries.add(index, new BarEntry(index, new float[]{info.hrMin, info.hrMax - info.hrMin}));
                            }
                        }
                        // 图表应刷新
                        updateBarChart();
                        hideLoadingDialog();
                    });
                }).start(App.threadPool);

    }


    /**
     * Shows minHeart-maxHeart with the time it covers, or "-/-" when either is zero. Modes 6 to 12
     * show the selected date with a fixed window text, while week and month have no window text
     * and show the date of the selected bar instead.
     */
    public final void updateRangeText() {
        if (minHeart > 0 && maxHeart > 0) {
            curHeartRangeTv.setText(minHeart + "-" + maxHeart);
            curHeartTimeTv.setVisibility(View.VISIBLE);
            String timeRange = "";
            switch (viewMode) {
                case 6:
                    timeRange = "0:00-24:00";
                    break;
                case 7:
                    timeRange = "0:00-4:00";
                    break;
                case 8:
                    timeRange = "4:00-8:00";
                    break;
                case 9:
                    timeRange = "8:00-12:00";
                    break;
                case 10:
                    timeRange = "12:00-16:00";
                    break;
                case 11:
                    timeRange = "16:00-20:00";
                    break;
                case 12:
                    timeRange = "20:00-24:00";
                    break;
            }
            if (!TextUtils.isEmpty(timeRange)) {
                curHeartTimeTv.setText(DateUtil.formatDate(selectedDate, "yyyy-MM-dd") + " " + timeRange);
            } else {
                // 选中柱对应的日期
                int daysFromWeekBegin = AppUtils.getPeriodDays(viewMode) - selectedBarIndex - 1;
                Date start = DateUtil.minusDays(selectedDate, daysFromWeekBegin);
                curHeartTimeTv.setText(DateUtil.formatDate(start, "yyyy-MM-dd"));
            }
        } else {
            curHeartRangeTv.setText("-/-");
            curHeartTimeTv.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Arrows show only for the four-hour windows: left is hidden on the first window (7) and right
     * on the last (12), so onViewClicked cannot move viewMode outside 7 to 12.
     */
    public final void updateArrowButtons() {
        switch (viewMode) {
            case 6:
            case 13:
            case 14:
                heartLeftIv.setVisibility(View.INVISIBLE);
                heartRightIv.setVisibility(View.INVISIBLE);
                break;
            case 7:
                heartLeftIv.setVisibility(View.INVISIBLE);
                heartRightIv.setVisibility(View.VISIBLE);
                break;
            case 8:
            case 9:
            case 10:
            case 11:
                heartLeftIv.setVisibility(View.VISIBLE);
                heartRightIv.setVisibility(View.VISIBLE);
                break;
            case 12:
                heartLeftIv.setVisibility(View.VISIBLE);
                heartRightIv.setVisibility(View.INVISIBLE);
                break;
        }
    }

    @Override
    public void initViews() {
        // Each tab sets viewMode before loading, because the loaders and axis formatters read it.
        // The hour tab always starts on the first window, 0:00-4:00.
        heartTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // tabLayout重新选择当前TAB不会收到此事件
                if (TextUtils.equals(tab.getText(), getString(R.string.hour))) {
                    viewMode = 7;
                    // Today is read from stored data; every other day is queried from the server.
                    if (!DateUtil.isToday(selectedDate)) {
                        // 历史日期调用后台查询数据
                        queryDayHeart();
                    } else {
                        reloadDayData();
                    }
                    chart.setVisibility(View.VISIBLE);
                    barChart.setVisibility(View.INVISIBLE);
                } else if (TextUtils.equals(tab.getText(), getString(R.string.day))) {
                    viewMode = 6;
                    if (!DateUtil.isToday(selectedDate)) {
                        // 历史日期调用后台查询数据
                        queryDayHeart();
                    } else {
                        reloadDayData();
                    }
                    chart.setVisibility(View.VISIBLE);
                    barChart.setVisibility(View.INVISIBLE);
                } else if (TextUtils.equals(tab.getText(), getString(R.string.week))) {
                    viewMode = 13;
                    chart.setVisibility(View.INVISIBLE);
                    barChart.setVisibility(View.VISIBLE);
                    // The week range is 7 days ending on selectedDate, 6 days back plus the day
                    // itself; the month tab uses 29 days back for 30 days.
                    queryHeartRange(DateUtil.minusDays(selectedDate, 6), selectedDate);
                } else if (TextUtils.equals(tab.getText(), getString(R.string.month))) {
                    viewMode = 14;
                    chart.setVisibility(View.INVISIBLE);
                    barChart.setVisibility(View.VISIBLE);
                    queryHeartRange(DateUtil.minusDays(selectedDate, 29), selectedDate);
                }

                // Line-chart tabs also refresh the arrows through aggregateEntries, but the bar
                // tabs depend on this call alone to hide them.
                updateArrowButtons();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        barChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                // For a stacked BarEntry getY returns the sum of its segments, which is hrMax, and
                // the first segment is hrMin; a zero bar gives 0 and 0, so the range text shows
                // "-/-".
                maxHeart = 0;
                minHeart = 0;
                BarEntry entry = (BarEntry) e;
                float[] yVals = entry.getYVals();
                if (yVals.length > 0) {
                    maxHeart = (int) e.getY();
                    minHeart = (int) yVals[0];
                }
                // x equals the bar's index in barEntries, which updateRangeText turns into a date.
                selectedBarIndex = (int) entry.getX();
                updateRangeText();
            }

            @Override
            public void onNothingSelected() {

            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.toolbar_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.action_data:
                // Theme 0 lets the dialog use its default theme; dark mode selects the material
                // alert dialog theme instead.
                int theme = 0;
                if (AppUtils.isDarkMode(this)) {
                    theme = android.R.style.Theme_Material_Dialog_Alert;
                }
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(selectedDate);
                DatePickerDialog dialog = new DatePickerDialog(this, theme, (view, year, month, dayOfMonth) -> {
                    Calendar calendarNew = Calendar.getInstance();
                    // The time is set to 0:00:00, so a day query starts at the beginning of the
                    // chosen day; this call does not reset milliseconds.
                    calendarNew.set(year, month, dayOfMonth, 0, 0, 0);
                    selectedDate = calendarNew.getTime();
                    showLoadingDialog(false);
                    // 根据当前时间单位控制返回不同日期数据
                    switch (viewMode) {
                        case 6:
                        case 7:
                        case 8:
                        case 9:
                        case 10:
                        case 11:
                        case 12:
                            if (DateUtil.isToday(selectedDate)) {
                                reloadDayData();
                            } else {
                                // 历史日期调用后台查询数据
                                queryDayHeart();
                            }
                            break;
                        case 13:
                            queryHeartRange(DateUtil.minusDays(selectedDate, 6), selectedDate);
                            break;
                        case 14:
                            queryHeartRange(DateUtil.minusDays(selectedDate, 29), selectedDate);
                            break;
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                // Dates after today cannot be picked; the same calendar is then reused to set the
                // earliest date that can be picked.
                dialog.getDatePicker().setMaxDate(new Date().getTime());
                calendar.set(2000, 0, 1);
                dialog.getDatePicker().setMinDate(calendar.getTime().getTime());
                dialog.show();
                return true;
            case R.id.action_share:
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Empties the shared sample list when the activity is destroyed.
        heartItems.clear();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Draws barEntries and first puts in zero bars for the whole period when the list is empty.
     * The axis formatter is rebuilt on each call because it depends on viewMode and selectedDate.
     * An existing dataset is refilled and its bar width updated, because week and month share one
     * chart.
     */
    public final void updateBarChart() {
        if (barEntries == null) {
            barEntries = new ArrayList<>();
        }
        if (barEntries.size() == 0) {
            initBarEntries();
        }
        barChart.getXAxis().setValueFormatter(new TimeAxisFormatter(viewMode, selectedDate));
        if (barChart.getData() != null &&
                barChart.getData().getDataSetCount() > 0) {
            BarDataSet set = (BarDataSet) barChart.getData().getDataSetByIndex(0);
            set.setValues(barEntries);
            barChart.getData().setBarWidth(AppUtils.getStrideFactor(viewMode));
            barChart.getData().notifyDataChanged();
            barChart.notifyDataSetChanged();
        } else {
            // create a dataset and give it a type
            BarDataSet set = new BarDataSet(barEntries, "");
            set.setDrawIcons(false);
            // Stacked segments take colours in order: the bottom segment (0 to hrMin) gets bgColor
            // and the top (hrMin to hrMax) gets heartLineColor, so only the span from minimum to
            // maximum stands out.
            set.setColors(new int[]{getResources().getColor(R.color.bgColor), getResources().getColor(R.color.heartLineColor)});

            set.setDrawValues(false);
            set.setHighLightAlpha(50);

            ArrayList<IBarDataSet> dataSets = new ArrayList<>();
            dataSets.add(set); // add the data sets

            // create a data object with the data sets
            BarData data = new BarData(dataSets);
            data.setValueTextSize(10f);
            data.setValueTextColor(getResources().getColor(R.color.foregroundColor));
            // set data
            data.setBarWidth(AppUtils.getStrideFactor(viewMode));
            barChart.setData(data);
        }
        // 默认最早日期
        barChart.highlightValue(0f, 0);
        // Fitting the bars widens the x axis by half a bar at each end, so the first and last bars
        // are drawn in full.
        barChart.setFitBars(true);

        barChart.invalidate();
    }

    /**
     * Turns samples into 48 half-hour slots plus a closing zero entry at x 48, then calls
     * aggregateEntries(8), so each four-hour window spans 8 slots. The day's minimum and maximum
     * are computed here only in viewMode 6; for the window modes aggregateEntries recomputes them
     * from the window.
     */
    public final void updateLineChart(List<HrSample> heartItems) {
        minHeart = 0;
        maxHeart = 0;

        lineEntries.clear();
        // 设置X轴刻度时间
        chart.getXAxis().setValueFormatter(new TimeAxisFormatter(viewMode));
        // No samples give 48 zero slots.
        if (heartItems == null || heartItems.size() == 0) {
            // 生成空数据
            for (int i = 0; i < 48; i++) {
                // 空数据
                lineEntries.add(new Entry(i, 0));
            }
        } else {
            // 有数据先添加空数据，每半小时一个数据，找到近似的时间
            HrSample first = heartItems.get(0);
            // The slot is minutes since midnight divided by 30 with integer division; a first
            // sample at 1:15 gives 75 / 30 = 2, so slots 0 and 1 are zeros.
            int offset = (first.hour * 60 + first.minute) / 30;
            if (offset > 0) {
                // 起始偏移处添加空数据
                for (int i = 0; i < offset; i++) {
                    lineEntries.add(new Entry(i, 0));
                }
            }
            int lastIndex = offset;

            boolean first2 = true;
            for (int i = 0; i < heartItems.size(); i++) {
                HrSample item = heartItems.get(i);
                // The day range counts every sample, including ones later left off the chart
                // because they share a slot.
                if (viewMode == 6) {
                    int scaling = item.hr;
                    if (scaling != 0) {
                        if (first2) {
                            first2 = false;
                            minHeart = scaling;
                        }
                        if (scaling < minHeart) {
                            minHeart = scaling;
                        }
                    }
                    if (scaling > maxHeart) {
                        maxHeart = scaling;
                    }
                }

                // Samples must come in time order, because one whose slot is not later than the last
                // placed slot is dropped. Skipped slots are filled with zeros, so each entry's x
                // value always equals its position in the list, which aggregateEntries relies on.
                int nemo = (item.hour * 60 + item.minute) / 30;
                // Only the first sample of each half hour is kept. After 1:15 and 1:45 fill slots
                // 2 and 3, offset is 4, so a sample at 1:50 (slot 3) is dropped, and one at 3:10
                // (slot 6) adds zeros at 4 and 5 before its value at 6.
                if (nemo >= offset) {
                    // 中间缺失的半小时补空数据
                    while (offset < nemo) {
                        lineEntries.add(new Entry(offset, 0));
                        offset++;
                    }
                    lineEntries.add(new Entry(offset, item.hr));
                    offset++;
                    lastIndex = nemo;
                }
            }
            // Trailing zeros complete the day to 48 slots.
            if (offset < 48) {
                for (int j = offset; j < 48; j++) {
                    lineEntries.add(new Entry(j, 0));
                }
            }
        }
        // Closing entry for the last window, which reads up to index 5 * 8 + 8 = 48.
        lineEntries.add(new Entry(48, 0));
        aggregateEntries(8);
    }

    /**
     * Appends one zero bar per day of the period with x equal to its index; it does not clear the
     * list first, so it relies on barEntries being empty.
     */
    public final void initBarEntries() {
        int count = AppUtils.getPeriodDays(viewMode);
        for (int i = 0; i < count; i++) {
            barEntries.add(new BarEntry(i, new float[]{0, 0}));
        }
    }
}
