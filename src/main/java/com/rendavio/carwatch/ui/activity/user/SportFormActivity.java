/*
 * Shows a three-month step report: a line chart with one total per month and a bar chart with one
 * bar per day of the selected month. initData styles both charts, draws zero placeholders and
 * starts the first query. The arrow buttons move currentDate by a month, recompute monthNumbers
 * and query again. queryStepInfo runs QueryStepInfoTask on App.threadPool, and onStepInfoResult
 * fills lineEntries and barEntries, then posts refreshLineChart and refreshBarChart to the UI
 * thread. monthNumbers must be updated before a query is sent, because the result is sorted into
 * months by comparing against it.
 */
package com.rendavio.carwatch.ui.activity.user;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rendavio.carwatch.App;
import com.rendavio.carwatch.R;
import com.rendavio.network.health.step.QueryStepInfoTask;
import com.rendavio.network.health.step.StepInfo;
import com.blankj.utilcode.util.ToastUtils;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import app.util.DateUtil;

import app.ui.misc.ChartColors;
import app.ui.misc.NetworkUtil;
import app.ui.misc.TimeAxisFormatter;
import app.ui.base.BaseActivity;
import app.prefs.PreferenceStore;

import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 运动报表界面
 */
public class SportFormActivity extends BaseActivity {

    @BindView(R.id.sport_form_time_tv)
    public TextView sportFormTimeTv;
    @BindView(R.id.sport_form_total_type_tv)
    public TextView sportFormTotalTypeTv;
    @BindView(R.id.sport_form_line_chart)
    public LineChart lineChart;
    @BindView(R.id.sport_form_total_tv)
    public TextView sportFormTotalTv;
    @BindView(R.id.sport_form_chart)
    public BarChart barChart;
    @BindView(R.id.sport_form_max_tv)
    public TextView sportFormMaxTv;

    /**
     * Read from the "intent_type" extra; 21 selects the week title and any other value the month
     * title.
     */
    public int intentType;

    /**
     * 当前日期
     */
    public Date currentDate;
    /**
     * Set equal to currentDate at start and not changed anywhere in this class; the right arrow
     * refuses to move past its month.
     */
    public Date anchorDate;
    /**
     * One-based month numbers of the shown window, oldest first; slot 2 is currentDate's month,
     * and index i matches x = i on the line chart. Example: currentDate in month 2 gives {12, 1,
     * 2}.
     */
    public int[] monthNumbers = new int[3];

    /**
     * Shared by refreshLineChart and onStepInfoResult; null until the first refresh creates it,
     * and an empty list is refilled with three zero points.
     */
    public ArrayList<Entry> lineEntries;
    /**
     * Bar points for currentDate's month, with x = day of month minus 1; like lineEntries, an
     * empty list is refilled with zero bars on refresh.
     */
    public ArrayList<BarEntry> barEntries;

    @Override
    public void initViews() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Falls back to 22 when the extra is absent, which picks the month title.
        intentType = getIntent().getIntExtra("intent_type", 22);
        getTitleView().setText(intentType == 21 ? R.string.user_sport_form_week : R.string.user_sport_form_month);

        sportFormTotalTv.setVisibility(View.INVISIBLE);
        sportFormMaxTv.setVisibility(View.INVISIBLE);

        // Both start at midnight of today, so the first window ends with the current month.
        currentDate = anchorDate = DateUtil.dayStart(new Date());
        // Must run before refreshLineChart, whose axis formatter is built from monthNumbers.
        updateMonthNumbers();

        //  ---------------------------------初始化折线图--------------------------------------
        {
            lineChart.setDrawGridBackground(false);
            //设置描述文本
            lineChart.getDescription().setEnabled(false);
            XAxis xAxis = lineChart.getXAxis(); //设置x轴
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM); //设置x轴的显示位置
            xAxis.setDrawGridLines(false);//不显示网格
            // Forces exactly three labels, one per line point at x = 0, 1 and 2.
            xAxis.setLabelCount(3, true);
            xAxis.setTextColor(getResources().getColor(R.color.textDefaultColor));

            lineChart.getAxisLeft().setTextColor(getResources().getColor(R.color.textDefaultColor));
            lineChart.getAxisRight().setTextColor(getResources().getColor(R.color.textDefaultColor));
            lineChart.getAxisLeft().setEnabled(false); //不显示y轴
            lineChart.getAxisRight().setEnabled(false); //不显示y轴

            //不显示图例
            Legend legend = lineChart.getLegend();
            legend.setEnabled(false);

            //不可缩放
            lineChart.setScaleEnabled(false);
            //不可双击
            lineChart.setDoubleTapToZoomEnabled(false);
            // Touch stays on for taps while zoom and double-tap zoom are off.
            lineChart.setTouchEnabled(true);

            // Draws three zero points until the query returns.
            refreshLineChart();
        }

        //  ---------------------------------初始化柱状图--------------------------------------
        {
            //设置描述信息
            barChart.getDescription().setEnabled(false);
            //触摸
            barChart.setPinchZoom(false);
            barChart.setDrawGridBackground(false);
            barChart.setDrawBarShadow(false);
            barChart.setDrawValueAboveBar(true);

            //设置X轴
            XAxis xAxis = barChart.getXAxis();
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM); //设置X轴位置
            xAxis.setDrawGridLines(false);//不显示网格
            xAxis.setTextColor(getResources().getColor(R.color.textDefaultColor));

            // 设置y轴
            barChart.getAxisLeft().setTextColor(getResources().getColor(R.color.textDefaultColor));
            barChart.getAxisRight().setTextColor(getResources().getColor(R.color.textDefaultColor));
            // A zero minimum keeps bars anchored at the baseline even when all values are zero.
            barChart.getAxisLeft().setAxisMinimum(0);
            barChart.getAxisRight().setAxisMinimum(0);
            barChart.getAxisLeft().setEnabled(false);

            // 设置图例
            Legend legend = barChart.getLegend();
            legend.setEnabled(false);

            barChart.setScaleEnabled(false);
            barChart.setDoubleTapToZoomEnabled(false);
            barChart.setTouchEnabled(true);

            // Draws one zero bar per day of the month until data arrives.
            refreshBarChart();
        }

        // First load; later loads come from the arrow buttons.
        queryStepInfo();
    }

    @Override
    public void handleMessage(Message msg) {

    }

    @OnClick({R.id.sport_form_left_iv, R.id.sport_form_right_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.sport_form_left_iv:
                // Example: currentDate on day 17 of month 5, minus 17 days, lands on the last day
                // of month 4.
                Calendar day = Calendar.getInstance();
                day.setTime(currentDate);
                // Back to the day before the month's 1st, the last day of the month before.
                currentDate = DateUtil.minusDays(currentDate, day.get(Calendar.DAY_OF_MONTH));
                break;
            case R.id.sport_form_right_iv: {
                Date now = currentDate;
                Date anchor = anchorDate;
                Calendar current = Calendar.getInstance();
                current.setTime(now);
                Calendar curAnchor = Calendar.getInstance();
                curAnchor.setTime(anchor);
                // Year and month must both match anchorDate; in the anchor month the click only
                // shows the no-data toast and skips the query.
                boolean isSameMonth = current.get(Calendar.YEAR) == curAnchor.get(Calendar.YEAR)
                        && current.get(Calendar.MONTH) == curAnchor.get(Calendar.MONTH);
                if (isSameMonth) {
                    ToastUtils.showShort(R.string.no_data);
                    return;
                }
                current = Calendar.getInstance();
                current.setTime(now);
                // Adding a month to day 31 clamps to the last day of a shorter month, and the next
                // line moves to that month's last day anyway, so the new currentDate is the last
                // day of the following month.
                current.add(Calendar.MONTH, 1);
                current.set(Calendar.DAY_OF_MONTH, current.getActualMaximum(Calendar.DAY_OF_MONTH));
                current.set(Calendar.HOUR_OF_DAY, 0);
                current.set(Calendar.MINUTE, 0);
                current.set(Calendar.SECOND, 0);

                currentDate = current.getTime();
                break;
            }
        }
        // Months are recomputed before querying, since onStepInfoResult sorts records by these
        // numbers.
        updateMonthNumbers();
        queryStepInfo();
    }

    /**
     * 更新月份
     */
    public final void updateMonthNumbers() {
        Calendar calendar = Calendar.getInstance();
        for (int i = 0; i < monthNumbers.length; i++) {
            // i = 0 goes back two months and i = 2 keeps currentDate's month; Calendar.MONTH is
            // zero-based, hence the + 1.
            calendar.setTime(DateUtil.minusMonths(currentDate, 2 - i));
            monthNumbers[i] = calendar.get(Calendar.MONTH) + 1;
        }
    }

    public final void refreshLineChart() {
        // The header shows currentDate's year and month.
        sportFormTimeTv.setText(DateUtil.formatDate(currentDate, "yyyy-MM"));
        if (lineEntries == null) {
            lineEntries = new ArrayList<Entry>();
        }

        if (lineEntries.size() == 0) {
            for (int i = 0; i < 3; i++) {
                lineEntries.add(new Entry(i, 0f));
            }
        }

        // A new formatter is set on every refresh so the labels follow the latest monthNumbers.
        lineChart.getXAxis().setValueFormatter(new TimeAxisFormatter(15, monthNumbers));

        // An existing data set is updated in place and the chart notified; otherwise the data set
        // is created once with its styling.
        if (lineChart.getData() != null && lineChart.getData().getDataSetCount() > 0) {
            LineDataSet set1 = (LineDataSet) lineChart.getData().getDataSetByIndex(0);
            set1.setValues(lineEntries);
            lineChart.getData().notifyDataChanged();
            lineChart.notifyDataSetChanged();
        } else {
            //折线图是LineData对象
            LineDataSet set = new LineDataSet(lineEntries, "");
            set.setLineWidth(2.5f);
            set.setCircleRadius(4f);
            set.setColor(ChartColors.colors[0]);
            set.setCircleColor(ChartColors.colors[0]);

            LineData data = new LineData(set);
            lineChart.setData(data);
        }

        lineChart.invalidate();
    }

    public final void refreshBarChart() {
        Date now = currentDate;
        Calendar current = Calendar.getInstance();
        current.setTime(now);
        // Day count of currentDate's month, for example 29 for month 2 in a leap year; it sets the
        // placeholder count and the axis formatter.
        int days = current.getActualMaximum(Calendar.DAY_OF_MONTH);

        if (barEntries == null) {
            barEntries = new ArrayList<BarEntry>();
        }

        if (barEntries.size() == 0) {
            for (int i = 0; i < days; i++) {
                barEntries.add(new BarEntry(i, 0));
            }
        }

        // Rebuilt each refresh because the day count and month change with currentDate.
        barChart.getXAxis().setValueFormatter(new TimeAxisFormatter(16, currentDate, days));
        //选择柱状图对象，若为空或者数据集个数不大于0则新生成数据集
        if (barChart.getData() != null && barChart.getData().getDataSetCount() > 0) {
            BarDataSet set = (BarDataSet) barChart.getData().getDataSetByIndex(0);
            set.setValues(barEntries);
            barChart.getData().notifyDataChanged();
            barChart.notifyDataSetChanged();
        } else {
            BarDataSet set = new BarDataSet(barEntries, "");
            set.setDrawIcons(false);
            set.setColors(ChartColors.colors[0]);
            set.setDrawValues(false);

            BarData data = new BarData(set);
            barChart.setData(data);
        }

        // Fits the x range to the bars so the first and last bars are shown whole.
        barChart.setFitBars(true);

        barChart.invalidate();
    }

    public final void queryStepInfo() {
        // Without a connection only a toast is shown; the charts keep their current values and no
        // loading dialog opens.
        if (!NetworkUtil.isConnected()) {
            ToastUtils.showShort(R.string.network_error);
            return;
        }
        showLoadingDialog(false);

        Date now = currentDate;
        Calendar current = Calendar.getInstance();
        current.setTime(now);
        // Moves to day 1 of currentDate's month at midnight before going back two months. Example:
        // currentDate in month 5 gives a start of day 1 of month 3 and an end of currentDate.
        current.set(Calendar.DAY_OF_MONTH, 1);
        current.set(Calendar.HOUR_OF_DAY, 0);
        current.set(Calendar.MINUTE, 0);
        current.set(Calendar.SECOND, 0);
        now = current.getTime();
        Date startDate = DateUtil.minusMonths(now, 2);

        // Token and user id come from the "sport_watch" preferences; the request covers startDate
        // to currentDate and reports to onStepInfoResult.
        new QueryStepInfoTask()
                .setToken(PreferenceStore.getInstance("sport_watch").getString("token"))
                .setUserID(PreferenceStore.getInstance("sport_watch").getString("user_id"))
                .setStartDateTime(DateUtil.formatDate(startDate, "yyyy-MM-dd"))
                .setEndDateTime(DateUtil.formatDate(currentDate, "yyyy-MM-dd"))
                .setHours("24")
                .setCallback(this::onStepInfoResult)
                .start(App.threadPool);
    }

    public void onStepInfoResult(QueryStepInfoTask task, QueryStepInfoTask.ResultEntity resultEntity) {
        task.free();
        // Both lists are emptied first so old data never mixes with the new; if the status is not
        // 200 or the list is empty, they stay empty and the refresh draws zero placeholders.
        lineEntries.clear();
        barEntries.clear();
        try {
            // A null result list throws here and is handled by the catch.
            if (resultEntity != null && resultEntity.getStatus() == 200 && resultEntity.getResult().size() > 0) {
                List<StepInfo> stepInfos = resultEntity.getResult();

                // 当前日期的天数
                Date now = currentDate;
                Calendar current = Calendar.getInstance();
                current.setTime(now);
                int days = current.getActualMaximum(Calendar.DAY_OF_MONTH);

                // 初始化柱状图
                for (int i = 0; i < days; i++) {
                    // Zero bars for each day come first; records then add further entries at their
                    // day positions.
                    barEntries.add(new BarEntry(i, 0));
                }

                // 遍历数据
                int firstStep = 0;
                int secondStep = 0;
                int currentStep = 0;
                for (StepInfo step : stepInfos) {
                    Date stepDate = DateUtil.parseDate(step.getStepDate(), "yyyy-MM-dd");
                    if (stepDate == null) {
                        // Throwing here jumps to the catch below, which clears the lists and
                        // redraws the zero placeholders.
                        throw new InvalidParameterException("time cannot be null!");
                    }

                    Calendar stepCalendar = Calendar.getInstance();
                    stepCalendar.setTime(stepDate);
                    int month = stepCalendar.get(Calendar.MONTH) + 1;
                    // A non-numeric stepCount throws NumberFormatException, which the catch
                    // handles.
                    int step_ = Integer.parseInt(step.stepCount);
                    // Only the month number is compared, not the year. Example: with {3, 4, 5}, a
                    // month-4 record of "1200" adds 1200 to secondStep and appears at line x = 1;
                    // records outside all three months are ignored.
                    if (month == monthNumbers[0]) {
                        firstStep += step_;
                    } else if (month == monthNumbers[1]) {
                        secondStep += step_;
                    } else if (month == monthNumbers[2]) {
                        currentStep += step_;
                        // Uses the record's day of month, so a day-30 record gets x = 29 and a
                        // day-1 record gets x = 0.
                        int position = stepCalendar.get(Calendar.DAY_OF_MONTH) - 1;
                        barEntries.add(new BarEntry(position, step_));
                    }
                }

                // x = 0, 1, 2 line up with the monthNumbers slots and the three axis labels.
                lineEntries.add(new Entry(0, firstStep));
                lineEntries.add(new Entry(1, secondStep));
                lineEntries.add(new Entry(2, currentStep));
            }

            // Charts are touched only on the UI thread, and the dialog closes after both
            // refreshes.
            runOnUiThread(() -> {
                refreshLineChart();
                refreshBarChart();
                hideLoadingDialog();
            });
        } catch (Exception e) {
            // Errors are logged and the charts are redrawn with zero placeholders.
            e.printStackTrace();
            // Cleared again because the exception may come after some entries were already added.
            lineEntries.clear();
            barEntries.clear();
            runOnUiThread(() -> {
                refreshLineChart();
                refreshBarChart();
                hideLoadingDialog();
            });
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sport_form;
    }
}
