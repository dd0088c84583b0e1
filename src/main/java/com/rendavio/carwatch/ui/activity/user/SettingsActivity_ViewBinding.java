/*
 * The switches get plain checked-change listeners, so every toggle reaches onCheckedChanged. Only
 * the sync row is debounced. Views holding listeners are kept in fields so unbind can detach them
 * after nulling the activity's fields. Unbind throws if called twice.
 */
package com.rendavio.carwatch.ui.activity.user;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rendavio.carwatch.R;

/**
 * Binds SettingsActivity's fields, its two switch listeners and the sync row.
 */
public class SettingsActivity_ViewBinding implements Unbinder {
	public SettingsActivity target;

	public View autoSyncSwitchView;

	public View sysNoticeSwitchView;

	public View syncLayoutView;

	public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
		this.target = target;

		View view;
		target.settingsSyncTimeTv = Utils.findRequiredViewAsType(source, R.id.settings_sync_time_tv, "field 'settingsSyncTimeTv'", TextView.class);
		target.settingsSyncPb = Utils.findRequiredViewAsType(source, R.id.settings_sync_pb, "field 'settingsSyncPb'", ProgressBar.class);
		// One lookup serves both the field and the listener. castView throws if the view is not a
		// Switch, and the message names both uses.
		view = Utils.findRequiredView(source, R.id.settings_auto_sync_switch, "field 'settingsAutoSyncSwitch' and method 'onCheckedChanged'");
		target.settingsAutoSyncSwitch = Utils.castView(view, R.id.settings_auto_sync_switch, "field 'settingsAutoSyncSwitch'", Switch.class);
		autoSyncSwitchView = view;
		((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton p0, boolean p1) {
				target.onCheckedChanged(p0, p1);
			}
		});
		view = Utils.findRequiredView(source, R.id.settings_sys_notice_switch, "field 'settingsSysNoticeSwitch' and method 'onCheckedChanged'");
		target.settingsSysNoticeSwitch = Utils.castView(view, R.id.settings_sys_notice_switch, "field 'settingsSysNoticeSwitch'", Switch.class);
		sysNoticeSwitchView = view;
		((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton p0, boolean p1) {
				target.onCheckedChanged(p0, p1);
			}
		});
		view = Utils.findRequiredView(source, R.id.settings_sync_rlyt, "method 'onViewClicked'");
		syncLayoutView = view;
		// The debounced listener drops a quick second tap, so a double tap starts one sync.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				// The clicked view is not passed on, since onViewClicked takes no argument.
				target.onViewClicked();
			}
		});
	}

	@Override
	public void unbind() {
		SettingsActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Nulling these fields releases the views held by the activity. Clearing the listeners
		// below releases the activity held by the views.
		target.settingsSyncTimeTv = null;
		target.settingsSyncPb = null;
		target.settingsAutoSyncSwitch = null;
		target.settingsSysNoticeSwitch = null;

		((CompoundButton) autoSyncSwitchView).setOnCheckedChangeListener(null);
		autoSyncSwitchView = null;
		((CompoundButton) sysNoticeSwitchView).setOnCheckedChangeListener(null);
		sysNoticeSwitchView = null;
		syncLayoutView.setOnClickListener(null);
		syncLayoutView = null;
	}
}
