/*
 * Binds the month text and arrow icon of a SportRecordAdapter.GroupVH title row to its fields and
 * clears them on unbind; ButterKnife.bind in the GroupVH constructor finds this class by its name.
 */
package com.rendavio.carwatch.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.rendavio.carwatch.R;

import butterknife.internal.Utils;

public class SportRecordAdapter$GroupVH_ViewBinding implements Unbinder {
    public SportRecordAdapter.GroupVH target;

    public SportRecordAdapter$GroupVH_ViewBinding(SportRecordAdapter.GroupVH target, View source) {
        this.target = target;

        target.sportMonthTv = Utils.findRequiredViewAsType(source, R.id.sport_month_tv, "field 'sportMonthTv'", TextView.class);
        // Both ids must exist in sport_record_item_title with these view types, or the lookup
        // throws.
        target.sportUpIv = Utils.findRequiredViewAsType(source, R.id.sport_up_iv, "field 'sportUpIv'", ImageView.class);
    }

    @Override
    public void unbind() {
        SportRecordAdapter.GroupVH target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.sportMonthTv = null;
        target.sportUpIv = null;
    }
}
