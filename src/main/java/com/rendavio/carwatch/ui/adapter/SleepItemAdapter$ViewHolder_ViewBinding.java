/*
 * Finds the four text views of a SleepItemAdapter.ViewHolder row, stores them in its fields and
 * nulls them on unbind. ButterKnife.bind in the holder constructor locates this class by its name;
 * what each view shows is decided by SleepItemAdapter, not by the field names.
 */
package com.rendavio.carwatch.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.rendavio.carwatch.R;

import butterknife.internal.Utils;

public class SleepItemAdapter$ViewHolder_ViewBinding implements Unbinder {
    public SleepItemAdapter.ViewHolder target;

    public SleepItemAdapter$ViewHolder_ViewBinding(SleepItemAdapter.ViewHolder target, View source) {
        this.target = target;

        // Throws if an id is absent from the row or is not a TextView, naming the field in the
        // message.
        target.dailyItemDateTv = Utils.findRequiredViewAsType(source, R.id.daily_item_date_tv, "field 'dailyItemDateTv'", TextView.class);
        target.dailyStepDateTv = Utils.findRequiredViewAsType(source, R.id.daily_step_date_tv, "field 'dailyStepDateTv'", TextView.class);
        target.dailyCaloriesTv = Utils.findRequiredViewAsType(source, R.id.daily_calories_tv, "field 'dailyCaloriesTv'", TextView.class);
        target.dailyDistanceTv = Utils.findRequiredViewAsType(source, R.id.daily_distance_tv, "field 'dailyDistanceTv'", TextView.class);
    }

    @Override
    public void unbind() {
        SleepItemAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.dailyItemDateTv = null;
        target.dailyStepDateTv = null;
        target.dailyCaloriesTv = null;
        target.dailyDistanceTv = null;
    }
}
