/*
 * Shows one sport record passed in by SportRecordActivity under the "item" extra. The date time
 * and distance go into header text views, and the remaining values become LabelEntry items shown
 * by SportItemAdapter in a two-column grid. Time, calories, speed and pace are always listed, and
 * four more values are added for watch records.
 */
package com.rendavio.carwatch.ui.activity.sport;

import android.os.Bundle;
import android.os.Message;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.rendavio.carwatch.R;
import com.rendavio.carwatch.ui.adapter.SportItemAdapter;

import app.sport.model.LabelEntry;
import app.sport.model.SportRecordItem;
import app.ui.base.BaseActivity;
import app.ui.misc.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class SportRecordDetailActivity extends BaseActivity {
    @BindView(R.id.sport_detail_date_tv)
    public TextView sportDetailDateTv;
    @BindView(R.id.sport_detail_distance_tv)
    public TextView sportDetailDistanceTv;
    @BindView(R.id.distance_unit_tv)
    public TextView distanceUnitTv;
    @BindView(R.id.sport_detail_rv)
    public RecyclerView sportDetailRv;

    public SportItemAdapter detailAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_sport_record_detail;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // initData requires the "item" extra, because the lines below dereference it without a
        // check.
        final SportRecordItem item = (SportRecordItem)getIntent().getSerializableExtra("item");
        getTitleView().setText(R.string.title_sport_record);
        sportDetailDateTv.setText(item.sportDateTime);
        // The distance is the double already rounded in SportRecordActivity and is printed by
        // string concatenation, so 5.0 shows as "5.0" and 5.23 as "5.23".
        sportDetailDistanceTv.setText(item.sportDistance + "");
        distanceUnitTv.setText(R.string.distance_unit_value1);

        final List<LabelEntry> items = new ArrayList<>();
        items.add(new LabelEntry(R.mipmap.sport_item_time_bg, getString(R.string.sport_time_text), AppUtils.formatDuration(item.sportTime)));
        items.add(new LabelEntry(R.mipmap.sport_item_heat_bg, getString(R.string.daily_heat), item.calories + getString(R.string.daily_heat_unit)));

        // timePerMiles holds the speed computed in SportRecordActivity and is shown as its plain
        // double value.
        items.add(new LabelEntry(R.mipmap.sport_item_setted_speed, getString(R.string.avg_speed), item.timePerMiles + ""));

        final String pace = AppUtils.formatPace((int)item.avgPace);
        items.add(new LabelEntry(R.mipmap.sport_item_speed, getString(R.string.avg_pace),
                getString(R.string.user_run_best_speed_unit, pace)));

        // heart rate, steps, stride and cadence only come from the watch
        if(item.dataSourceType == R.mipmap.sport_data_source_watch) {
            items.add(new LabelEntry(R.mipmap.sport_item_heart, getString(R.string.avg_hr), item.heart + ""));
            items.add(new LabelEntry(R.mipmap.sport_item_step, getString(R.string.step), item.step + ""));
            items.add(new LabelEntry(R.mipmap.sport_item_range, getString(R.string.avg_step_range), item.range + ""));
            items.add(new LabelEntry(R.mipmap.sport_item_frequency, getString(R.string.avg_step_frequency), item.frequency + ""));
        }

        // With two columns, entries fill the grid in pairs: four entries for phone records and
        // eight for watch records.
        final StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        sportDetailRv.setLayoutManager(layoutManager);

        detailAdapter = new SportItemAdapter(items, R.layout.sport_detail_item);
        sportDetailRv.setAdapter(detailAdapter);

    }

    @Override
    public void initViews() {

    }

    @Override
    public void handleMessage(Message msg) {

    }

}
