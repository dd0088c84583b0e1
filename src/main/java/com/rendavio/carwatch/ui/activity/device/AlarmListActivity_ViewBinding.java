/*
 * Binds AlarmListActivity's alarm RecyclerView and add-alarm button from the given root view. It
 * also wires the button to open AlarmDetailActivity with a default new alarm. unbind clears the
 * bound field and the click listener; since target is nulled on the first call, a second call
 * throws IllegalStateException.
 */
package com.rendavio.carwatch.ui.activity.device;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rendavio.carwatch.R;
import com.blankj.utilcode.util.ToastUtils;

import app.sport.model.AlarmItem;

import java.util.List;

public class AlarmListActivity_ViewBinding implements Unbinder {
    public AlarmListActivity target;
    public View addAlarmView;

    public AlarmListActivity_ViewBinding(final AlarmListActivity alarmListActivity, View view) {
        this.target = alarmListActivity;
        alarmListActivity.deviceAlarmRv = Utils.findRequiredViewAsType(view, R.id.device_alarm_rv, "field 'deviceAlarmRv'", RecyclerView.class);
        View addAlarmView = Utils.findRequiredView(view, R.id.add_alarm_iv, "method 'onViewClicked'");
        this.addAlarmView = addAlarmView;
        addAlarmView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                List<AlarmItem> list = alarmListActivity.alarms;
                // at most five alarms can be stored on the device
                if (list == null || list.size() >= 5) {
                    ToastUtils.showShort(R.string.alarm_full);
                    return;
                }
                // The new alarm defaults to 08:00, enabled, type 0, with no weekday set.
                AlarmItem alarmItem = new AlarmItem();
                alarmItem.hour = 8;
                alarmItem.minute = 0;
                alarmItem.enabled = true;
                // The number is the current list size, so with three alarms (numbers 0 to 2) the
                // new one gets 3, the next free zero-based slot.
                alarmItem.number = alarmListActivity.alarms.size();
                alarmItem.type = 0;
                alarmItem.monday = false;
                alarmItem.tuesday = false;
                alarmItem.wednesday = false;
                alarmItem.thursday = false;
                alarmItem.friday = false;
                alarmItem.saturday = false;
                alarmItem.sunday = false;
                Intent intent = new Intent(alarmListActivity.context, AlarmDetailActivity.class);
                intent.putExtra("alarmInfo", alarmItem);
                // The edited alarm comes back through the activity's onActivityResult under
                // request code 10010, so that method must check the same code.
                alarmListActivity.startActivityForResult(intent, 10010);
            }
        });
    }

    @Override
    public void unbind() {
        AlarmListActivity alarmListActivity = this.target;
        if (alarmListActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before anything else makes a repeated unbind fail fast at the null check
        // above.
        this.target = null;
        alarmListActivity.deviceAlarmRv = null;
        // The listener is removed so the retained view no longer holds the anonymous class that
        // references the activity.
        this.addAlarmView.setOnClickListener(null);
        this.addAlarmView = null;
    }
}
