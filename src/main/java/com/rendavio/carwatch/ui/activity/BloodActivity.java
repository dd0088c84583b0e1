/*
 * Shows a health-reading history screen whose kind comes from the "intent_type" extra: initData
 * picks the title and unit and, for heart rate only, starts a load, while a swipe refresh reloads
 * blood oxygen, blood pressure or heart rate. Each load builds a query task from the stored token
 * and user id with a start time seven days back, runs it on App.threadPool, and passes the result
 * to a handler. A handler sorts readings newest first, refills the shared items list on the UI
 * thread and calls showLatestReading, or else shows the no-data header. Long-pressing a row offers
 * to delete it.
 */
package com.rendavio.carwatch.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.rendavio.carwatch.App;
import com.rendavio.carwatch.R;
import com.rendavio.carwatch.ui.adapter.PressureHistoryAdapter;
import com.rendavio.carwatch.ui.view.GradientProgressBar;
import com.rendavio.network.health.bo.BoInfo;
import com.rendavio.network.health.bo.QueryBoInfoTask;
import com.rendavio.network.health.bp.BpInfo;
import com.rendavio.network.health.bp.QueryBpInfoTask;
import com.rendavio.network.health.hr.HrInfo;
import com.rendavio.network.health.hr.QueryHrInfoTask;
import com.blankj.utilcode.util.ToastUtils;

import androidx.recyclerview.widget.DividerItemDecoration;

import app.util.DateUtil;

import app.sport.model.NamePair;
import app.ui.misc.LogUtils;
import app.ui.base.BaseActivity;
import app.ui.dialog.BottomWarningDialog;

import app.prefs.PreferenceStore;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 心率、血氧、血压、血糖、体温的类型分别为5、6、7、8、20
 */
public class BloodActivity extends BaseActivity {
    /**
     * Overwritten in initData from the intent; if the extra is missing it becomes 1, which matches
     * no case, so the title and unit stay empty.
     */
    public int type = 7;
    public PressureHistoryAdapter adapter;
    /**
     * Handed to the adapter in initData; the result handlers clear and refill it on the UI thread
     * before the adapter is notified.
     */
    public ArrayList<NamePair> items = new ArrayList<>();
    /**
     * Appended to each row's reading text; it stays empty for type 20 and for unknown types.
     */
    public String unit = "";
    @BindView(R.id.data_time_tv)
    public TextView dataTimeTv;
    @BindView(R.id.blood_num_tv)
    public TextView bloodNumTv;
    @BindView(R.id.blood_unit_tv)
    public TextView bloodUnitTv;
    @BindView(R.id.progressBar)
    public GradientProgressBar progressBar;
    @BindView(R.id.blood_history_rv)
    public RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.progressBar_remark_rlyt)
    public RelativeLayout progressBarRemarkRlyt;

    @Override
    public int getLayoutId() {
        return R.layout.activity_blood;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // 1 is DividerItemDecoration's vertical orientation, matching the vertical list.
        recyclerView.addItemDecoration(new DividerItemDecoration(this, 1));
        type = getIntent().getIntExtra("intent_type", 1);
        // initViews reads adapter to set its long-click listener, so this assignment must happen
        // before initViews runs.
        adapter = new PressureHistoryAdapter(items);
        recyclerView.setAdapter(adapter);
        String title = "";
        switch (type) {
            case 5: // 心率
                title = getResources().getString(R.string.heart_title);
                unit = getResources().getString(R.string.heart_unit);
                // Only heart rate loads on open; blood oxygen and blood pressure show an empty
                // list until the first swipe refresh.
                loadHrHistory();
                break;
            case 8: // 血糖
                title = getResources().getString(R.string.blood_sugar_title);
                unit = getResources().getString(R.string.blood_sugar_unit);
                break;
            case 20: // 体温
                title = getResources().getString(R.string.title_temperature);
                // Temperature leaves unit empty and hides the unit label.
                bloodUnitTv.setVisibility(View.INVISIBLE);
                break;
            case 7: // 血压
                title = getResources().getString(R.string.blood_pressure_title);
                unit = getResources().getString(R.string.blood_pressure_unit);
                break;
            case 6: // 血氧
                title = getResources().getString(R.string.saturation_title);
                unit = "%";
                // The "%" is still appended to each row, but the header's unit label, progress bar
                // and its remarks are hidden.
                bloodUnitTv.setVisibility(View.INVISIBLE);
                progressBar.setVisibility(View.INVISIBLE);
                progressBarRemarkRlyt.setVisibility(View.INVISIBLE);
                break;
            default:
                break;
        }
        getTitleView().setText(title);
        bloodUnitTv.setText(unit);
    }

    @Override
    public void initViews() {
        // The adapter position is captured here and used later, when the dialog is confirmed.
        adapter.longClickListener = (view, position) -> showDeleteDialog(position);
        swipeRefreshLayout.setOnRefreshListener(() -> {
            // Types 8, 20 and unknown types have no query, so the default branch stops the spinner
            // at once; otherwise it would keep spinning.
            switch (type) {
                case 6:
                    loadBoHistory();
                    break;
                case 7:
                    loadBpHistory();
                    break;
                case 5:
                    loadHrHistory();
                    break;
                default:
                    swipeRefreshLayout.setRefreshing(false);
                    break;
            }
        });
    }

    @Override
    public void handleMessage(Message msg) {

    }

    public final void showDeleteDialog(int position) {
        BottomWarningDialog dialog = new BottomWarningDialog(this);
        View.OnClickListener clickListener =
                view -> {
                    removeItem(position, dialog, view);
                };
        // Only the positive button is wired, so the row is removed only on confirm.
        dialog.positiveText.setOnClickListener(clickListener);
        dialog.show();
    }

    public void removeItem(int position, BottomWarningDialog dialog, View view) {
        // Changes only the adapter's list and sends no request; notifyItemRemoved animates just
        // that row out.
        adapter.items.remove(position);
        adapter.notifyItemRemoved(position);
        dialog.dismiss();
    }

    public final void loadBoHistory() {
        QueryBoInfoTask task = new QueryBoInfoTask();
        task.setToken(PreferenceStore.getInstance("sport_watch").getString("token"));
        task.setUserID(PreferenceStore.getInstance("sport_watch").getString("user_id"));
        // Start time is now minus seven days, in the same pattern that the comparators use to
        // parse reading times.
        task.setStartDateTime(DateUtil.formatDate(DateUtil.addDays(new Date(), -7), "yyyy-MM-dd HH:mm:ss"));
        task.setCallback((toolsTask, result) -> {
            // The task is freed before its result is handled. Each handler switches to the UI
            // thread itself through runOnUiThread, so this callback need not run on it.
            toolsTask.free();
            handleBoResult(result);
        });
        task.start(App.threadPool);
    }

    public final void loadHrHistory() {
        QueryHrInfoTask task = new QueryHrInfoTask();
        task.setToken(PreferenceStore.getInstance("sport_watch").getString("token"));
        task.setUserID(PreferenceStore.getInstance("sport_watch").getString("user_id"));
        task.setStartDateTime(DateUtil.formatDate(DateUtil.addDays(new Date(), -7), "yyyy-MM-dd HH:mm:ss"));
        task.setCallback((toolsTask, result) -> {
            toolsTask.free();
            handleHrResult(result);
        });
        task.start(App.threadPool);
    }

    public final void loadBpHistory() {
        QueryBpInfoTask task = new QueryBpInfoTask();
        task.setToken(PreferenceStore.getInstance("sport_watch").getString("token"));
        task.setUserID(PreferenceStore.getInstance("sport_watch").getString("user_id"));
        task.setStartDateTime(DateUtil.formatDate(DateUtil.addDays(new Date(), -7), "yyyy-MM-dd HH:mm:ss"));
        task.setCallback((toolsTask, result) -> {
            toolsTask.free();
            handleBpResult(result);
        });
        task.start(App.threadPool);
    }

    @SuppressLint("NewApi")
    public final void handleBoResult(QueryBoInfoTask.ResultEntity result) {
        // Success needs a non-null result, status 200 and at least one reading; anything else
        // takes the no-data branch.
        if (null != result && result.getStatus() == 200 && result.getResult().size() > 0) {
            List<BoInfo> list = result.getResult();
            // Sorting runs before posting to the UI thread, so index 0 is the newest reading.
            list.sort(BloodActivity::compareBoDateDesc);
            runOnUiThread(() -> {
                items.clear();
                for (BoInfo item : list) {
                    // A reading of 98 with unit "%" gives the row text "98%"; the reading's
                    // date-time is the pair's value.
                    NamePair pair = new NamePair(item.getBo() + unit, item.getDateTime());
                    items.add(pair);
                }
                // The header gets the bare number without the unit, plus the newest reading's
                // date-time.
                showLatestReading(String.valueOf(list.get(0).getBo()), items.get(0).value);
            });
        } else {
            ToastUtils.showShort(R.string.no_data);
            final String text = getResources().getString(R.string.no_data);
            runOnUiThread(() -> {
                // items is not cleared here, so rows from an earlier load stay listed while the
                // header switches to "-/-".
                adapter.notifyDataSetChanged();
                recyclerView.scrollToPosition(0);
                // Spaces become line breaks, the same treatment showLatestReading gives a
                // date-time.
                dataTimeTv.setText(text.replace(" ", "\n"));
                bloodNumTv.setText("-/-");
                if (type == 5 && !TextUtils.equals("-/-", "-/-")) {
                    int bloodNum = Integer.parseInt("-/-");
                    progressBar.setProgress(bloodNum);
                }
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                // Runs on every outcome, so a loading dialog is closed whether or not data
                // arrived.
                hideLoadingDialog();
            });
        }
    }

    @SuppressLint("NewApi")
    public final void handleBpResult(QueryBpInfoTask.ResultEntity result) {
        if (null != result && result.getStatus() == 200 && result.getResult().size() > 0) {
            List<BpInfo> list = result.getResult();
            list.sort(BloodActivity::compareBpDateDesc);
            runOnUiThread(() -> {
                items.clear();
                for (BpInfo item : list) {
                    LogUtils.debug(item.toString());
                    // Systolic 120 and diastolic 80 give "120/" followed by "80" and the unit,
                    // i.e. "120/80" plus the unit text.
                    NamePair pair = new NamePair(item.getSbp() + "/" + item.getDbp() + unit, item.getDateTime());
                    items.add(pair);
                }
                // The header shows "120/80" without the unit.
                showLatestReading(list.get(0).getSbp() + "/" + list.get(0).getDbp(), items.get(0).value);
            });
        } else {
            ToastUtils.showShort(R.string.no_data);
            final String text = getResources().getString(R.string.no_data);
            runOnUiThread(() -> {
                adapter.notifyDataSetChanged();
                recyclerView.scrollToPosition(0);
                dataTimeTv.setText(text.replace(" ", "\n"));
                bloodNumTv.setText("-/-");
                if (type == 5 && !TextUtils.equals("-/-", "-/-")) {
                    int bloodNum = Integer.parseInt("-/-");
                    progressBar.setProgress(bloodNum);
                }
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                hideLoadingDialog();
            });
        }
    }

    // 按时间倒序排列
    public static int compareBoDateDesc(BoInfo o1, BoInfo o2) {
        // The same pattern as the request start time. Ties return 0.
        Date date1 = DateUtil.parseDate(o1.getDateTime(), "yyyy-MM-dd HH:mm:ss");
        Date date2 = DateUtil.parseDate(o2.getDateTime(), "yyyy-MM-dd HH:mm:ss");
        return date2.compareTo(date1);
    }

    /**
     * Same newest-first order as compareBoDateDesc, for blood-pressure readings.
     */
    public static int compareBpDateDesc(BpInfo o1, BpInfo o2) {
        Date date1 = DateUtil.parseDate(o1.getDateTime(), "yyyy-MM-dd HH:mm:ss");
        Date date2 = DateUtil.parseDate(o2.getDateTime(), "yyyy-MM-dd HH:mm:ss");
        return date2.compareTo(date1);
    }

    /**
     * Same newest-first order, for heart-rate readings.
     */
    public static int compareHrDateDesc(HrInfo o1, HrInfo o2) {
        Date date1 = DateUtil.parseDate(o1.getDateTime(), "yyyy-MM-dd HH:mm:ss");
        Date date2 = DateUtil.parseDate(o2.getDateTime(), "yyyy-MM-dd HH:mm:ss");
        return date2.compareTo(date1);
    }

    /**
     * Shared by all three success paths. The first argument goes to the number label unchanged;
     * the second is split into date and time lines.
     */
    public final void showLatestReading(String sugar, String dataTime) {
        runOnUiThread(() -> {
            adapter.notifyDataSetChanged();
            recyclerView.scrollToPosition(0);
            dataTimeTv.setText(dataTime.replace(" ", "\n"));
            bloodNumTv.setText(sugar);
            // 仅心率在进度条上显示数值
            if (type == 5 && !TextUtils.equals("-/-", sugar)) {
                // Only heart rate drives the bar, e.g. "72" sets progress 72; the "-/-" check
                // keeps the placeholder from being parsed.
                int bloodNum = Integer.parseInt(sugar);
                progressBar.setProgress(bloodNum);
            }
            // Stops the spinner only if a swipe refresh started it; loads started from initData
            // leave it alone.
            if (swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
            }
            hideLoadingDialog();
        });
    }

    @SuppressLint("NewApi")
    public final void handleHrResult(QueryHrInfoTask.ResultEntity result) {
        // Same flow as handleBoResult, for heart-rate readings.
        if (null != result && result.getStatus() == 200 && result.getResult().size() > 0) {
            List<HrInfo> list = result.getResult();
            list.sort(BloodActivity::compareHrDateDesc);
            runOnUiThread(() -> {
                items.clear();
                for (HrInfo item : list) {
                    // A reading of 72 gets the heart-rate unit from resources appended for its
                    // row.
                    NamePair pair = new NamePair(item.getHr() + unit, item.getDateTime());
                    items.add(pair);
                }
                // The bare number is passed so that showLatestReading can parse it for the
                // progress bar.
                showLatestReading(String.valueOf(list.get(0).getHr()), items.get(0).value);
            });
        } else {
            ToastUtils.showShort(R.string.no_data);
            final String text = getResources().getString(R.string.no_data);
            runOnUiThread(() -> {
                adapter.notifyDataSetChanged();
                recyclerView.scrollToPosition(0);
                dataTimeTv.setText(text.replace(" ", "\n"));
                bloodNumTv.setText("-/-");
                if (type == 5 && !TextUtils.equals("-/-", "-/-")) {
                    int bloodNum = Integer.parseInt("-/-");
                    progressBar.setProgress(bloodNum);
                }
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                hideLoadingDialog();
            });
        }
    }
}
