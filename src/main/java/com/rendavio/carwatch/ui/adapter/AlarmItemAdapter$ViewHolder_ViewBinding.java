/*
 * Fills the five view fields of an AlarmItemAdapter.ViewHolder from its row view and clears them
 * on unbind: three labels, the on/off switch and the root constraint layout. Each lookup throws
 * IllegalStateException when its id is absent from the row or holds another widget type.
 */
package com.rendavio.carwatch.ui.adapter;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.rendavio.carwatch.R;

import butterknife.internal.Utils;

public class AlarmItemAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Null once unbind has run, so a second unbind throws.
     */
    public AlarmItemAdapter.ViewHolder target;

    public AlarmItemAdapter$ViewHolder_ViewBinding(AlarmItemAdapter.ViewHolder target, View source) {
        this.target = target;

        target.deviceAlarmItemLabelTv = Utils.findRequiredViewAsType(source, R.id.device_alarm_item_label_tv, "field 'deviceAlarmItemLabelTv'", TextView.class);
        target.deviceAlarmItemTimeTv = Utils.findRequiredViewAsType(source, R.id.device_alarm_item_time_tv, "field 'deviceAlarmItemTimeTv'", TextView.class);
        target.deviceAlarmItemRepeatTv = Utils.findRequiredViewAsType(source, R.id.device_alarm_item_repeat_tv, "field 'deviceAlarmItemRepeatTv'", TextView.class);
        // The Switch.class argument makes the lookup cast to Switch, so the row layout must use
        // that widget type under this id.
        target.deviceAlarmItemSwitch = Utils.findRequiredViewAsType(source, R.id.device_alarm_item_switch, "field 'deviceAlarmItemSwitch'", Switch.class);
        target.deviceAlarmItemClt = Utils.findRequiredViewAsType(source, R.id.device_alarm_item_clt, "field 'deviceAlarmItemClt'", ConstraintLayout.class);
    }

    @Override
    public void unbind() {
        AlarmItemAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields means a repeated unbind stops at the check above
        // instead of running the nulling again.
        this.target = null;

        target.deviceAlarmItemLabelTv = null;
        target.deviceAlarmItemTimeTv = null;
        target.deviceAlarmItemRepeatTv = null;
        target.deviceAlarmItemSwitch = null;
        target.deviceAlarmItemClt = null;
    }
}
