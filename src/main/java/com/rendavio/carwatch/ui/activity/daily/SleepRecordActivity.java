/*
 * Shows a user's sleep record for one day, or for the week or month ending on a chosen date. The
 * tabs and the date picker set sleepType and curDate and then call refreshDate. refreshDate clears
 * the shared lists, draws empty placeholders and starts background queries; for the day view it
 * also fetches the timed sleep stages that sleepView draws. The query callbacks build their
 * results in local lists and copy them into the fields on the UI thread, and they drop any result
 * whose refresh generation is stale. The bar chart and the list adapter share a reverse numbering
 * of non-empty bars, so a selection in one highlights the matching item in the other.
 */
package com.rendavio.carwatch.ui.activity.daily;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.rendavio.carwatch.App;
import com.rendavio.carwatch.R;
import com.rendavio.carwatch.ui.adapter.SleepItemAdapter;
import com.rendavio.carwatch.ui.view.SleepView;
import com.rendavio.network.health.sleep.QuerySleepInfoTask;
import com.rendavio.network.health.sleep.QuerySleepTimeInfoTask;
import com.rendavio.network.health.sleep.SleepInfo;
import com.rendavio.network.health.sleep.SleepTimeInfo;
import com.blankj.utilcode.util.ToastUtils;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.google.android.material.tabs.TabLayout;

import app.util.DateUtil;

import app.ui.misc.AppUtils;
import app.ui.misc.NetworkUtil;
import app.ui.misc.TimeAxisFormatter;
import app.ui.base.BaseActivity;
import com.blankj.utilcode.util.SPUtils;
import app.packet.SpecialDateSleepData.SleepSample;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class SleepRecordActivity extends BaseActivity {

    @BindView(R.id.sleep_view)
    public SleepView sleepView;
    @BindView(R.id.sleep_chart)
    public BarChart chart;
    @BindView(R.id.sleep_tab_layout)
    public TabLayout tabLayout;
    @BindView(R.id.avg_sleep_time_awake_tv)
    public TextView avgSleepTimeAwakeTv;
    @BindView(R.id.avg_sleep_time_light_tv)
    public TextView avgSleepTimeLightTv;
    @BindView(R.id.avg_sleep_time_deep_tv)
    public TextView avgSleepTimeDeepTv;
    @BindView(R.id.sleep_view_cur_date_tv)
    public TextView sleepViewCurDateTv;
    @BindView(R.id.sleep_view_cur_sleep_time_tv)
    public TextView sleepViewCurSleepTimeTv;
    @BindView(R.id.sleep_view_cur_date_layout)
    public RelativeLayout sleepViewCurDateLayout;

    /**
     * Timed stage samples for the day view, kept in time order. The same list object is handed to
     * sleepView, so it is cleared and refilled in place rather than replaced.
     */
    public List<SleepSample> sleepSegments = new ArrayList<>();
    /**
     * Per-day totals shown by the list. querySleepTimes swaps in a new list, so updateAverages
     * assigns it to the adapter again each time.
     */
    public List<SleepTimeInfo> sleepTimeInfos = new ArrayList<>();
    @BindView(R.id.sleep_list_title_layout)
    public LinearLayout sleepListTitleLayout;
    @BindView(R.id.sleep_rv)
    public RecyclerView sleepRv;
    public SleepItemAdapter adapter;

    /**
     * Set by the tab listener: 2 selects the day view, 13 the week and 14 the month. Any value
     * other than 14 gives 7 bars.
     */
    public int sleepType;
    /**
     * The last day of the shown range. It starts as yesterday, and only the date picker changes it
     * after that.
     */
    public Date curDate;

    /**
     * One stacked entry per day of the range, oldest first, each holding awake, light and deep
     * values. The x value equals the list index, and getY is the sum of the three stacks.
     */
    public ArrayList<BarEntry> barEntries = new ArrayList<>();
    /**
     * Light plus deep sleep of one record from the latest query, shown next to the date label.
     */
    public int curSleepTime = 0;
    // Counts refreshes, so a query result from an earlier refresh is dropped.
    private int refreshGeneration;

    @Override
    public int getLayoutId() {
        return R.layout.activity_sleep_record;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        getTitleView().setText(R.string.title_sleep);
        sleepView.setVisibility(View.VISIBLE);
        chart.setVisibility(View.INVISIBLE);

        // Starts in the day tab's state, which matches the visibility set just above.
        sleepType = 2;
        curDate = DateUtil.minusDays(new Date(), 1);

        // The adapter starts on sleepTimeInfos. Later queries replace that list, and
        // updateAverages hands the new one to the adapter.
        adapter = new SleepItemAdapter(sleepTimeInfos);
        sleepRv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        sleepRv.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        sleepRv.setAdapter(adapter);

        chart.getDescription().setEnabled(false);
        chart.setPinchZoom(false);

        chart.setDrawGridBackground(false);
        chart.setDrawBarShadow(false);
        chart.setDrawValueAboveBar(true);

        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setTextColor(getResources().getColor(R.color.textDefaultColor));

        chart.getAxisLeft().setTextColor(getResources().getColor(R.color.textDefaultColor));
        chart.getAxisLeft().setAxisMinimum(0f);
        chart.getAxisLeft().setEnabled(true);
        chart.getAxisLeft().setDrawGridLines(true);

        chart.getAxisRight().setTextColor(getResources().getColor(R.color.textDefaultColor));
        chart.getAxisRight().setAxisMinimum(0f);
        chart.getAxisRight().setEnabled(true);
        chart.getAxisRight().setDrawGridLines(true);

        chart.getLegend().setEnabled(false);
        chart.setScaleEnabled(false);

        chart.setDoubleTapToZoomEnabled(false);
        chart.setTouchEnabled(true);

        // Runs last because refreshDate calls setupChart and updateAverages, which use the chart
        // and the adapter configured above.
        refreshDate(curDate);
    }

    // Highlights the bar of the position-th non-empty entry, counted from the last one.
    public final void highlightBar(int position) {
        // Walks back from the newest bar and numbers only bars whose total is above zero. Example:
        // with non-zero totals at indices 2, 5 and 6, position 0 highlights 6 and position 2
        // highlights 2. Position 3 highlights nothing because the loop ends without a match.
        int posIndex = -1;
        for (int i = barEntries.size() - 1; i >= 0; i--) {
            BarEntry barEntry = barEntries.get(i);
            if (barEntry.getY() > 0) {
                posIndex++;
                if (position == posIndex) {
                    chart.highlightValue((float) i, 0);
                    return;
                }
            }
        }
    }

    @Override
    public void initViews() {
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Each tab is matched by its visible text against the string resources. A tab with
                // any other text keeps the previous sleepType but still triggers a refresh.
                if (TextUtils.equals(tab.getText(), getString(R.string.day))) {
                    sleepType = 2;
                    sleepView.setVisibility(View.VISIBLE);
                    chart.setVisibility(View.INVISIBLE);
                    sleepViewCurDateLayout.setVisibility(View.VISIBLE);
                } else if (TextUtils.equals(tab.getText(), getString(R.string.week))) {
                    sleepType = 13;
                    sleepView.setVisibility(View.INVISIBLE);
                    chart.setVisibility(View.VISIBLE);
                    sleepViewCurDateLayout.setVisibility(View.INVISIBLE);
                } else if (TextUtils.equals(tab.getText(), getString(R.string.month))) {
                    sleepType = 14;
                    sleepView.setVisibility(View.INVISIBLE);
                    chart.setVisibility(View.VISIBLE);
                    sleepViewCurDateLayout.setVisibility(View.INVISIBLE);
                }

                // Every tab change reloads the same curDate with the new range.
                refreshDate(curDate);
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
                // Turns the picked bar back into the numbering that highlightBar uses. It counts
                // non-empty bars from the newest down to the picked one, inclusive, and subtracts
                // one. Example: with non-zero totals at 2, 5 and 6, a tap on x 5 counts bars 6 and
                // 5, giving position 1.
                int fromIndex = (int) e.getX();
                int toIndex = barEntries.size();

                int posIndex = -1;
                for (int i = toIndex - 1; i >= fromIndex; i--) {
                    BarEntry barEntry = barEntries.get(i);
                    if (barEntry.getY() > 0) {
                        posIndex++;
                    }
                }
                // Marks that row in the list so that the chart and the list point to the same day.
                adapter.selectedPosition = posIndex;
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onNothingSelected() {

            }
        });

        adapter.clickListener = (rv, position) -> {
            // Acts only when position is below the bar count. With 7 bars, rows 0 to 6 pass.
            if (!barEntries.isEmpty() && barEntries.size() > position) {
                highlightBar(position);
                adapter.notifyDataSetChanged();
            }
        };
    }

    /**
     * Resets all per-range state, including placeholder bars and zero averages, before any query
     * runs, so the previous range's data does not show while loading. The parameter hides the
     * field, but updateDateLabels and setupChart read the field, so callers pass curDate itself.
     */
    public final void refreshDate(Date curDate) {
        sleepTimeInfos.clear();
        sleepSegments.clear();
        barEntries.clear();
        curSleepTime = 0;
        // Bumping the generation makes every callback started before this call throw away its
        // result.
        refreshGeneration++;

        setupChart();

        updateAverages(0, 0, 0);
        updateDateLabels();

        Date endDate, startDate;
        switch (sleepType) {
            case 2:
                showLoadingIfHidden();
                // Hands the now-empty list to the view so that the previous day's stages disappear
                // at once.
                SleepView view = sleepView;
                if (view != null) {
                    view.setData(sleepSegments);
                    sleepView.invalidate();
                }

                if (!NetworkUtil.isConnected()) {
                    ToastUtils.showShort(R.string.network_error);
                    hideLoadingDialog();
                } else {
                    final String date = DateUtil.formatDate(curDate, "yyyy-MM-dd");
                    // Captured so that the callback can tell whether a newer refresh has started
                    // since this request was made.
                    final int generation = refreshGeneration;
                    new QuerySleepInfoTask()
                        .setToken(SPUtils.getInstance("sport_watch").getString("token"))
                        .setUserID(SPUtils.getInstance("sport_watch").getString("user_id"))
                        .setStartDateTime(date)
                        .setEndDateTime(date)
                        .setCallback((task, entity) -> {
                            task.free();
                            // Filled here and copied into sleepSegments on the UI thread.
                            List<SleepSample> samples = new ArrayList<>();
                            // A null entity, a status other than 200 or an empty result leaves
                            // samples empty, which clears the view when it is applied.
                            if (entity != null) {
                                if (entity.getStatus() == 200 && entity.getResult().size() > 0) {
                                    List<SleepInfo> sleepInfos = entity.getResult();

                                    List<Integer> segments = new ArrayList<>();
                                    for (int i = 0; i < sleepInfos.size(); i++) {
                                        SleepInfo sleepInfo = sleepInfos.get(i);
                                        // Keeps only the first sample for each time value; later
                                        // records with the same time are skipped.
                                        if (segments.contains(sleepInfo.time)) {
                                            continue;
                                        }
                                        segments.add(sleepInfo.time);
                                        SleepSample sleepSample = new SleepSample();
                                        sleepSample.time = sleepInfo.time;
                                        sleepSample.type = sleepInfo.type;
                                        samples.add(sleepSample);
                                    }
                                }
                            }
                            // Sorted in ascending time before the handover, so sleepSegments is
                            // always in time order.
                            Collections.sort(samples, (lhs, rhs) -> lhs.time - rhs.time);
                            runOnUiThread(() -> {
                                // Example: the user switches to the week tab before this answer
                                // arrives. refreshGeneration has moved on by then, so these day
                                // samples are never written into the view.
                                if (generation != refreshGeneration) {
                                    return;
                                }
                                sleepSegments.clear();
                                sleepSegments.addAll(samples);
                                sleepView.setData(sleepSegments);
                                sleepView.invalidate();
                            });
                        })
                        .start(App.threadPool);
                }

                // The day view also loads the one-day totals, which fill the average labels and
                // the list.
                startDate = curDate;
                endDate = curDate;
                querySleepTimes(startDate, endDate);

                break;
            case 13:
                showLoadingIfHidden();
                // minusDays with 6 gives a seven-day range ending on curDate, matching the seven
                // bars; the month case uses 29 for thirty bars.
                startDate = DateUtil.minusDays(curDate, 6);
                endDate = curDate;
                querySleepTimes(startDate, endDate);
                break;
            case 14:
                showLoadingIfHidden();
                startDate = DateUtil.minusDays(curDate, 29);
                endDate = curDate;
                querySleepTimes(startDate, endDate);
                break;
        }
    }

    /**
     * Also refreshes the list. The title row shows only when there are records, and the selection
     * is reset to the first row with the newest non-empty bar highlighted, which keeps the list
     * and the chart in step.
     */
    public final void updateAverages(int avgSleepTimeAwake, int avgSleepTimeLight, int avgSleepTimeDeep) {
        avgSleepTimeAwakeTv.setText(AppUtils.formatMinuteSpan(avgSleepTimeAwake));
        avgSleepTimeLightTv.setText(AppUtils.formatMinuteSpan(avgSleepTimeLight));
        avgSleepTimeDeepTv.setText(AppUtils.formatMinuteSpan(avgSleepTimeDeep));

        sleepListTitleLayout.setVisibility(sleepTimeInfos.size() > 0 ? View.VISIBLE : View.INVISIBLE);
        adapter.sleepInfos = sleepTimeInfos;
        adapter.notifyDataSetChanged();
        adapter.selectedPosition = 0;
        highlightBar(0);
    }

    public final void updateDateLabels() {
        sleepViewCurDateTv.setText(DateUtil.formatDate(curDate, "yyyy-MM-dd"));
        sleepViewCurSleepTimeTv.setText(AppUtils.formatMinuteSpan(curSleepTime));
    }

    /**
     * Needs the network. Without it, the method shows a toast, hides the loading dialog and leaves
     * the placeholders that refreshDate drew.
     */
    public final void querySleepTimes(Date startDate, Date endDate) {
        if (!NetworkUtil.isConnected()) {
            ToastUtils.showShort(R.string.network_error);
            hideLoadingDialog();
            return;
        }

        final int generation = refreshGeneration;
        // Captured together with the generation so that the bar count follows the range the
        // request was made for, even if the tab changes before the answer arrives.
        final int queryType = sleepType;
        new QuerySleepTimeInfoTask().setToken(SPUtils.getInstance("sport_watch").getString("token"))
            .setUserID(SPUtils.getInstance("sport_watch").getString("user_id"))
            .setStartDateTime(DateUtil.formatDate(startDate, "yyyy-MM-dd"))
            .setEndDateTime(DateUtil.formatDate(endDate, "yyyy-MM-dd"))
            .setCallback((task, entity) -> {
                task.free();
                // The one-element and three-element arrays act as mutable holders that the
                // UI-thread lambda can read, because captured locals must be effectively final.
                final int[] avgValue = {0, 0, 0};
                // Built here and copied into the shared fields on the UI thread.
                final List<SleepTimeInfo> infos = new ArrayList<>();
                final List<BarEntry> bars = new ArrayList<>();
                final int[] sleepTime = {0};
                try {
                    if (entity != null) {
                        if (entity.getStatus() == 200 && entity.getResult().size() > 0) {
                            infos.addAll(entity.getResult());

                            // Every bar slot is first filled with a zero placeholder, so days
                            // without a record stay empty.
                            int days = 7;
                            if (queryType == 14) days = 30;
                            for (int i = 0; i < days; i++) {
                                bars.add(new BarEntry(i, new float[]{0f, 0f, 0f}));
                            }

                            List<String> dateFilter = new ArrayList<>();
                            for (int i = 0; i < infos.size(); i++) {
                                SleepTimeInfo sleepTimeInfo = infos.get(i);
                                String sleepDate = sleepTimeInfo.getSleepDate();
                                // A repeated sleepDate is removed from infos, and i is stepped
                                // back so the element that moved into slot i is not skipped. The
                                // first record for each date wins.
                                if (dateFilter.contains(sleepDate)) {
                                    infos.remove(i);
                                    i--;
                                    continue;
                                }
                                dateFilter.add(sleepDate);
                                Date tempDate = DateUtil.parseDate(sleepDate, "yyyy-MM-dd");
                                int distance = DateUtil.daysBetween(tempDate, endDate);
                                // bars are ordered so that the end date is the last one
                                int index = days - distance - 1;
                                // Replaces the placeholder at that slot. Example for a week: a
                                // distance of 0 gives index 6 and a distance of 6 gives index 0.
                                // An index outside 0 to days-1 makes remove throw; the catch below
                                // then hides the loading dialog without updating any view.
                                bars.remove(index);
                                // Each stack value is divided by 60, in the order awake, light,
                                // deep, which is the order of the three colors set in setupChart.
                                bars.add(index, new BarEntry(index, new float[]{((float) sleepTimeInfo.awakeTime) / 60, ((float) sleepTimeInfo.lightSleep) / 60, ((float) sleepTimeInfo.deepSleep) / 60}));

                                avgValue[0] += sleepTimeInfo.awakeTime;
                                avgValue[1] += sleepTimeInfo.lightSleep;
                                avgValue[2] += sleepTimeInfo.deepSleep;

                                // Overwritten on each pass, so it ends as light plus deep sleep of
                                // the last distinct record in the response.
                                sleepTime[0] = sleepTimeInfo.lightSleep + sleepTimeInfo.deepSleep;
                            }
                            // The averages cover only days that have a record, not the whole
                            // range, and use integer division. Example: awake totals of 30 and 45
                            // on two days give 37.
                            avgValue[0] = avgValue[0] / infos.size();
                            avgValue[1] = avgValue[1] / infos.size();
                            avgValue[2] = avgValue[2] / infos.size();
                        }
                    }
                    runOnUiThread(() -> {
                        if (generation != refreshGeneration) {
                            return;
                        }
                        // On an empty or failed answer, the cleared lists and placeholders from
                        // refreshDate stay in place, and curSleepTime becomes zero.
                        if (!infos.isEmpty()) {
                            sleepTimeInfos = infos;
                            barEntries.clear();
                            barEntries.addAll(bars);
                        }
                        curSleepTime = sleepTime[0];
                        setupChart();
                        updateAverages(avgValue[0], avgValue[1], avgValue[2]);
                        updateDateLabels();
                        hideLoadingDialog();
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    hideLoadingDialog();
                }
            })
            .start(App.threadPool);
    }

    /**
     * Fills in placeholders when the list is empty, 30 for the month and 7 otherwise, so the chart
     * always has one slot per day.
     */
    public final void setupChart() {
        if (barEntries.size() == 0) {
            int days = 7;
            if (sleepType == 14)
                days = 30;
            for (int i = 0; i < days; i++) {
                BarEntry barEntry = new BarEntry(i, new float[]{0f, 0f, 0f});
                barEntries.add(barEntry);
            }
        }
        chart.getXAxis().setValueFormatter(new TimeAxisFormatter(sleepType, curDate));
        // Reuses the existing data set when there is one and gives it the current barEntries list,
        // so the colors and highlight settings from the first build carry over.
        if (chart.getData() != null && chart.getData().getDataSetCount() > 0) {
            BarDataSet set = (BarDataSet) chart.getData().getDataSetByIndex(0);
            set.setValues(barEntries);
            chart.getData().setBarWidth(AppUtils.getStrideFactor(sleepType));
            chart.getData().notifyDataChanged();
            chart.notifyDataSetChanged();
        } else {
            BarDataSet set = new BarDataSet(barEntries, "");
            set.setDrawIcons(false);
            // Three colors, applied one per stack in the awake, light, deep order of each entry.
            set.setColors(getResources().getColor(R.color.colorSleep1), getResources().getColor(R.color.colorSleep2), getResources().getColor(R.color.colorSleep3));
            set.setDrawValues(false);

            ArrayList<IBarDataSet> dataSets = new ArrayList<>();
            dataSets.add(set);

            BarData dataObj = new BarData(dataSets);
            dataObj.setValueTextSize(10f);
            dataObj.setValueTextColor(getResources().getColor(R.color.foregroundColor));

            dataObj.setBarWidth(AppUtils.getStrideFactor(sleepType));
            dataObj.setHighlightEnabled(true);

            chart.setHighlightFullBarEnabled(true);
            dataObj.setBarWidth(0.9f);
            chart.setData(dataObj);
        }

        chart.setFitBars(true);
        chart.invalidate();
    }

    @Override
    public void handleMessage(Message message) {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.toolbar_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_data:
                // Zero selects the dialog's default theme; dark mode uses the material alert theme
                // instead.
                int theme = 0;
                if (AppUtils.isDarkMode(this))
                    theme = android.R.style.Theme_Material_Dialog_Alert;

                Calendar curCalendar = Calendar.getInstance();
                curCalendar.setTime(curDate);
                // Calendar.set changes only the date and keeps the current time of day. The
                // picker's month is zero-based, which matches Calendar.
                DatePickerDialog datePickerDialog = new DatePickerDialog(SleepRecordActivity.this, theme, (view, year, month, dayOfMonth) -> {
                    Calendar calendar = Calendar.getInstance();
                    calendar.set(year, month, dayOfMonth);
                    curDate = calendar.getTime();
                    curSleepTime = 0;
                    refreshDate(curDate);
                }, curCalendar.get(Calendar.YEAR), curCalendar.get(Calendar.MONTH), curCalendar.get(Calendar.DAY_OF_MONTH));

                // The picker allows dates from a fixed earliest date up to yesterday, which is
                // also the starting value of curDate.
                final Calendar calendar1 = Calendar.getInstance();
                calendar1.setTime(DateUtil.minusDays(new Date(), 1));
                datePickerDialog.getDatePicker().setMaxDate(calendar1.getTime().getTime());

                calendar1.set(2000, 0, 1);
                datePickerDialog.getDatePicker().setMinDate(calendar1.getTime().getTime());
                datePickerDialog.show();
                break;

            case R.id.action_share:
                break;

            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
