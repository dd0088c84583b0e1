/*
 * Edits the watch's real-time heart-rate detection setting: an on/off switch and a daily start and
 * end time. initData asks the watch for the current setting; the 0x3C reply in onDataReceived
 * stores it in timeSetting, fills the views and builds both time pickers. Clicks and picker
 * selections then change timeSetting in place, and the commit button sends it back as a
 * heartRateDetection frame and closes the screen. timeSetting and the pickers exist only after
 * that reply, so onViewClicked depends on it having arrived.
 */
package com.rendavio.carwatch.ui.activity.device;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rendavio.carwatch.App;
import com.rendavio.carwatch.R;
import com.rendavio.carwatch.ble.BleService;
import com.blankj.utilcode.util.ToastUtils;
import app.ble.frame.ControlFrames;
import app.ble.frame.DataFrame;
import app.packet.WatchAllConfigData;
import app.listener.AppListenerHub;
import app.listener.BleConnectListener;
import app.listener.BleListenerHub;
import app.listener.AppDataListener;
import app.ui.base.BaseActivity;

import app.util.DateUtil;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.BasePickerView;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.Calendar;

public class HeartRateActivity extends BaseActivity implements AppDataListener, BleConnectListener
{
    @BindView(R.id.heart_rate_setting_switch)
    public Switch heartRateSettingSwitch;
    @BindView(R.id.start_time_tv)
    public TextView startTimeTv;
    @BindView(R.id.end_time_tv)
    public TextView endTimeTv;

    public TimePickerView startTimePicker;
    public TimePickerView endTimePicker;
    /**
     * Setting read from the watch, edited in place by the switch and both pickers and sent on
     * commit; null until the 0x3C reply.
     */
    public WatchAllConfigData.RtHrDetectionConfigData timeSetting;

    @Override
    public int getLayoutId() {
        return R.layout.activity_heart_rate;
    }

    @Override
    public void initViews() {
        // Listeners are added only when a BLE service exists; without one, initData closes the
        // screen.
        if (App.instance.bleService != null)
        {
            AppListenerHub.getInstance().listeners.add(this);
            BleListenerHub.getInstance().listeners.add(this);
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
	    getTitleView().setText(R.string.device_settings_heart);

        if (App.instance.bleService == null) {
            ToastUtils.showShort(R.string.disconnect_cant_use);
            finish();
            return;
        }
        // The loading dialog is hidden once a 0x3C reply has been parsed.
        showLoadingDialog(false);
        // Only the real-time heart-rate section is requested; toChars turns the flags into the
        // query frame's payload.
        WatchAllConfigData.QueryConditions queryConditions =
               new WatchAllConfigData.QueryConditions();
        queryConditions.rtHrDetectionConfig = true;
        DataFrame dataFrame = DateUtil.buildQueryFrame(queryConditions
                .toChars());
        App.instance.bleService.sendFrame(dataFrame, 10000, 5, 0);
    }

    @Override
    public void handleMessage(Message msg) {

    }

    /**
     * The switch copies its checked state into timeSetting, and each time row opens its picker.
     */
    @OnClick({R.id.heart_rate_setting_switch,
            R.id.start_time_rlyt,
            R.id.end_time_rlyt,
            R.id.heart_rate_setting_commit_btn})
    public void onViewClicked(View view) {
        BasePickerView picker;
        switch (view.getId()) {
            case R.id.heart_rate_setting_switch:
                timeSetting.toggle = heartRateSettingSwitch.isChecked();
                break;
            case R.id.start_time_rlyt:
                picker = startTimePicker;
                picker.show();
                break;
            case R.id.end_time_rlyt:
                picker = endTimePicker;
                picker.show();
                break;
            case R.id.heart_rate_setting_commit_btn:
                BleService bleService = App.instance.bleService;
                if (bleService != null && bleService.connected) {
                    // Six chars: toggle as 2 for on and 1 for off, start hour, start minute, end
                    // hour, end minute, interval. E.g. on from 08:00 to 22:30 with interval 10
                    // gives {2, 8, 0, 22, 30, 10}. The interval is sent back as read, since this
                    // screen has no control for it.
                    char[] data = {
                            (char) (timeSetting.toggle ? 2 : 1),
                            (char) timeSetting.startHour
                            , (char) timeSetting.startMinute,
                            (char) timeSetting.endHour
                            , (char) timeSetting.endMinute
                            , (char) timeSetting.interval};
                    DataFrame dataFrame =
                            ControlFrames.heartRateDetection.copy();
                    dataFrame.frameNum = 0x01;
                    dataFrame.payload = data;
                    App.instance.bleService.sendFrame(dataFrame, 10000, 5, 0);
                    // Success is reported and the screen closed right after sending, without
                    // waiting for a reply.
                    ToastUtils.showShort(R.string.change_success);
                    finish();
                    return;
                }

                // Reached when the service is missing or not connected; the screen stays open.
                ToastUtils.showShort(R.string.disconnect_cant_use);
                break;
        }
    }

	@Override
	public void onRequestFailed() 
	{
	}

    /**
     * Pins the picker to the bottom at full width less 20dp on each side and 20dp above the edge,
     * slides it in and dims the rest to 0.3. A null dialog changes nothing; a null window keeps
     * the layout change but skips the window styling.
     */
    public final void styleTimePickerDialog(Dialog dialog, TimePickerView picker) {
        Window window;
        if (dialog != null) {
            FrameLayout.LayoutParams params =
                    new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            params.leftMargin = DateUtil.dpToPx(context, 20.0F);
            params.rightMargin = DateUtil.dpToPx(context, 20.0F);
            params.bottomMargin = DateUtil.dpToPx(context, 20.0F);
            picker.getDialogContainerLayout().setLayoutParams(params);
            window = dialog.getWindow();
            if (window != null) {
                // 修改动画样式
                window.setWindowAnimations(R.style.picker_view_slide_anim);
                // 改成Bottom, 底部显示
                window.setGravity(Gravity.BOTTOM);
                // 设置选择器背景透明度
                window.setDimAmount(0.3f);
            }
        }
    }

    /**
     * Values below 10 get a leading zero: (8, 5) gives "08:05", (14, 30) gives "14:30".
     */
    public final String formatTime(int hour, int minute) {
        StringBuilder sb = new StringBuilder();
        if (hour < 10) {
            sb.append("0");
        }
        sb.append(hour).append(":");
        if (minute < 10) {
            sb.append("0");
        }
        sb.append(minute);
        return sb.toString();
    }

    @Override
    public void onRequestTimeout() {

    }

    @Override
    public void onDataReceived(DataFrame dataFrame) {
        // Only the '#' protocol type with ID 0x3C is handled; every other frame is ignored.
        switch (dataFrame.protocolType) { 
			case '#': 
				switch (dataFrame.protocolID) { 
					case 0x3C:// 实时心率预览：开关+时间段+采样间隔
                        // The payload is parsed into the full config structure, of which only
                        // rtHrDetectionConfigData is used.
                        WatchAllConfigData watchAllConfigData =
                                WatchAllConfigData
                                        .buildDynamicParamsResult(dataFrame.payload);
                        // Both null checks hide the loading dialog and close the screen.
                        if (watchAllConfigData == null) {
                            hideLoadingDialog();
                            ToastUtils.showShort(R.string.query_fail);
                            finish();
                            return;
                        }
                        WatchAllConfigData.RtHrDetectionConfigData timeSetting =
                                watchAllConfigData.rtHrDetectionConfigData;
                        if(timeSetting == null) {
                            hideLoadingDialog();
                            ToastUtils.showShort(R.string.query_fail);
                            finish();
                            return;
                        }
                        // The parsed object itself is kept, so edits go straight into it and
                        // nothing is copied back before commit.
                        this.timeSetting = timeSetting;
                        heartRateSettingSwitch.setChecked(timeSetting.toggle);
                        startTimeTv.setText(formatTime(timeSetting.startHour,
                                timeSetting.startMinute));
                        endTimeTv.setText(formatTime(timeSetting.endHour,
                                timeSetting.endMinute));

                        int startHour = this.timeSetting.startHour;
                        int startMinute = this.timeSetting.startMinute;
                        int endHour = this.timeSetting.endHour;
                        int endMinute = this.timeSetting.endMinute;
                        // One Calendar serves both pickers: it is set to today at the start time
                        // for the start picker, then reset to the end time for the end picker, and
                        // both listeners also write the chosen time into it.
                        Calendar systemDate = Calendar.getInstance();
                        //时间选择器
                        systemDate.set(systemDate.get(Calendar.YEAR),
                                systemDate.get(Calendar.MONTH),
                                systemDate.get(Calendar.DAY_OF_MONTH),
                                startHour,
                                startMinute);

                        OnTimeSelectListener startTimeListener =
                                (date, selectedView) -> {
                                    String time = DateUtil.formatDate(date, //选中的时间
                                            "HH:mm");
                                    // 选中某个时间后显示到界面
                                    startTimeTv.setText(time);

                                    systemDate.setTime(date);
                                    Calendar calendar = Calendar.getInstance();
                                    calendar.setTime(date);
                                    // 设置时间到结构体
                                    this.timeSetting.startHour = calendar.get(Calendar.HOUR_OF_DAY);
                                    this.timeSetting.startMinute = calendar.get(Calendar.MINUTE);
                                };
                        //时间选择器的设置
                        PickerOptions startTimeOptions = new PickerOptions(PickerOptions.TYPE_PICKER_TIME);
                        startTimeOptions.context = this;
                        startTimeOptions.timeSelectListener = startTimeListener;
                        startTimeOptions.textColorCenter = getResources().getColor
                                (R.color.foregroundColor);
                        startTimeOptions.date = systemDate;
                        // Of the year, month, day, hour, minute and second wheels, only hour and
                        // minute are shown.
                        startTimeOptions.type =
                                new boolean[]{false, false, false, true,
                                        true, false};
                        // The picker shows as a dialog, which styleTimePickerDialog then
                        // positions.
                        startTimeOptions.isDialog = true;
                        startTimeOptions.itemsVisibleCount = 9;
                        startTimeOptions.lineSpacingMultiplier = 2f;
                        startTimeOptions.isAlphaGradient = true;
                        startTimePicker = new TimePickerView(startTimeOptions);
                        styleTimePickerDialog(startTimePicker.getDialog(), startTimePicker);

                        systemDate.set(systemDate.get(Calendar.YEAR),
                                systemDate.get(Calendar.MONTH),
                                systemDate.get(Calendar.DAY_OF_MONTH),
                                endHour,
                                endMinute);
                        // Mirrors the start listener, but writes the label and fields for the end
                        // time.
                        OnTimeSelectListener endTimeListener =
                                (date, selectedView) -> {
                                    String time = DateUtil.formatDate(date, //选中的时间
                                            "HH:mm");
                                    // 选中某个时间后显示到界面
                                    endTimeTv.setText(time);

                                    systemDate.setTime(date);
                                    Calendar calendar = Calendar.getInstance();
                                    calendar.setTime(date);
                                    // 设置时间到结构体
                                    this.timeSetting.endHour = calendar.get(Calendar.HOUR_OF_DAY);
                                    this.timeSetting.endMinute = calendar.get(Calendar.MINUTE);
                                };
                        //时间选择器的设置
                        PickerOptions endTimeOptions = new PickerOptions(PickerOptions.TYPE_PICKER_TIME);
                        endTimeOptions.context = this;
                        endTimeOptions.timeSelectListener = endTimeListener;
                        endTimeOptions.textColorCenter = getResources().getColor
                                (R.color.foregroundColor);
                        endTimeOptions.date = systemDate;
                        endTimeOptions.type =
                                new boolean[]{false, false, false, true,
                                        true, false};
                        endTimeOptions.isDialog = true;
                        endTimeOptions.itemsVisibleCount = 9;
                        endTimeOptions.lineSpacingMultiplier = 2f;
                        endTimeOptions.isAlphaGradient = true;
                        endTimePicker = new TimePickerView(endTimeOptions);
                        styleTimePickerDialog(endTimePicker.getDialog(), endTimePicker);
                        // Hidden only once the views and both pickers are ready.
                        hideLoadingDialog();
                        break;

					default:
						break;
				}
				break;

			default:
				break;
		}
    }

    @Override
    public void onBleConnectChange(int state) {
        // A disconnect closes the screen; other states are ignored.
        if (state == BleService.DISCONNECTED)
            finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing from both hubs stops frames and connection events from reaching a destroyed
        // screen.
        AppListenerHub.getInstance().removeListener(this);
        BleListenerHub.getInstance().removeListener(this);
    }
}
