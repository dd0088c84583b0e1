/*
 * Shows four notification switches whose checked states are read from and written to the
 * "sport_watch" SPUtils store. initData loads every key with a default of true. It enables the
 * three per-source switches only when the stored master value is on. onViewClicked saves the
 * clicked switch's new state and, for the master switch, applies that enabled state again. The
 * switch fields are filled by ButterKnife.bind in onCreate, so nothing may use them before that
 * call.
 */
package com.rendavio.carwatch.ui.activity.device;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Switch;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rendavio.carwatch.R;
import com.blankj.utilcode.util.ToastUtils;

import app.ui.base.BaseActivity;
import com.blankj.utilcode.util.SPUtils;

public class NotificationSettingsActivity extends BaseActivity {

    @BindView(R.id.notice_wechat_setting_switch)
    public Switch noticeWechatSettingSwitch;
    @BindView(R.id.notice_qq_setting_switch)
    public Switch noticeQqSettingSwitch;
    @BindView(R.id.msg_setting_switch)
    public Switch noticeMsgSettingSwitch;
    @BindView(R.id.notice_setting_switch)
    public Switch noticeSettingSwitch;

    @Override
    public void initData(Bundle savedInstanceState) {
        getTitleView().setText(R.string.title_notice);
        // This is the master flag. When it is false the three source switches keep their own
        // stored values but are disabled, so they can't be changed.
        boolean noticeState = SPUtils.getInstance("sport_watch").getBoolean("notice_state", true);
        noticeSettingSwitch.setChecked(noticeState);
        noticeWechatSettingSwitch.setEnabled(noticeState);
        noticeQqSettingSwitch.setEnabled(noticeState);
        noticeMsgSettingSwitch.setEnabled(noticeState);
        // Each key string here must match the one written in onViewClicked character for
        // character, or the saved value is never read back.
        noticeWechatSettingSwitch.setChecked(SPUtils.getInstance("sport_watch").getBoolean("notice_state_wechart", true));
        noticeQqSettingSwitch.setChecked(SPUtils.getInstance("sport_watch").getBoolean("notice_state_qq", true));
        noticeMsgSettingSwitch.setChecked(SPUtils.getInstance("sport_watch").getBoolean("notice_state_msg", true));
    }

    @Override
    public void initViews() {

    }

    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_notification_settings;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding to the decor view assigns the four Switch fields and routes their clicks to
        // onViewClicked through NotificationSettingsActivity_ViewBinding.
        ButterKnife.bind(this, getWindow().getDecorView());

    }


    @OnClick({R.id.notice_wechat_setting_switch, R.id.notice_qq_setting_switch, R.id.msg_setting_switch, R.id.notice_setting_switch})
    public void onViewClicked(View view) {
        // A Switch toggles itself before its click listener runs, so isChecked() here already
        // returns the state the user just chose.
        switch (view.getId()) {
            case R.id.notice_wechat_setting_switch:
                // The third argument asks SPUtils to commit synchronously rather than apply, so
                // the value is written before the toast appears.
                SPUtils.getInstance("sport_watch").put("notice_state_wechart", noticeWechatSettingSwitch.isChecked(), true);
                break;
            case R.id.notice_qq_setting_switch:
                SPUtils.getInstance("sport_watch").put("notice_state_qq", noticeQqSettingSwitch.isChecked(), true);
                break;
            case R.id.msg_setting_switch:
                SPUtils.getInstance("sport_watch").put("notice_state_msg", noticeMsgSettingSwitch.isChecked(), true);
                break;
            case R.id.notice_setting_switch:
                SPUtils.getInstance("sport_watch").put("notice_state", noticeSettingSwitch.isChecked(), true);
                boolean noticeState = noticeSettingSwitch.isChecked();
                // Turning the master switch off only disables the three source switches. Their
                // saved values are left untouched and come back into effect when it is turned on
                // again.
                noticeWechatSettingSwitch.setEnabled(noticeState);
                noticeQqSettingSwitch.setEnabled(noticeState);
                noticeMsgSettingSwitch.setEnabled(noticeState);
                break;
        }
        // Shown after every click on any of the four bound switches.
        ToastUtils.showShort(R.string.change_success);
    }
}
