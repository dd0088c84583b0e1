/*
 * Binds the date, step, calories and distance text views of a DailyItemAdapter.ViewHolder from its
 * row view, and nulls them on unbind. A missing id makes construction throw IllegalStateException
 * naming the field; the target field doubles as the already-cleared flag, so unbind throws on a
 * second call.
 */
package com.rendavio.carwatch.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.rendavio.carwatch.R;

import butterknife.internal.Utils;

public class DailyItemAdapter$ViewHolder_ViewBinding implements Unbinder {
    public DailyItemAdapter.ViewHolder target;

    public DailyItemAdapter$ViewHolder_ViewBinding(DailyItemAdapter.ViewHolder target, View source) {
        this.target = target;

        target.dailyItemDateTv = Utils.findRequiredViewAsType(source, R.id.daily_item_date_tv, "field 'dailyItemDateTv'", TextView.class);
        // The field named dailyStepDateTv is bound to daily_step_date_tv and holds the step count
        // in DailyItemAdapter.
        target.dailyStepDateTv = Utils.findRequiredViewAsType(source, R.id.daily_step_date_tv, "field 'dailyStepDateTv'", TextView.class);
        target.dailyCaloriesTv = Utils.findRequiredViewAsType(source, R.id.daily_calories_tv, "field 'dailyCaloriesTv'", TextView.class);
        target.dailyDistanceTv = Utils.findRequiredViewAsType(source, R.id.daily_distance_tv, "field 'dailyDistanceTv'", TextView.class);
    }

    @Override
    public void unbind() {
        DailyItemAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.dailyItemDateTv = null;
        target.dailyStepDateTv = null;
        target.dailyCaloriesTv = null;
        target.dailyDistanceTv = null;
    }
}
