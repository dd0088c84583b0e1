/*
 * Shows one metric (steps, calories or distance, chosen by the intent_type extra) for a day, a
 * trailing week or a trailing month, as a bar chart with a matching list of records and three
 * totals. Each load fills barEntries, stepInfos and the total fields, then refreshChart and
 * refreshSummary push them to the chart, the adapter and the text views. Today's day view is built
 * from running hourly counts stored on the device; any other day, and every week or month view, is
 * fetched remotely and mapped into slots by processHourlyData or processDailyData. Tab changes and
 * date picks go through reload, which clears state first, and a load serial makes sure only the
 * newest remote answer is applied. List rows and chart bars are linked by counting nonzero bars
 * from the right.
 */
package com.rendavio.carwatch.ui.activity.daily;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.rendavio.carwatch.App;
import com.rendavio.carwatch.R;
import com.rendavio.carwatch.ui.adapter.DailyItemAdapter;
import com.rendavio.network.health.step.QueryStepInfoTask;
import com.rendavio.network.health.step.StepInfo;
import com.rendavio.network.user.QueryUserBaseInfoTask;
import com.blankj.utilcode.util.ToastUtils;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.google.android.material.tabs.TabLayout;

import androidx.recyclerview.widget.DividerItemDecoration;
import app.util.DateUtil;

import app.ui.misc.AppUtils;
import app.ui.misc.NetworkUtil;
import app.ui.misc.TimeAxisFormatter;
import app.ui.base.BaseActivity;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import app.packet.SpecialDateStepData;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DailyActivity extends BaseActivity {

    //1:步数 3:热量 4:距离
    public int intentType = 1;
    //1:日 13:周 14:月
    public int periodType = 1;

    public @BindView(R.id.daily_tab_layout)
    TabLayout tabLayout;
    public @BindView(R.id.daily_chart)
    BarChart chart;
    public @BindView(R.id.daily_rv)
    RecyclerView dailyRecyclerView;
    public @BindView(R.id.daily_list_title_layout)
    LinearLayout dailyListTitleLayout;
    public @BindView(R.id.total_step_tv)
    TextView totalStepTv;
    public @BindView(R.id.total_calories_tv)
    TextView totalCaloriesTv;
    public @BindView(R.id.total_distance_tv)
    TextView totalDistanceTv;

    /**
     * End of the shown range: the day itself in day mode, or the last day of the week or month
     * window. Starts as now and is replaced by the date picker.
     */
    public Date selectedDate;

    public DailyItemAdapter adapter;

    /**
     * One entry per chart slot, with x equal to its list index. Load code replaces entries in
     * place so the indexes stay aligned, and the tap and highlight mapping depends on that.
     */
    public ArrayList<BarEntry> barEntries = new ArrayList<>();
    /**
     * Rows shown by the adapter. loadRemoteData swaps in the result list, and refreshSummary then
     * hands that new list to the adapter.
     */
    public List<StepInfo> stepInfos = new ArrayList<>();
    public long totalSteps = 0;
    public float totalCalories = 0;
    public float totalDistance = 0;

    /**
     * Fallbacks for the distance and calorie formulas when there is no user profile or the profile
     * value is not positive.
     */
    public int userWeight = 65;
    public int userHeight = 175;

    /**
     * Raised on every load, so only the newest remote result is applied.
     */
    private int loadSerial = 0;


    @Override
    public int getLayoutId() {
        return R.layout.activity_daily;
    }

    @Override
    public void initData(Bundle savedInstanceStat) {
        intentType = getIntent().getIntExtra("intent_type", 1);

        selectedDate = new Date();

        QueryUserBaseInfoTask.ResultEntity.UserBaseInfo user = App.instance.userInfo;
        if (user != null) {
            if (user.getWeight() > 0) {
                userWeight = (int) App.instance.userInfo.getWeight();
            }
            if (App.instance.userInfo.getHeight() > 0) {
                userHeight = (int) App.instance.userInfo.getHeight();
            }
        }

        String title = "";
        switch (intentType) {
            case 1:
                title = getResources().getString(R.string.step);
                break;
            case 3:
                title = getResources().getString(R.string.daily_heat);
                break;
            case 4:
                title = getResources().getString(R.string.daily_distance);
                break;
            default:
        }
        getTitleView().setText(title);

        //图表配置
        chart.getDescription().setEnabled(false);
        chart.setPinchZoom(false);
        chart.setDrawGridBackground(false);
        chart.setDrawBarShadow(false);
        chart.setDrawValueAboveBar(true);

        //X轴样式
        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setTextColor(getResources().getColor(R.color.textDefaultColor));


        //Y轴
        chart.getAxisLeft().setEnabled(false);
        chart.getAxisLeft().setTextColor(getResources().getColor(R.color.textDefaultColor));
        chart.getAxisRight().setTextColor(getResources().getColor(R.color.textDefaultColor));
        //数字从零开始
        chart.getAxisRight().setAxisMinimum(0f);
        chart.getAxisRight().setEnabled(true);
        chart.getAxisRight().setDrawGridLines(true);


        Legend legend = chart.getLegend();
        legend.setEnabled(false);

        // Scaling and double-tap zoom are off, but touch stays on so that tapping a bar still
        // reaches the value-selected listener.
        chart.setScaleEnabled(false);
        chart.setDoubleTapToZoomEnabled(false);
        chart.setTouchEnabled(true);

        refreshChart();

        adapter = new DailyItemAdapter(stepInfos);
        dailyRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        dailyRecyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        dailyRecyclerView.setAdapter(adapter);

        // Must come after the adapter is created, because refreshSummary writes the list and the
        // selection into it.
        refreshSummary();

        // selectedDate is today at this point, so the first day view comes from the locally stored
        // counts, not the network.
        loadLocalData();
    }

    /**
     * Resets all loaded state and draws empty slots, then picks a source. Day mode reads local
     * data only for today. Week asks for selectedDate minus 6 days through selectedDate (seven
     * days inclusive), and month asks for minus 29 days (thirty days inclusive). The remote path
     * depends on the zero slots refreshChart has just rebuilt, because the processing methods
     * replace existing entries instead of adding new ones.
     */
    public final void reload() {
        barEntries.clear();
        stepInfos.clear();
        totalSteps = 0;
        totalCalories = 0;
        totalDistance = 0;
        refreshChart();
        refreshSummary();

        switch (periodType) {
            case 1: //日
                if (DateUtil.isToday(selectedDate)) {
                    loadLocalData();
                } else {
                    loadRemoteData(selectedDate, selectedDate);
                }
                break;
            case 13: //周
                loadRemoteData(DateUtil.minusDays(selectedDate, 6), selectedDate);
                break;
            case 14: //月
                loadRemoteData(DateUtil.minusDays(selectedDate, 29), selectedDate);
                break;
            default:
                break;
        }
    }

    @Override
    public void initViews() {
        // Tab text is compared with localized strings, and a tab with any other text keeps the
        // previous periodType. selectedDate is kept, so week or month shows the window ending on
        // the chosen day.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (TextUtils.equals(tab.getText(), getString(R.string.week))) { //周
                    periodType = 13;
                } else if (TextUtils.equals(tab.getText(), getString(R.string.month))) { //月
                    periodType = 14;
                } else if (TextUtils.equals(tab.getText(), getString(R.string.day))) {  //日
                    periodType = 1;
                }

                barEntries.clear();
                stepInfos.clear();

                refreshChart();
                refreshSummary();
                reload();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                // Turns a tapped bar into a list position by counting nonzero bars from the right
                // end down to the tapped one, inclusive, minus one. With Y values [0, 5, 0, 3],
                // tapping x=1 counts slots 3 and 1 and gives 1, while tapping x=3 gives 0.
                int index = (int) e.getX();
                int totalItemCount = barEntries.size();
                int position = -1;
                for (int i = totalItemCount - 1; i >= index; i--) {
                    if (barEntries.get(i).getY() > 0) {
                        position++;
                    }
                }
                adapter.selectedPosition = position;
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onNothingSelected() {

            }
        });

        // Depends on the adapter created in initData. A row is matched to its bar through
        // highlightItem.
        adapter.onItemClickListener = (v, p) -> {
            // Ignores rows beyond the last chart slot.
            if (barEntries.isEmpty() || barEntries.size() <= p) {
                return;
            }

            highlightItem(p);
            adapter.notifyDataSetChanged();
        };
    }

    @Override
    public void handleMessage(Message msg) {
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
                // A theme id of 0 lets the dialog use the activity's default theme; dark mode gets
                // the material alert dialog theme.
                int themeResId = AppUtils.isDarkMode(this) ? android.R.style.Theme_Material_Dialog_Alert : 0;
                Calendar cal = Calendar.getInstance();
                cal.setTime(selectedDate);
                DatePickerDialog dlg = new DatePickerDialog(this, themeResId, (view, year, month, dayOfMonth) -> {
                    Calendar c = Calendar.getInstance();
                    // Only the date fields are set, so the picked day keeps the current time of
                    // day.
                    c.set(year, month, dayOfMonth);
                    selectedDate = c.getTime();
                    reload();
                }, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DATE));

                //设置日期范围
                cal.setTime(new Date());
                dlg.getDatePicker().setMaxDate(cal.getTime().getTime());
                cal.set(2000, 0, 1);
                dlg.getDatePicker().setMinDate(cal.getTime().getTime());

                dlg.show();
                return true;
            case R.id.action_share:
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Rebuilds today's hourly view from the JSON stored under today_steps, whose dataList holds a
     * running step total per hour index. Bumping loadSerial first makes any remote answer still in
     * flight be dropped. If nothing is stored, or the data is from another day, the chart keeps
     * zero slots and the list stays empty.
     */
    public final void loadLocalData() {
        showLoadingDialog(false);
        loadSerial++;
        barEntries.clear();
        stepInfos.clear();
        totalSteps = 0;
        totalCalories = 0;
        totalDistance = 0;

        // Zero slots must exist before the loop, because each hour replaces the entry at its own
        // index.
        initEntries();

        String json = SPUtils.getInstance("sport_watch_data").getString("today_steps");
        if (!TextUtils.isEmpty(json)) {
            SpecialDateStepData bean = GsonUtils.fromJson(json, SpecialDateStepData.class);
            if (bean != null && bean.dataList != null && !bean.dataList.isEmpty()) {
                boolean isToday = DateUtil.isCurrentDay(bean.year, bean.month - 1, bean.day);
                if (isToday) {
                    long lastCount = 0;
                    long stepCount;
                    // Each hour's steps are the rise of the running total since the last counted
                    // hour. Hours with no rise are skipped and do not move lastCount. For [0, 120,
                    // 120, 300], hour 1 gives 120, hour 2 is skipped, hour 3 gives 180, and
                    // totalSteps ends at 300.
                    for (int i = 0; i < bean.dataList.size(); i++) {
                        stepCount = bean.dataList.get(i).step;
                        long stepDelta = stepCount - lastCount;
                        if (stepCount > 0 && stepDelta > 0) {
                            StepInfo info = new StepInfo();
                            info.setStepDate(formatHourLabel(i));
                            info.setStepCount("" + stepDelta);
                            // Formatted with Locale.US so the bar code below can parse the string
                            // back, which a decimal-comma locale would break. Calorie and distance
                            // bars therefore use the rounded three-decimal values.
                            info.setDistance(String.format(Locale.US, "%.3f", AppUtils.calcDistance(stepDelta, userHeight) / 1000f));
                            info.setCalories(String.format(Locale.US, "%.3f", AppUtils.calcCalories(stepDelta, userHeight, userWeight)));
                            stepInfos.add(info);

                            // Removing and then inserting at i keeps the list length and the slot
                            // order; hour i uses slot i directly.
                            barEntries.remove(i);
                            switch (intentType) {
                                case 1:
                                    barEntries.add(i, new BarEntry(i, stepDelta));
                                    break;
                                case 3:
                                    barEntries.add(i, new BarEntry(i, Float.parseFloat(info.getCalories())));
                                    break;
                                case 4:
                                    barEntries.add(i, new BarEntry(i, Float.parseFloat(info.getDistance())));
                                    break;
                                default:
                            }
                            lastCount = stepCount;
                        }
                    }
                    // Totals come from the final running count, not from a sum of the rounded
                    // per-hour values.
                    totalSteps = lastCount;
                    totalDistance = AppUtils.calcDistance(lastCount, userHeight) / 1000f;
                    totalCalories = AppUtils.calcCalories(totalSteps, userHeight, userWeight);
                }
            }
        }

        // Puts the newest hour first, so row 0 matches the rightmost nonzero bar in highlightItem.
        Collections.reverse(stepInfos);
        refreshChart();
        refreshSummary();
        hideLoadingDialog();
    }

    /**
     * When offline, nothing is loaded and no loading dialog is opened. Processing and the redraw
     * are posted to the UI thread.
     */
    public final void loadRemoteData(Date startDate, Date endDate) {
        if (!NetworkUtil.isConnected()) {
            ToastUtils.showShort(R.string.network_error);
            return;
        }
        showLoadingDialog(false);
        // Captured so the callback can tell whether a newer load has started since this request.
        final int serial = ++loadSerial;
        new QueryStepInfoTask()
                .setToken(SPUtils.getInstance("sport_watch").getString("token"))
                .setUserID(SPUtils.getInstance("sport_watch").getString("user_id"))
                .setStartDateTime(DateUtil.formatDate(startDate, "yyyy-MM-dd"))
                .setEndDateTime(DateUtil.formatDate(endDate, "yyyy-MM-dd"))
                .setHours(periodType == 1 ? "" : "24")
                .setCallback((task, result) -> {
                    task.free();
                    runOnUiThread(() -> {
                        // A later reload or loadLocalData has bumped loadSerial, so this stale
                        // answer is ignored and the dialog is left to the newer load.
                        if (serial != loadSerial) {
                            return;
                        }
                        try {
                            if (result != null && result.getStatus() == 200) {
                                // An empty or failed result leaves the zero slots and cleared
                                // totals that reload prepared.
                                if (result.getResult().size() > 0) {
                                    stepInfos = result.getResult();
                                    if (periodType == 1) {
                                        processHourlyData();
                                    } else {
                                        // endDate is the date this request was made for, not the
                                        // current selectedDate field.
                                        processDailyData(endDate);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            barEntries.clear();
                            stepInfos = new ArrayList<>();
                            totalSteps = 0;
                            totalCalories = 0;
                            totalDistance = 0;
                        }
                        refreshChart();
                        refreshSummary();
                        hideLoadingDialog();
                    });
                }).start(App.threadPool);
    }

    /**
     * Pushes barEntries into the chart, creating the data set on first use and updating it
     * afterwards. An empty list is refilled with zero slots for the current period.
     */
    public final void refreshChart() {
        if (barEntries.size() == 0) {
            initEntries();
        }

        // Day mode also appends a zero entry at x=24. Because its Y is 0, highlightItem and the
        // tap mapping skip it.
        if (periodType == 1) {
            barEntries.add(new BarEntry(24, 0));
        }

        // A new formatter is set each time, so axis labels follow the current period and
        // selectedDate.
        chart.getXAxis().setValueFormatter(new TimeAxisFormatter(periodType, selectedDate));

        if (chart.getData() != null && chart.getData().getDataSetCount() > 0) {
            BarDataSet set = (BarDataSet) chart.getData().getDataSetByIndex(0);
            set.setValues(barEntries);
            chart.getData().setBarWidth(AppUtils.getStrideFactor(periodType));
            chart.getData().notifyDataChanged();
            chart.notifyDataSetChanged();
        } else {
            BarDataSet set = new BarDataSet(barEntries, "");
            set.setDrawIcons(false);
            set.setColors(new int[]{
                    getResources().getColor(R.color.colorLightBlue),
            });
            set.setHighLightColor(getResources().getColor(R.color.colorBlue));
            set.setDrawValues(false);

            BarData data = new BarData(set);
            data.setValueTextSize(10f);
            data.setValueTextColor(getResources().getColor(R.color.foregroundColor));
            data.setBarWidth(AppUtils.getStrideFactor(periodType));
            chart.setData(data);
        }

        chart.setFitBars(true);
        chart.invalidate();
    }

    /**
     * Hands the current stepInfos to the adapter, which is needed because loadRemoteData may have
     * replaced the list object. Also resets the selection to the first row and its bar.
     */
    public final void refreshSummary() {
        totalStepTv.setText(String.valueOf(totalSteps));
        totalCaloriesTv.setText(String.format(Locale.getDefault(), "%.3f", totalCalories));
        totalDistanceTv.setText(String.format(Locale.getDefault(), "%.3f", totalDistance));

        // INVISIBLE keeps the header's space in the layout when there are no rows.
        dailyListTitleLayout.setVisibility(stepInfos.size() > 0 ? View.VISIBLE : View.INVISIBLE);
        adapter.stepInfos = stepInfos;
        adapter.selectedPosition = 0;
        adapter.notifyDataSetChanged();
        highlightItem(0);
    }

    /**
     * For 9 this gives 9:00-10:00; for 23 it gives 23:00-24:00.
     */
    public final String formatHourLabel(int startHour) {
        return startHour + ":" + "00" + "-" + (startHour + 1) + ":" + "00";
    }

    /**
     * Maps remote hourly records into chart slots and totals. lastHour starts at 24, so the first
     * record is never treated as a repeat. A record with the same hour as the one before it is
     * removed, and the index is stepped back so the next record is not skipped; only adjacent
     * repeats are caught.
     */
    public final void processHourlyData() {
        int lastHour = 24;

        for (int i = 0; i < stepInfos.size(); i++) {
            StepInfo info = stepInfos.get(i);
            int hour = Integer.parseInt(info.getHour());
            info.setStepDate(formatHourLabel(hour));

            if (hour == lastHour) {
                stepInfos.remove(i);
                i--;
                continue;
            }

            lastHour = hour;

            int stepCount = Integer.parseInt(info.stepCount);
            // Values are divided by 1000, rounded to three decimals in Locale.US and parsed back,
            // so rows, bars and totals all use the same rounded number.
            info.calories = String.format(Locale.US, "%.3f", Float.parseFloat(info.calories) / 1000);
            info.distance = String.format(Locale.US, "%.3f", Float.parseFloat(info.distance) / 1000);
            float calories = Float.parseFloat(info.calories);
            float distance = Float.parseFloat(info.distance);

            // The slot is counted back from the end: if getPeriodDays returned 24, hour 5 gives 24
            // - 18 - 1 = 5, and hour 23 lands in the last slot.
            int index = AppUtils.getPeriodDays(periodType) -  (23 - hour) - 1;
            barEntries.remove(index);
            switch (intentType) {
                case 1:
                    barEntries.add(index, new BarEntry(index, stepCount));
                    break;
                case 3:   //热量
                    barEntries.add(index, new BarEntry(index, calories));
                    break;
                case 4:   //距离
                    barEntries.add(index, new BarEntry(index, distance));
                    break;
                default:
            }

            totalSteps += stepCount;
            totalCalories += calories;
            totalDistance += distance;
        }
    }

    /**
     * Same mapping as processHourlyData, but by calendar date relative to endDate. Adjacent
     * records with the same date string are dropped, and because lastDate starts empty, the first
     * record is kept unless its own date is empty too.
     */
    public final void processDailyData(Date endDate) {
        String lastDate = "";

        for (int i = 0; i < stepInfos.size(); i++) {
            StepInfo info = stepInfos.get(i);
            String stepDate = info.getStepDate(); // yyyy-MM-dd

            if (TextUtils.equals(stepDate, lastDate)) {
                stepInfos.remove(i);
                i--;
                continue;
            }

            lastDate = stepDate;

            int stepCount = Integer.parseInt(info.stepCount);
            info.calories = String.format(Locale.US, "%.3f", Float.parseFloat(info.calories) / 1000);
            info.distance = String.format(Locale.US, "%.3f", Float.parseFloat(info.distance) / 1000);

            float calories = Float.parseFloat(info.calories);
            float distance = Float.parseFloat(info.distance);

            Date date = DateUtil.parseDate(stepDate, "yyyy-MM-dd");
            int index = DateUtil.daysBetween(date, endDate);
            // The result of DateUtil.daysBetween is counted back from the last slot: 0 maps to the last slot and
            // periodDays - 1 to slot 0. Anything outside that range is not a valid index.
            index = AppUtils.getPeriodDays(periodType) - index - 1;

            // If getPeriodDays returned 7, a daysBetween of 2 puts the record in slot 7 - 2 - 1 =
            // 4.
            barEntries.remove(index);
            switch (intentType) {
                case 1:
                    barEntries.add(index, new BarEntry(index, stepCount));
                    break;
                case 3:   //热量
                    barEntries.add(index, new BarEntry(index, calories));
                    break;
                case 4:   //距离
                    barEntries.add(index, new BarEntry(index, distance));
                    break;
                default:
            }

            totalSteps += stepCount;
            totalCalories += calories;
            totalDistance += distance;
        }
    }

    /**
     * Highlights the bar for a list row by counting bars with Y above zero from the right. With Y
     * values [0, 5, 0, 3], position 0 highlights x=3 and position 1 highlights x=1. A position
     * past the last nonzero bar highlights nothing and leaves any earlier highlight in place.
     */
    public final void highlightItem(int position) {
        int count = -1;
        for (int i = barEntries.size() - 1; i >= 0; i--) {
            if (barEntries.get(i).getY() > 0) {
                count++;
                if (position == count) {
                    chart.highlightValue(i, 0);
                    break;
                }
            }
        }
    }

    /**
     * Appends without clearing, so callers empty barEntries first or the slots would be doubled.
     * Entries get x values 0 to count-1, matching their index.
     */
    public final void initEntries() {
        int pos = 0;
        int count = AppUtils.getPeriodDays(periodType);
        while (pos < count) {
            barEntries.add(new BarEntry(pos++, 0));
        }

    }
}
