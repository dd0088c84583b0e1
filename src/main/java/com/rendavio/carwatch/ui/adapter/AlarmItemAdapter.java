/*
 * Shows a list of AlarmItem rows in a RecyclerView, inflating device_alarm_item for each holder
 * and filling the label, time, repeat days and switch state on bind. The list passed to the
 * constructor is held by reference, so changes to it show once the adapter is notified. Three
 * optional listeners, for row click, row long press and switch click, are read at bind time and
 * receive the row view or the switch plus the bound position.
 */
package com.rendavio.carwatch.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rendavio.carwatch.R;

import app.util.DateUtil;

import app.sport.model.AlarmItem;
import app.ui.misc.AppUtils;
import app.ui.adapter.OnItemClickListener;
import app.ui.adapter.OnItemLongClickListener;
import app.ui.adapter.OnItemChildClickListener;

import java.util.List;

/**
 * 闹钟列表Adapter
 */

public class AlarmItemAdapter extends RecyclerView.Adapter {
    public List<AlarmItem> alarms;
    public OnItemClickListener onItemClickListener;
    public OnItemLongClickListener onItemLongClickListener;
    /**
     * Fired by clicks on the row's switch, not by changes to its checked state.
     */
    public OnItemChildClickListener onSwitchClickListener;

    public AlarmItemAdapter(List<AlarmItem> alarms) {
        this.alarms = alarms;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row the parent's layout params while
        // leaving the attaching to RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.device_alarm_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        final ViewHolder holder = (ViewHolder) viewHolder;
        AlarmItem alarm = alarms.get(position);

        // Type 0 picks the alarm label; every other value, such as 1 or 2, picks the meeting
        // label.
        if (alarm.type == 0) {
            holder.deviceAlarmItemLabelTv.setText(R.string.device_alarm_label_alarm);
        } else {
            holder.deviceAlarmItemLabelTv.setText(R.string.device_alarm_label_meeting);
        }

        holder.deviceAlarmItemTimeTv.setText(DateUtil.formatTime(alarm.hour, alarm.minute));
        holder.deviceAlarmItemRepeatTv.setText(AppUtils.formatRepeatDays(alarm));
        // setChecked here does not reach onSwitchClickListener, because that listener is a click
        // listener, so binding a row never reports a switch toggle.
        holder.deviceAlarmItemSwitch.setChecked(alarm.enabled);

        // Listeners are attached only if they are set before the row is bound; a listener assigned
        // later reaches only rows bound after that.
        if (onItemClickListener != null) {
            // position is captured at bind time, so the callback gets the index this row had when
            // it was last bound.
            holder.itemView.setOnClickListener(v -> onItemClickListener.onItemClick(holder.itemView, position));
        }

        if (onItemLongClickListener != null) {
            holder.itemView.setOnLongClickListener(v -> {
                onItemLongClickListener.onItemLongClick(holder.itemView, position);
                // Returning true reports the long press as consumed.
                return true;
            });
        }

        if (onSwitchClickListener != null) {
            holder.deviceAlarmItemSwitch.setOnClickListener(v -> onSwitchClickListener.onItemChildClick(holder.deviceAlarmItemSwitch, position));
        }
    }

    @Override
    public int getItemCount() {
        return alarms.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.device_alarm_item_label_tv)
        public TextView deviceAlarmItemLabelTv;

        @BindView(R.id.device_alarm_item_time_tv)
        public TextView deviceAlarmItemTimeTv;

        @BindView(R.id.device_alarm_item_repeat_tv)
        public TextView deviceAlarmItemRepeatTv;

        @BindView(R.id.device_alarm_item_switch)
        public Switch deviceAlarmItemSwitch;

        @BindView(R.id.device_alarm_item_clt)
        public ConstraintLayout deviceAlarmItemClt;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
