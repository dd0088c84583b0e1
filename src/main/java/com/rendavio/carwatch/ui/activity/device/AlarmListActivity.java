/*
 * Shows the watch's alarms and sends each change back to it as a frame. initData builds the
 * adapter over the alarms list and sends a query for the alarm config. onDataReceived rebuilds the
 * list from the '#'/'<' reply. A tap opens AlarmDetailActivity, a long press asks to delete, and
 * the switch toggles enabled. A DISCONNECTED event closes the screen. The adapter shares the
 * alarms list, so each change to it is followed by a notify call.
 */
package com.rendavio.carwatch.ui.activity.device;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.rendavio.carwatch.App;
import com.rendavio.carwatch.R;
import com.rendavio.carwatch.ble.BleService;
import com.rendavio.carwatch.ui.adapter.AlarmItemAdapter;
import com.blankj.utilcode.util.ToastUtils;

import app.util.DateUtil;

import app.ble.frame.AlarmClockList;
import app.ble.frame.ControlFrames;
import app.ble.frame.DataFrame;
import app.packet.WatchAllConfigData;
import app.sport.model.AlarmItem;
import app.listener.AppListenerHub;
import app.listener.BleConnectListener;
import app.listener.AppDataListener;
import app.listener.BleListenerHub;
import app.ui.base.BaseActivity;
import app.ui.dialog.BottomWarningDialog;

import java.util.ArrayList;
import java.util.List;

public class AlarmListActivity extends BaseActivity implements AppDataListener, BleConnectListener {

    @BindView(R.id.device_alarm_rv)
    public RecyclerView deviceAlarmRv;

    /**
     * The adapter shares this list. Each item's number is kept equal to its index, because
     * deletion renumbers and onActivityResult uses number as the index.
     */
    public List<AlarmItem> alarms = new ArrayList<>();
    public AlarmItemAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_alarm_list;
    }

    @Override
    public void initViews() {
        // The listeners are registered only when the service exists. onDestroy removes them either
        // way.
        if (App.instance.bleService != null) {
            AppListenerHub.getInstance().listeners.add(this);
            BleListenerHub.getInstance().listeners.add(this);
        }
        // The adapter must already exist here. It is created in initData.
        adapter.onItemClickListener = (view, position) -> {
                    AlarmItem item = alarms.get(position);
                    openAlarmDetail(item);
                };
        adapter.onItemLongClickListener = this::onItemDeleteClicked;
        adapter.onSwitchClickListener = this::onItemSwitchToggled;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        getTitleView().setText(R.string.title_alarm);
        adapter = new AlarmItemAdapter(alarms);
        deviceAlarmRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        deviceAlarmRv.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        deviceAlarmRv.setAdapter(adapter);

        if (App.instance.bleService != null) {
            // The loading dialog is hidden only in onDataReceived, once a reply carrying alarm
            // data arrives.
            showLoadingDialog(false);
            WatchAllConfigData.QueryConditions conditions = new WatchAllConfigData.QueryConditions();
            conditions.alarmClockConfig = true;
            App.instance.bleService.sendFrame(
                    DateUtil.buildQueryFrame(conditions.toChars())
                    , 10 * 1000, 5, 0);
        }

    }

    @Override
    public void handleMessage(Message msg) {

    }

    public final void openAlarmDetail(AlarmItem info) {
        Intent intent = new Intent(context, AlarmDetailActivity.class);
        intent.putExtra("alarmInfo", info);
        // Request code 10010 is what onActivityResult matches to take the edited alarm back.
        startActivityForResult(intent, 10010);
    }

    public void onItemDeleteClicked(View view, int position) {
        if (App.instance.bleService == null || !App.instance.bleService.connected) {
            ToastUtils.showShort(R.string.disconnect_cant_use);
            return;
        }
        showDeleteConfirm(position);
    }

    public void onItemSwitchToggled(View view, int position) {
        if (App.instance.bleService == null || !App.instance.bleService.connected) {
            ToastUtils.showShort(R.string.disconnect_cant_use);
            return;
        }
        AlarmItem item = alarms.get(position);
        // The flag is flipped locally before sending, and the success toast does not wait for a
        // reply from the watch.
        item.enabled = !item.enabled;
        sendAlarmToDevice(item);
        ToastUtils.showShort(R.string.change_success);
    }

    /**
     * Encodes the alarm as AlarmDetailActivity's commit does. For example, a disabled alarm of
     * type 1 gives toggle 1 and type 2.
     */
    public final void sendAlarmToDevice(AlarmItem alarmInfo) {
        AlarmClockList.AlarmClock alarmClock = new AlarmClockList.AlarmClock();
        alarmClock.number = (char) alarmInfo.number;
        alarmClock.toggle = (char) ((alarmInfo.enabled) ? 2 : 1);
        alarmClock.type = (char) ((alarmInfo.type == 0) ? 1 : 2);
        alarmClock.hour = (char) alarmInfo.hour;
        alarmClock.minute = (char) alarmInfo.minute;
        alarmClock.monday = (char) ((alarmInfo.monday) ? 1 : 0);
        alarmClock.tuesday = (char) ((alarmInfo.tuesday) ? 1 : 0);
        alarmClock.wednesday = (char) ((alarmInfo.wednesday) ? 1 : 0);
        alarmClock.thursday = (char) ((alarmInfo.thursday) ? 1 : 0);
        alarmClock.friday = (char) ((alarmInfo.friday) ? 1 : 0);
        alarmClock.saturday = (char) ((alarmInfo.saturday) ? 1 : 0);
        alarmClock.sunday = (char) ((alarmInfo.sunday) ? 1 : 0);
        AlarmClockList alarmClockList = new AlarmClockList();
        alarmClockList.putAlarm(alarmClock);
        char[] payload = alarmClockList.encode();
        DataFrame dataFrame = ControlFrames.setAlarmFrame.copy();
        dataFrame.frameNum = 1;
        dataFrame.payload = payload;
        App.instance.bleService.sendFrame(dataFrame, 10 * 1000, 5, 0);
    }


    @Override
    public void onSyncStart() {

    }

    @Override
    public void onSyncEnd() {

    }

    @Override
    public void onDataReceived(DataFrame frame) {
        // Only the config reply, protocol type '#' with ID '<', is handled. Other frames are
        // ignored.
        if (frame.protocolType == '#' && frame.protocolID == '<') {
            WatchAllConfigData data = WatchAllConfigData.buildDynamicParamsResult(frame.payload);
            if (data != null && data.alarmClockConfigDataArray != null) {
                List<AlarmItem> alarmList = alarms;
                // The list is cleared and refilled, so each reply replaces the whole list. When
                // parsing yields no alarm data, the list and the loading dialog are left as they
                // were.
                alarmList.clear();
                for (WatchAllConfigData.AlarmClockConfigData alarmClockConfigData : data.alarmClockConfigDataArray) {
                    AlarmItem item = new AlarmItem();
                    item.hour = alarmClockConfigData.hour;
                    item.minute = alarmClockConfigData.minute;
                    item.enabled = (alarmClockConfigData.toggle == 2);
                    item.number = alarmClockConfigData.alarmNo;
                    // This reverses the send mapping, so device type 1 becomes 0 and device type 2
                    // becomes 1.
                    item.type = alarmClockConfigData.type - 1;
                    item.monday = alarmClockConfigData.monday;
                    item.tuesday = alarmClockConfigData.tuesday;
                    item.wednesday = alarmClockConfigData.wednesday;
                    item.thursday = alarmClockConfigData.thursday;
                    item.friday = alarmClockConfigData.friday;
                    item.saturday = alarmClockConfigData.saturday;
                    item.sunday = alarmClockConfigData.sunday;
                    alarmList.add(item);
                }
                adapter.notifyDataSetChanged();
                hideLoadingDialog();
            }
        }
    }

    public void deleteAlarm(BottomWarningDialog dialog, int position, View view) {
        dialog.dismiss();
        showLoadingDialog(false);
        // The watch gets the position as the alarm slot. This works because each item's number
        // equals its index.
        char[] payload = new char[]{(char) position};
        DataFrame dataFrame = ControlFrames.deleteAlarmFrame.copy();
        dataFrame.frameNum = 1;
        dataFrame.payload = payload;
        App.instance.bleService.sendFrame(dataFrame, 10 * 1000, 5, 0);
        // The alarm is removed locally at once, and the adapter is told at once. For example,
        // with 4 alarms, deleting position 1 leaves 3, and rows 1-2 are rebound because their
        // positions shifted down.
        alarms.remove(position);
        // The watch shifts the later alarms down a slot; their numbers follow.
        for (int i = position; i < alarms.size(); i++) {
            alarms.get(i).number = i;
        }
        adapter.notifyItemRemoved(position);
        adapter.notifyItemRangeChanged(position, alarms.size() - position);
        // The dialog is hidden and the toast shown after a fixed 300 ms, not on any reply from the
        // watch.
        BaseActivity.mainHandler.postDelayed(() -> {
            hideLoadingDialog();
            ToastUtils.showShort(R.string.del_success);
        }, 300L);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10010) {
            if (resultCode == 10086) {
                AlarmItem item = (AlarmItem) data.getSerializableExtra("alarmInfo");
                // A number equal to the list size appends a new alarm. Otherwise the item is
                // inserted at its number and the shifted old copy is removed. For example, with 3
                // alarms, editing number 1 inserts at 1, giving 4 items, then removes index 2,
                // leaving 3.
                if (item.number == alarms.size()) {
                    alarms.add(item);
                } else {
                    alarms.add(item.number, item);
                    alarms.remove(item.number + 1);
                }
                adapter.notifyDataSetChanged();
            }
        }
    }

    public final void showDeleteConfirm(int number) {
        BottomWarningDialog warningDialog = new BottomWarningDialog(this);
        String title = getResources().getString(R.string.del_alarm);
        warningDialog.titleText.setText(title);
        warningDialog.positiveText.setOnClickListener((clicked) -> {
            deleteAlarm(warningDialog, number, clicked);
        });
        warningDialog.show();
    }

    @Override
    public void onBleConnectChange(int status) {
        switch (status) {
            // Only DISCONNECTED closes the screen, and any other status is ignored.
            case BleService.DISCONNECTED:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both hubs drop this activity, so no frame or connection event reaches it after it is
        // destroyed.
        AppListenerHub.getInstance().removeListener(this);
        BleListenerHub.getInstance().removeListener(this);
    }
}
