/*
 * Fills the seven view fields of a SportRecordAdapter.ChildVH record row from its root view and
 * clears them on unbind. ButterKnife.bind in the ChildVH constructor finds this class by its name;
 * GroupVH has its own binding for the title row.
 */
package com.rendavio.carwatch.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.rendavio.carwatch.R;

import butterknife.internal.Utils;

public class SportRecordAdapter$ChildVH_ViewBinding implements Unbinder {
    public SportRecordAdapter.ChildVH target;

    public SportRecordAdapter$ChildVH_ViewBinding(SportRecordAdapter.ChildVH target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent from sport_record_item or names a different view
        // type, so layout changes must keep these ids and types.
        target.sportTypeIv = Utils.findRequiredViewAsType(source, R.id.sport_type_iv, "field 'sportTypeIv'", ImageView.class);
        target.sportDateTv = Utils.findRequiredViewAsType(source, R.id.sport_date_tv, "field 'sportDateTv'", TextView.class);
        target.sportDistanceTv = Utils.findRequiredViewAsType(source, R.id.sport_distance_tv, "field 'sportDistanceTv'", TextView.class);
        target.sportDataSourceIv = Utils.findRequiredViewAsType(source, R.id.sport_data_source_iv, "field 'sportDataSourceIv'", ImageView.class);
        target.sportTimeTv = Utils.findRequiredViewAsType(source, R.id.sport_time_tv, "field 'sportTimeTv'", TextView.class);
        target.sportSpeedTv = Utils.findRequiredViewAsType(source, R.id.sport_speed_tv, "field 'sportSpeedTv'", TextView.class);
        // This layout is the view that receives the adapter's click and long-click listeners.
        target.sportRecordItemConlyt = Utils.findRequiredViewAsType(source, R.id.sport_record_item_conlyt, "field 'sportRecordItemConlyt'", ConstraintLayout.class);
    }

    @Override
    public void unbind() {
        SportRecordAdapter.ChildVH target = this.target;
        // A second unbind throws because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.sportTypeIv = null;
        target.sportDateTv = null;
        target.sportDistanceTv = null;
        target.sportDataSourceIv = null;
        target.sportTimeTv = null;
        target.sportSpeedTv = null;
        target.sportRecordItemConlyt = null;
    }
}
