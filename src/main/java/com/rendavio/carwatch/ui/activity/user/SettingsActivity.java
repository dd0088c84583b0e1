/*
 * Shows the last sync time, two switches saved in the sport_watch preferences, and a sync row that
 * asks the watch service to sync history. The activity registers with the app's listener hub in
 * initViews and removes itself in onDestroy. The progress bar doubles as the flag that this screen
 * is waiting on a sync. When the hub reports a sync end while the bar shows, onSyncFinished stamps
 * the current time on screen and in preferences.
 */
package com.rendavio.carwatch.ui.activity.user;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;

import com.rendavio.carwatch.App;
import com.rendavio.carwatch.R;
import com.rendavio.carwatch.ble.BleService;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;

import app.util.DateUtil;

import app.ble.frame.DataFrame;
import app.listener.AppDataListener;
import app.listener.AppListenerHub;

import app.ui.base.BaseActivity;

import java.util.Date;

/**
 * Settings page: shows the last sync time and two switches persisted in the sport_watch preference
 * file. The sync row runs BleService's history sync and waits for its end.
 */
public class SettingsActivity extends BaseActivity implements AppDataListener {

	@BindView(R.id.settings_sync_time_tv) public TextView settingsSyncTimeTv;
	@BindView(R.id.settings_sync_pb) public ProgressBar settingsSyncPb;
	@BindView(R.id.settings_auto_sync_switch) public Switch settingsAutoSyncSwitch;
	@BindView(R.id.settings_sys_notice_switch) public Switch settingsSysNoticeSwitch;

	@Override public int getLayoutId() {
		return R.layout.settings_activity;
	}

	@Override public void initViews() {
		// Registration here is paired with removal in onDestroy; without that removal the hub
		// would keep calling into a destroyed activity.
		AppListenerHub.getInstance().listeners.add(this);
	}

	@Override public void initData(Bundle savedInstanceState) {
		getTitleView().setText(R.string.title_settings);

		// The stored text is whatever onSyncFinished last saved, shown as is.
		String time = SPUtils.getInstance("sport_watch").getString("last_sync_time");
		settingsSyncTimeTv.setText(getString(R.string.settings_last_sync_time, time));

		// Both switches default to on when nothing is stored yet.
		boolean isAutoSync = SPUtils.getInstance("sport_watch").getBoolean("auto_sync", true);
		boolean isSysNotice = SPUtils.getInstance("sport_watch").getBoolean("sys_notice", true);

		settingsAutoSyncSwitch.setChecked(isAutoSync);
		settingsSysNoticeSwitch.setChecked(isSysNotice);

	}

	@Override public void handleMessage(Message msg) {

	}

	/**
	 * Each switch writes its own key. The true flag makes SPUtils commit synchronously instead of
	 * applying in the background.
	 */
	@OnCheckedChanged({ R.id.settings_auto_sync_switch, R.id.settings_sys_notice_switch })
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {
			case R.id.settings_auto_sync_switch:
				SPUtils.getInstance("sport_watch").put("auto_sync", isChecked, true);
				break;
			case R.id.settings_sys_notice_switch:
				SPUtils.getInstance("sport_watch").put("sys_notice", isChecked, true);
				break;
		}
	}

	/** The sync row: the home screen's pull-to-refresh sync, which needs the watch connected. */
	public void onViewClicked() {
		BleService bleService = App.instance.bleService;
		// No sync starts without a connected service; the user only sees a short notice.
		if (bleService == null || !bleService.connected) {
			ToastUtils.showShort(R.string.disconnect_cant_use);
			return;
		}
		// Showing the bar before the call marks this screen as waiting, which onSyncEnd checks.
		settingsSyncPb.setVisibility(View.VISIBLE);
		ToastUtils.showShort(R.string.syncing);
		// The sync runs in the service, and its end arrives later through onSyncEnd rather than
		// from this call.
		bleService.syncHistory(500L);
	}

	@Override public void onDataReceived(DataFrame frame) {
	}

	/** A sync ending while the sync row waits on it, whether this tap or an earlier one started it. */
	@Override public void onSyncEnd() {
		// With the bar hidden, a sync end is ignored, so the saved time changes only while this
		// screen waits.
		if (settingsSyncPb.getVisibility() == View.VISIBLE) onSyncFinished();
	}

	@Override public void onDestroy() {
		super.onDestroy();
		AppListenerHub.getInstance().removeListener(this);
	}

	public void onSyncFinished() {
		// The time is formatted with a four-digit year, month and day, then hours and minutes on a
		// 24-hour clock.
		String time = DateUtil.formatDate(new Date(), "yyyy/MM/dd HH:mm");
		settingsSyncTimeTv.setText(getString(R.string.settings_last_sync_time, time));
		// The same text is saved so initData shows it the next time the screen opens.
		SPUtils.getInstance("sport_watch").put("last_sync_time", time);
		// Hiding the bar clears the waiting state, so a later sync end does nothing here.
		settingsSyncPb.setVisibility(View.GONE);
		ToastUtils.showShort(R.string.sync_success);
	}
}
