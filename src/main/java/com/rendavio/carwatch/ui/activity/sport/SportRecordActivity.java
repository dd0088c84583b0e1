/*
 * Shows the user's sport records from the last 365 days as month sections in a list, optionally
 * filtered by sport mode, and lets a record be opened or deleted. loadSportRecords starts a query
 * on the app thread pool, and its callback hands the result to onQueryResult on the UI thread.
 * onQueryResult sorts newest first, drops repeated date times, and groups records by year and
 * month into SportTitleItem sections that hold SportRecordItem children, then refreshes the
 * adapter. The sportMode field is the filter shared by the menu, the query and the saving of the
 * latest record time. A long press opens a warning dialog, and confirming sends a server delete
 * keyed by date time; on success the row is removed locally.
 */
package com.rendavio.carwatch.ui.activity.sport;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.rendavio.carwatch.App;
import com.rendavio.carwatch.R;
import com.rendavio.carwatch.ui.adapter.SportRecordAdapter;
import com.rendavio.network.sport.DeleteSportTask;
import com.rendavio.network.sport.QuerySportInfoTask;
import com.rendavio.network.sport.SportInfo;
import com.blankj.utilcode.util.ToastUtils;

import app.util.DateUtil;

import app.sport.model.BaseItem;
import app.sport.model.SportRecordItem;
import app.sport.model.SportTitleItem;
import app.ui.base.BaseActivity;
import app.ui.adapter.ExpandableAdapter;
import app.ui.dialog.BottomWarningDialog;
import app.ui.base.sport.SportRecordNotifier;
import app.ui.misc.NetworkUtil;
import app.prefs.PreferenceStore;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class SportRecordActivity extends BaseActivity {

    @BindView(R.id.sport_record_rcv)
    public RecyclerView sportRecordRcv;

    public SportRecordAdapter recordAdapter;
    /**
     * Sport mode filter sent with each query. 0 means all, and the menu sets 1 walk, 2 indoor, 3
     * run, 4 riding, 5 climbing, 6 swimming and 7 tennis, the same numbering onQueryResult uses to
     * pick each record's icon.
     */
    public int sportMode = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_sport_record;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        sportRecordRcv.setLayoutManager(linearLayoutManager);
        recordAdapter = new SportRecordAdapter(this);
        sportRecordRcv.setAdapter(recordAdapter);

        getTitleView().setText(R.string.title_sport_record);

        // The query runs asynchronously, so the adapter is still empty when initData returns; the
        // list fills once onQueryResult runs.
        loadSportRecords();
        getSubtitleView().setText(R.string.action_sport_all);
        setResult(10001);
    }

    @Override
    public void initViews() {
        recordAdapter.expandListener = new ExpandableAdapter.OnExpandListener() {
        };


        // openDetail and onDeleteClicked treat the reported position as an index into
        // recordAdapter.items and cast that entry to SportRecordItem, so these listeners must only
        // report record rows, never section titles.
        recordAdapter.clickListener = (v, position) -> {
            openDetail(v, position);
        };

        recordAdapter.longClickListener = (v, position) -> {
            showItemActions(position);
        };
    }

    /**
     * The delete starts only from the dialog's positive button, and the position captured here is
     * reused when the server answers.
     */
    public final void showItemActions(int position) {
        BottomWarningDialog dialog = new BottomWarningDialog(this);
        dialog.positiveText.setOnClickListener(v -> {
            onDeleteClicked(position, dialog, v);
        });
        dialog.show();
    }

    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.toolbar_sport_type_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        final int itemId = item.getItemId();
        // Each known item sets the subtitle and the filter and then falls through to a reload;
        // unknown items go to the superclass without reloading.
        switch (itemId) {
            case R.id.action_sport_all:
                getSubtitleView().setText(R.string.action_sport_all);
                sportMode = 0;
                break;
            case R.id.action_sport_run:
                getSubtitleView().setText(R.string.action_sport_run);
                sportMode = 3;
                break;
            case R.id.action_sport_walk:
                getSubtitleView().setText(R.string.action_sport_walk);
                sportMode = 1;
                break;
            case R.id.action_sport_tennis:
                getSubtitleView().setText(R.string.action_sport_tennis);
                sportMode = 7;
                break;
            case R.id.action_sport_climbing:
                getSubtitleView().setText(R.string.action_sport_climbing);
                sportMode = 5;
                break;
            case R.id.action_sport_riding:
                getSubtitleView().setText(R.string.action_sport_riding);
                sportMode = 4;
                break;
            case R.id.action_sport_indoor:
                getSubtitleView().setText(R.string.action_sport_indoor);
                sportMode = 2;
                break;
            case R.id.action_sport_swimming:
                getSubtitleView().setText(R.string.action_sport_swimming);
                sportMode = 6;
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        loadSportRecords();
        return true;
    }

    /**
     * Sorts newest first. Equal times return 0.
     */
    public static int compareByDateDesc(SportInfo lhs, SportInfo rhs) {
        Date d1 = DateUtil.parseDate(lhs.getDateTime(), "yyyy-MM-dd HH:mm:ss");
        Date d2 = DateUtil.parseDate(rhs.getDateTime(), "yyyy-MM-dd HH:mm:ss");
        // Reversing the operands gives descending order: for lhs at 10:00 and rhs at 09:00,
        // d2.compareTo(d1) is negative, so the later record sorts first.
        return d2.compareTo(d1);
    }

    public final void onQueryResult(QuerySportInfoTask.ResultEntity entity) {
        // The list is cleared before the checks, so a failed or empty query leaves an empty list
        // rather than the records of the previous filter.
        recordAdapter.items.clear();
        if (entity == null || entity.getStatus() != 200 || entity.getResult().size() <= 0) {
            // When called from loadSportRecords this method already runs on the UI thread, so
            // runOnUiThread runs the notifier at once.
            runOnUiThread(new SportRecordNotifier(this));
            ToastUtils.showShort(R.string.no_data);
            hideLoadingDialog();
            return;
        }
        final List<SportInfo> stateItems = entity.getResult();
        Collections.sort(stateItems, SportRecordActivity::compareByDateDesc);

        // drop records that repeat the date time of the record before them
        String lastDateTime = "";
        // Equal date time strings parse to equal dates, so after the sort every repeat sits next
        // to the record it repeats, and one pass drops them all while keeping the first. Example:
        // A, A, B removes index 1, i steps back to 0, and the next pass reads B at index 1.
        for (int i = 0; i < stateItems.size(); i++) {
            final SportInfo info = stateItems.get(i);
            if (TextUtils.equals(lastDateTime, info.getDateTime())) {
                stateItems.remove(i);
                i--;
            } else {
                lastDateTime = info.getDateTime();
            }
        }

        String groupId = "";
        SportTitleItem parent = null;
        for (int i = 0; i < stateItems.size(); i++) {
            final SportInfo info = stateItems.get(i);
            final Date date = DateUtil.parseDate(info.getDateTime(), "yyyy-MM-dd HH:mm:ss");
            String ym = DateUtil.formatDate(date, "yyyy-MM");
            // A change of year and month closes the previous section. Records arrive newest first,
            // so sections run from the latest month back, and only the first section, the newest
            // month, gets enabled set.
            if (!TextUtils.equals(ym, groupId)) {
                if (parent != null) {
                    recordAdapter.addSection(parent);
                }
                parent = new SportTitleItem();
                parent.title = ym;
                parent.enabled = i == 0;
                groupId = ym;
            }
            final SportRecordItem record = new SportRecordItem();
            // This local is the record's own mode and shadows the filter field, which is read as
            // this.sportMode after the loop.
            final int sportMode = info.getSportMode();
            BigDecimal baseValue;
            // A typeFrom of 0 marks a watch record, whose speed and pace come from the record
            // itself. Any other value is treated as phone data, and both are derived from distance
            // and sport time.
            if (info.getTypeFrom() == 0) {
                record.dataSourceType = R.mipmap.sport_data_source_watch;
                baseValue = new BigDecimal(String.valueOf(info.getAvgSpeed()));
                record.avgPace = info.getAvgPace();
            } else {
                record.dataSourceType = R.mipmap.sport_data_source_phone;
                if(info.getSportTime() <= 0 || info.getDistance() <= 0) {
                    record.avgPace = 0;
                } else {
                    // Pace is sport time per 1000 distance units, truncated to an int: time 1800
                    // and distance 5000 give 1800000 / 5000 = 360. The 1000L literal makes the
                    // product long.
                    record.avgPace = (int) (info.getSportTime() * 1000L / info.getDistance());
                }
                // Speed is distance over sport time, or zero when the time is 0: 5000 / 1800 =
                // 2.777..., which is stored below as 2.78.
                baseValue = info.getSportTime() == 0 ? BigDecimal.ZERO
                        : new BigDecimal(String.valueOf(info.getDistance() * 1.0 / info.getSportTime()));
            }
            // Building the BigDecimal from String.valueOf rounds the printed decimal, so 2.675
            // becomes 2.68, whereas new BigDecimal(2.675) would give 2.67. Despite the field name,
            // the value stored here is this speed.
            record.timePerMiles = baseValue.setScale(2, RoundingMode.HALF_UP).doubleValue(); //Speed

            record.sportDate = DateUtil.formatDate(date, "MM-dd");
            record.sportDateTime = info.getDateTime();
            // Distance is divided by 1000 and rounded half up to two places, so 5234 becomes 5.23.
            BigDecimal distance = new BigDecimal(String.valueOf(info.getDistance() / 1000.0));
            record.sportDistance = distance.setScale(2, RoundingMode.HALF_UP).doubleValue();
            record.sportTime = info.getSportTime();
            record.heart = (int) Math.round(info.getAvgHeartRate());
            record.calories = info.getCalories();
            record.step = info.getSteps();
            record.range = info.getAvgStride();
            record.frequency = info.getAvgCadence();

            int sportTypeRes;
            switch (sportMode) {
                case 1:
                    sportTypeRes = R.mipmap.sport_walk_icon;
                    break;
                case 2:
                    sportTypeRes = R.mipmap.sport_indoor_icon;
                    break;
                case 3:
                    sportTypeRes = R.mipmap.sport_run_icon;
                    break;
                case 4:
                    sportTypeRes = R.mipmap.sport_riding_icon;
                    break;
                case 5:
                    sportTypeRes = R.mipmap.sport_climbing_icon;
                    break;
                case 6:
                    sportTypeRes = R.mipmap.sport_swimming_icon;
                    break;
                case 7:
                    sportTypeRes = R.mipmap.sport_tennis_icon;
                    break;
                // Mode 0 and any unknown mode fall back to the run icon.
                case 0:
                default:
                    sportTypeRes = R.mipmap.sport_run_icon;
                    break;
            }
            record.sportType = sportTypeRes;
            record.titleItem = parent;
            // Each record keeps a reference to its section and the section's uuid in note, and is
            // appended to that section's children.
            if (parent != null) {
                record.note = parent.uuid;
                parent.children.add(record);
            }

            // The last record closes the final section, because no later month change will add it.
            if (i == stateItems.size() - 1) {
                recordAdapter.addSection(parent);
            }
        }
        // Only the unfiltered query saves the date time of index 0, which is the newest record
        // after the sort.
        if(this.sportMode == 0) { //default mode
            final PreferenceStore ps = PreferenceStore.getInstance("sport_watch");
            ps.putString("latest_time_sport", stateItems.get(0).getDateTime());
        }

        // The adapter is told about the whole list at once, and the view jumps back to the newest
        // record.
        runOnUiThread(() -> {
            recordAdapter.notifyDataSetChanged();
            sportRecordRcv.scrollToPosition(0);
        });
        hideLoadingDialog();
    }

    public final void loadSportRecords() {
        // When offline nothing is queried, and the current list stays as it is.
        if(!NetworkUtil.isConnected()) {
            ToastUtils.showShort(R.string.network_error);
            return;
        }
        showLoadingDialog(false);
        final PreferenceStore ps = PreferenceStore.getInstance("sport_watch");

        // The start date is now minus 365 days, in the same pattern used to parse results. The
        // callback frees the task first and then posts the result to the UI thread, where
        // onQueryResult runs.
        new QuerySportInfoTask()
                .setToken(ps.getString("token"))
                .setUserID(ps.getString("user_id"))
                .setStartDateTime(DateUtil.formatDate(DateUtil.addDays(new Date(), -365), "yyyy-MM-dd HH:mm:ss"))
                .setSportMode(sportMode)
                .setCallback((task, entity) -> {
                    task.free();
                    runOnUiThread(() -> onQueryResult(entity));
                })
                .start(App.threadPool);
    }

    public void openDetail(View view, int position) {
        final SportRecordItem record = (SportRecordItem) recordAdapter.items.get(position);
        final Intent intent = new Intent(this, SportRecordDetailActivity.class);
        // The record travels as a Serializable extra, which SportRecordDetailActivity reads back
        // under the same key.
        intent.putExtra("item", record);
        startActivity(intent);
    }

    public void onDeleteClicked(int position, BottomWarningDialog dialog, View v) {
        if(!NetworkUtil.isConnected()) {
            ToastUtils.showShort(R.string.network_error);
        } else {
            showLoadingIfHidden();
            final SportRecordItem record = (SportRecordItem) recordAdapter.items.get(position);
            // The server delete names the record only by its sportDateTime, which the duplicate
            // pass in onQueryResult keeps unique within the list.
            new DeleteSportTask()
                    .setToken(PreferenceStore.getInstance("sport_watch").getString("token"))
                    .setDateTime(record.sportDateTime)
                    .setCallback((t, entity) -> onDeleteResult(record, position, t, entity))
                    .start(App.threadPool);
        }
        // The dialog is dismissed whether or not a delete was started.
        dialog.dismiss();
    }

    /**
     * On failure only the loading dialog is hidden, and the list is left untouched. On success the
     * record is taken out of its section's children by uuid, stopping at the first match, and the
     * flat row at the saved position is removed on the UI thread.
     */
    public void onDeleteResult(SportRecordItem record, int position, DeleteSportTask task, DeleteSportTask.ResultEntity entity) {
        task.free();
        if(entity == null || entity.getStatus() != 200) {
            runOnUiThread(this::hideLoadingDialog);
            return;
        }

        final ArrayList<BaseItem> items = record.titleItem.children;
        for(int i = 0; i < items.size(); ++i) {
            final BaseItem item = items.get(i);
            if(TextUtils.equals(item.uuid, record.uuid)) {
                items.remove(i);
                break;
            }
        }

        runOnUiThread(() -> {
            removeItem(position);
        });
    }

    public void removeItem(int position) {
        recordAdapter.items.remove(position);
        recordAdapter.notifyItemRemoved(position);
        // The rows after the removed one move up, so getItemCount() - position rebinds every row
        // from the removed position to the end of the list.
        recordAdapter.notifyItemRangeChanged(position, recordAdapter.getItemCount() - position);
        hideLoadingDialog();
        ToastUtils.showShort(R.string.del_success);
    }

}
