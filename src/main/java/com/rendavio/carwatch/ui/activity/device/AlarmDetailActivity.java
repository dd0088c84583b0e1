/*
 * Edits one alarm that arrives as the serializable extra "alarmInfo". The repeat row opens a
 * day-checkbox dialog, and the time row opens a bottom time picker dialog that is built once in
 * initData. Both write straight into alarmInfo, so commit sends whatever was last chosen. Commit
 * sends a set-alarm frame only while the Bluetooth service exists and is connected, then returns
 * the edited item with result 10086 and finishes.
 */
package com.rendavio.carwatch.ui.activity.device;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.rendavio.carwatch.App;
import com.rendavio.carwatch.R;
import com.blankj.utilcode.util.ToastUtils;

import app.util.DateUtil;

import app.ble.frame.AlarmClockList;
import app.ble.frame.ControlFrames;
import app.ble.frame.DataFrame;
import app.sport.model.AlarmItem;
import app.ui.misc.AppUtils;
import app.ui.base.BaseActivity;
import app.ui.dialog.AlarmRepeatDialog;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.Calendar;

public class AlarmDetailActivity extends BaseActivity {

    @BindView(R.id.alarm_setting_repeat_tv)
    public TextView alarmSettingRepeatTv;
    @BindView(R.id.alarm_setting_time_tv)
    public TextView alarmSettingTimeTv;
    /**
     * The extra's object, changed in place by the picker and the repeat dialog, then put back into
     * the result intent.
     */
    public AlarmItem alarmInfo;
    public TimePickerView timePicker;

    @Override
    public int getLayoutId() {
        return R.layout.activity_alarm_detail;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        getTitleView().setText(R.string.title_alarm_setting);
        // initData needs the extra to be present, because the next lines read its fields at once.
        alarmInfo = (AlarmItem) getIntent().getSerializableExtra("alarmInfo");
        alarmSettingRepeatTv.setText(AppUtils.formatRepeatDays(alarmInfo));
        alarmSettingTimeTv.setText(DateUtil.formatTime(alarmInfo.hour, alarmInfo.minute));

        Calendar startDate = Calendar.getInstance();
        int year = startDate.get(Calendar.YEAR);
        int month = startDate.get(Calendar.MONTH);
        int day = startDate.get(Calendar.DATE);

        Calendar selectedDate = Calendar.getInstance();
        // The picker starts at today's date with the alarm's 24-hour time. For example, hour 7 and
        // minute 30 open at 07:30.
        selectedDate.set(year, month, day, alarmInfo.hour, alarmInfo.minute);

        OnTimeSelectListener timeSelectedListener = (date, view) -> {//选中事件回调
            String time = DateUtil.formatDate(date, "HH:mm");
            alarmSettingTimeTv.setText(time);
            // Reading back through a Calendar gives the 24-hour hour. For example, 19:05 stores
            // hour 19 and minute 5.
            selectedDate.setTime(date);
            alarmInfo.hour = selectedDate.get(Calendar.HOUR_OF_DAY);
            alarmInfo.minute = selectedDate.get(Calendar.MINUTE);
        };

        PickerOptions snsBuilder = new PickerOptions(PickerOptions.TYPE_PICKER_TIME);
        snsBuilder.context = this;
        snsBuilder.timeSelectListener = timeSelectedListener;
        snsBuilder.textColorCenter = getResources().getColor(R.color.foregroundColor);
        snsBuilder.date = selectedDate;
        // In Android-PickerView the flags are year, month, day, hour, minute and second, so only
        // the hour and minute wheels are shown.
        snsBuilder.type = new boolean[]{false, false, false, true, true, false};
        snsBuilder.isDialog = true;
        snsBuilder.itemsVisibleCount = 9;
        snsBuilder.lineSpacingMultiplier = 2.0F;
        snsBuilder.isAlphaGradient = true;
        timePicker = new TimePickerView(snsBuilder);

        // The bottom layout, with 20 dp side and bottom margins, and the window style are applied
        // only when the picker returns a dialog.
        Dialog mDialog = timePicker.getDialog();
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = DateUtil.dpToPx(context, 20.0F);
            params.rightMargin = DateUtil.dpToPx(context, 20.0F);
            params.bottomMargin = DateUtil.dpToPx(context, 20.0F);
            timePicker.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                dialogWindow.setDimAmount(0.3f);//设置灰度
            }
        }
    }

    @Override
    public void handleMessage(Message msg) {

    }

    @OnClick({R.id.alarm_setting_repeat_ryt, R.id.alarm_setting_time_ryt, R.id.alarm_setting_commit_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.alarm_setting_repeat_ryt:
                // The checkboxes start from the alarm's current days. The positive button copies
                // them back through applyRepeatSelection.
                AlarmRepeatDialog dialog = new AlarmRepeatDialog(this);
                dialog.mondayCheckBox.setChecked(alarmInfo.monday);
                dialog.tuesdayCheckBox.setChecked(alarmInfo.tuesday);
                dialog.wednesdayCheckBox.setChecked(alarmInfo.wednesday);
                dialog.thursdayCheckBox.setChecked(alarmInfo.thursday);
                dialog.fridayCheckBox.setChecked(alarmInfo.friday);
                dialog.saturdayCheckBox.setChecked(alarmInfo.saturday);
                dialog.sundayCheckBox.setChecked(alarmInfo.sunday);
                dialog.positiveText.setOnClickListener(clicked -> {
                    applyRepeatSelection(dialog, clicked);
                });
                // The dialog's window content is replaced with the custom view, then placed at the
                // bottom with a transparent background, 30 px bottom padding and wrap-content
                // size.
                dialog.dialog = new AlertDialog.Builder(dialog.context).create();
                dialog.dialog.show();
                Window window = dialog.dialog.getWindow();
                window.setContentView(dialog.view);
                window.setBackgroundDrawableResource(android.R.color.transparent);
                window.getAttributes();
                window.setGravity(Gravity.BOTTOM);
                window.getDecorView().setPadding(0, 0, 0, 30);
                window.setWindowAnimations(R.style.BottomDialogAnimation);
                window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                break;
            case R.id.alarm_setting_time_ryt:
                timePicker.show();
                break;
            case R.id.alarm_setting_commit_btn:
                // Commit is refused when the service is missing or disconnected. The edits stay in
                // alarmInfo, and the screen stays open.
                if (App.instance.bleService == null || !App.instance.bleService.connected) {
                    ToastUtils.showShort(R.string.disconnect_cant_use);
                } else {
                    // This encoding must match AlarmListActivity.sendAlarmToDevice and its onFrame
                    // decoding. Toggle is 2 on and 1 off, and type 0 maps to 1 while any other
                    // type maps to 2. monday (Monday) through sunday (Sunday) are 1 when set. For
                    // example, an enabled 07:30 Monday-only alarm gives toggle 2, hour 7, minute
                    // 30, monday 1 and the rest 0.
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
                    // A copy of the shared template frame is sent, so setting frameNum and payload
                    // leaves ControlFrames.setAlarmFrame unchanged.
                    DataFrame dataFrame = ControlFrames.setAlarmFrame.copy();
                    dataFrame.frameNum = 1;
                    dataFrame.payload = payload;
                    App.instance.bleService.sendFrame(dataFrame, 10 * 1000, 5, 0);
                    // The success toast and the result do not wait for any reply from the watch.
                    ToastUtils.showShort(R.string.change_success);
                    Intent intent = new Intent();
                    intent.putExtra("alarmInfo", alarmInfo);
                    // AlarmListActivity.onActivityResult checks for result code 10086 under
                    // request code 10010.
                    setResult(10086, intent);
                    finish();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Copies all seven checkboxes into the alarm and refreshes the repeat summary. The dialog is
     * dismissed only if it is still showing. The view argument is not read.
     */
    public void applyRepeatSelection(AlarmRepeatDialog dialog, View view) {
        alarmInfo.monday = dialog.mondayCheckBox.isChecked();
        alarmInfo.tuesday = dialog.tuesdayCheckBox.isChecked();
        alarmInfo.wednesday = dialog.wednesdayCheckBox.isChecked();
        alarmInfo.thursday = dialog.thursdayCheckBox.isChecked();
        alarmInfo.friday = dialog.fridayCheckBox.isChecked();
        alarmInfo.saturday = dialog.saturdayCheckBox.isChecked();
        alarmInfo.sunday = dialog.sundayCheckBox.isChecked();
        alarmSettingRepeatTv.setText(AppUtils.formatRepeatDays(alarmInfo));
        if (dialog.dialog.isShowing()) {
            dialog.dialog.dismiss();
        }
    }
}
