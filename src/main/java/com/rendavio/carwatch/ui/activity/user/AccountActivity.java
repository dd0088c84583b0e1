/*
 * Account screen with two rows: one opens the password reset check, and the other logs out.
 * Logging out clears sport data, closes every activity, drops the watch link and returns to the
 * login screen. Both routes end in the single startActivity call at the bottom of onViewClicked.
 */
package com.rendavio.carwatch.ui.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import butterknife.OnClick;

import com.rendavio.carwatch.App;
import com.rendavio.carwatch.R;
import com.rendavio.carwatch.ble.BleService;
import com.rendavio.carwatch.ui.activity.login.LoginActivity;
import com.rendavio.carwatch.ui.activity.login.ResetPwdCheckerActivity;

import app.ble.BleManager;
import app.ui.base.BaseActivity;

public class AccountActivity extends BaseActivity {

	@Override public int getLayoutId() {
		return R.layout.activity_account;
	}

	@Override public void initViews() {

	}

	@Override public void initData(Bundle savedInstanceState) {
		getTitleView().setText(R.string.title_account);
	}

	@Override public void handleMessage(Message msg) {

	}

	@OnClick({ R.id.account_change_pwd_rlyt, R.id.account_quit_bt })
	public void onViewClicked(View view) {
		Intent intent;
		switch (view.getId()) {
			case R.id.account_change_pwd_rlyt:
				intent = new Intent(context, ResetPwdCheckerActivity.class);
				break;
			case R.id.account_quit_bt:
				App.clearSportData();

				App.finishAllActivities();
				// The connect daemon is stopped before disconnecting. The service is then told the
				// state is UNBOUND.
				BleManager.getInstance().stopConnectDaemon();
				BleManager.getInstance().disconnect();
				// The service may not exist, so it is notified only when present.
				if (App.instance.bleService != null) {
					App.instance.bleService.notifyState(BleService.UNBOUND);
				}
				intent = new Intent(context, LoginActivity.class);
				break;
			// An unknown id returns before startActivity, since intent would be unset.
			default:
				return;
		}
		// Starting the login screen after finishAllActivities still works from this finishing
		// activity.
		startActivity(intent);
	}
}
