/*
 * Shows one watch face from the market list, received in the intent under "DIAL_INFO_IN_SERVER",
 * and lets the user install or update it, delete it from the watch, or make it the shown face.
 * Install and update run through the shared InstallDialTask, and its progress comes back through
 * installCallback into updateInstallProgress. Delete and set-current send frames over
 * App.instance.bleService, and the watch's replies arrive in onDataReceived. Each outcome is
 * written into dialInfo, which is handed back as the activity result when the user leaves.
 */
package com.rendavio.carwatch.ui.activity.device;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;

import com.rendavio.carwatch.App;
import com.rendavio.carwatch.R;
import com.rendavio.carwatch.ble.BleService;
import com.rendavio.carwatch.ui.fragment.dial.InstallDialTask;
import com.rendavio.carwatch.ui.fragment.dial.MarketFragment;
import com.rendavio.carwatch.ui.view.PercentProgressView;
import com.blankj.utilcode.util.ToastUtils;
import app.ble.frame.ConfigFrames;
import app.ble.frame.DataFrame;
import app.ble.BleManager;
import app.listener.AppListenerHub;
import app.listener.BleListenerHub;
import app.listener.BleConnectListener;
import app.listener.AppDataListener;
import app.ui.base.BaseActivity;
import app.ui.misc.LogUtils;
import com.yunfeng.android.ble.data.DataHelper;

import app.util.DateUtil;

public class DialDetailInfoActivity extends BaseActivity implements BleConnectListener, AppDataListener
{
	/**
	 * Record received from the caller, or null if the intent lacked it; its state fields are
	 * updated as actions finish and returned by setDialResult and onBackPressed.
	 */
	public MarketFragment.DialInfoFromServer dialInfo;
	@BindView(R.id.dial_ImageView_DialDetailInfoActivity)
	public ImageView dialImageView;
	@BindView(R.id.description_TextView_DialDetailInfoActivity)
	public TextView descriptionView;
	@BindView(R.id.downloadTimes_TextView_DialDetailInfoActivity)
	public TextView downloadTimesView;
	@BindView(R.id.install_Button_DialDetailInfoActivity)
	public Button installBtn;
	@BindView(R.id.percentProgressView_DialDetailInfoActivity)
	public PercentProgressView installPercentView;
	@BindView(R.id.installed_TextView_DialDetailInfoActivity)
	public TextView installedView;
	@BindView(R.id.myDialControlPanel_LinearLayout_DialDetailInfoActivity)
	public LinearLayout myDialControlPanel;
	@BindView(R.id.remove_Button_DialDetailInfoActivity)
	public Button removeBtn;
	@BindView(R.id.installPanel_FrameLayout_DialDetailInfoActivity)
	public FrameLayout installPanel;
	@BindView(R.id.setCurtDialShow_Button_DialDetailInfoActivity)
	public Button setShowDialBtn;
	/**
	 * Each method drops the event unless this activity is resumed, then posts refreshInstallState
	 * to the UI thread because the task may call from elsewhere. Exceptions and a false flag pass
	 * null, which puts the panel back to the idle install-button layout.
	 */
	public InstallDialTask.Callback installCallback =
			new InstallDialTask.Callback()
	{
		@Override
		public void onDownloadException(MarketFragment.DialInfoFromServer dialInfoInServer, Exception e) {
			if (getLifecycleState() != LifecycleState.onResume) {
				return;
			}
			runOnUiThread(() -> refreshInstallState(DialDetailInfoActivity.this,
					null));
		}
		
		@Override
		public void onDownloadResult(MarketFragment.DialInfoFromServer dialInfoInServer
				, boolean flag) {
			if (getLifecycleState() != LifecycleState.onResume) {
				return;
			}
			runOnUiThread(() -> refreshInstallState(DialDetailInfoActivity.this,
					flag ? dialInfoInServer : null));
		}

		@Override
		public void onInstallException(MarketFragment.DialInfoFromServer dialInfoInServer, Exception e) {
			if (getLifecycleState() != LifecycleState.onResume) {
				return;
			}
			runOnUiThread(() -> refreshInstallState(DialDetailInfoActivity.this,
					null));
		}

		@Override
		public void onInstallResult(MarketFragment.DialInfoFromServer dialInfoInServer
				, boolean flag) {
			if (getLifecycleState() != LifecycleState.onResume) {
				return;
			}
			runOnUiThread(() -> refreshInstallState(DialDetailInfoActivity.this,
					flag ? dialInfoInServer : null));
		}

		// A plain progress tick passes the record on unchanged, so its curtAction and percent
		// fields drive the panel.
		@Override
		public void onUpdateListAdapter(MarketFragment.DialInfoFromServer dialInfoInServer) {
			if (getLifecycleState() != LifecycleState.onResume) {
				return;
			}
			runOnUiThread(() -> refreshInstallState(DialDetailInfoActivity.this,
					dialInfoInServer));
		}
	};

	@Override
	public int getLayoutId() {
		return R.layout.activity_dial_detail_info;
	}

	@Override
	public void initViews() {
		// Joining both hubs is what makes onDataReceived and onBleConnectChange get called; the
		// task is given the application context, not this activity.
		AppListenerHub.getInstance().listeners.add(this);
		BleListenerHub.getInstance().listeners.add(this);
		InstallDialTask.getInstance().setContext(App.instance);
		InstallDialTask.getInstance().addCallback(installCallback);
		getToolbar().setNavigationOnClickListener(v -> {
			setDialResult();
			onBackPressed();
		});
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		dialInfo = getIntent().getParcelableExtra("DIAL_INFO_IN_SERVER");
		if (dialInfo == null) {
			return;
		}

		getTitleView().setText(dialInfo.dialName);
		Glide.with(App.instance).load(dialInfo.thumbnail).into(dialImageView);
		descriptionView.setText(dialInfo.versionInfo);
		downloadTimesView.setText(getString(R.string.label_download_times,
				dialInfo.downloadTimes));

		// The default branch is written first, but case 1 still matches state 1. Any other state
		// shows the install button, labelled update for state 2 and download otherwise, e.g. state
		// 0 gives download.
		switch (dialInfo.dialState) {
			default:
				installBtn.setText(dialInfo.dialState == 2
						? R.string.update
						: R.string.download);
				installBtn.setVisibility(View.VISIBLE);
				installPercentView.setVisibility(View.GONE);
				installedView.setVisibility(View.GONE);
				myDialControlPanel.setVisibility(View.GONE);
				break;
			case 1:
				//已下载
				installBtn.setVisibility(View.GONE);
				installPercentView.setVisibility(View.GONE);
				installedView.setVisibility(View.VISIBLE);
				myDialControlPanel.setVisibility(View.VISIBLE);
				// A default dial hides both the remove button and the download count.
				removeBtn.setVisibility(dialInfo.isDefault
						? View.GONE
						: View.VISIBLE);
				downloadTimesView.setVisibility(dialInfo.isDefault
						? View.GONE
						: View.VISIBLE);
				setShowDialBtn.setVisibility(View.VISIBLE);
				break;
		}
	}

	@Override
	public void handleMessage(Message msg) {

	}
	
	/**
	 * The result is not handled here: the watch's reply arrives in onDataReceived under protocol
	 * ID 0x1D.
	 */
	public void removeDial(View view)
	{
		if (ensureBleConnected())
			return;

		App.instance.bleService.sendFrame(DateUtil.buildDeleteDialFrame(dialInfo.dialID),
				10000,
				5,
				0);
	}
	
	/**
	 * dialID goes through longToBytes and is widened to chars as the payload of a copy of the
	 * setCurrentDial template with frame number 1, so the shared template's own fields are not
	 * assigned. The reply arrives under 0x23.
	 */
	public void setDialShow(View view)
	{
		if (ensureBleConnected())
			return;

		BleService bleService = App.instance.bleService;
		long dialID = dialInfo.dialID;
		byte[] idBytes = DataHelper.converter.longToBytes(dialID);
		char[] payload = DataHelper.converter.bytesToChars(idBytes, 0, idBytes.length);
		DataFrame dataFrame = ConfigFrames.setCurrentDial.copy();
		dataFrame.frameNum = 1L;
		dataFrame.payload = payload;
		bleService.sendFrame(dataFrame,
				10000,
				5,
				0);
	}

	/** Shows a toast and returns true when the watch is not connected. */
	public final boolean ensureBleConnected() {
		if (BleManager.getInstance().getConnectionState() != 2) {
			ToastUtils.showShort(R.string.disconnect_cant_use);
			return true;
		}
		return false;
	}

	/**
	 * Result code 12345 carries dialInfo so the caller sees state changes made on this screen.
	 */
	public final void setDialResult() {
		Intent data = new Intent();
		data.putExtra("DIAL_INFO_IN_SERVER", dialInfo);
		setResult(12345, data);
	}

	/**
	 * Null means idle: progress hidden and cleared, install button back. For curtAction 1 a
	 * download percent of 0 to 99 shows the downloading text plus the number, e.g. 42 gives the
	 * label then 42%; 100 or a negative value resets the bar and shows the start-install text. For
	 * curtAction 2 only 0 to 100 is shown. curtAction 3 switches to the installed layout.
	 */
	@SuppressLint("SetTextI18n")
	public final void updateInstallProgress(MarketFragment.DialInfoFromServer dialInfoInServer) {
		try {
			if (dialInfoInServer == null) {
				installPercentView.setVisibility(View.GONE);
				installPercentView.progressBar.setProgress(0);
				installPercentView.percentText.setText("");
				installBtn.setVisibility(View.VISIBLE);
				installedView.setVisibility(View.GONE);
				return;
			}

			if (dialInfoInServer.curtAction == 1) {
				if (dialInfoInServer.downloadProgressPercent >= 0
						&& dialInfoInServer.downloadProgressPercent < 100) {
					installPercentView.percentText.setText(getString(R.string.downloading)
							+ dialInfoInServer.downloadProgressPercent
							+ "%");
					installPercentView.progressBar.setProgress(dialInfoInServer
							.downloadProgressPercent);
				} else {
					installPercentView.progressBar.setProgress(0);
					installPercentView.percentText.setText(R.string.start_install);
				}
			} else if (dialInfoInServer.curtAction == 2) {
				if (dialInfoInServer.updateProgressPercent >= 0
						&& dialInfoInServer.updateProgressPercent <= 100) {
					installPercentView.percentText.setText(getString(R.string.installing)
							+ dialInfoInServer.updateProgressPercent
							+ "%");
					installPercentView.progressBar.setProgress(dialInfoInServer
							.updateProgressPercent);
				}
			} else if (dialInfoInServer.curtAction == 3) {
				resetInstallPanel();
			}

			// Copying these three fields keeps dialInfo current for the result returned on
			// leaving.
			dialInfo.isCurtDial = dialInfoInServer.isCurtDial;
			dialInfo.curtAction = dialInfoInServer.curtAction;
			dialInfo.dialState = dialInfoInServer.dialState;
		} catch (Exception e) {
			installPercentView.setVisibility(View.GONE);
			installPercentView.progressBar.setProgress(0);
			installPercentView.percentText.setText("");
			installBtn.setVisibility(View.VISIBLE);
			installedView.setVisibility(View.GONE);
		}
	}

	/**
	 * Unlike initData, this shows removeBtn without consulting isDefault.
	 */
	public final void resetInstallPanel() {
		installPercentView.setVisibility(View.GONE);
		installPercentView.progressBar.setProgress(0);
		installPercentView.percentText.setText("");
		installPanel.setVisibility(View.VISIBLE);
		installBtn.setVisibility(View.GONE);
		installPercentView.setVisibility(View.GONE);
		installedView.setVisibility(View.VISIBLE);
		myDialControlPanel.setVisibility(View.VISIBLE);
		removeBtn.setVisibility(View.VISIBLE);
		setShowDialBtn.setVisibility(View.VISIBLE);
	}

	// ---------------------
	// 手表: 操作回应
	// ---------------------
	@Override
	public void onRequestTimeout() {
	
	}

	@Override
	public void onRequestFailed() {

	}
	
	@Override
	public void onDataReceived(DataFrame dataFrame)
	{
		// Only frames of protocol type '!' are handled; all others are ignored.
		if (dataFrame.protocolType == '!')
			switch (dataFrame.protocolID)
			{
				case 0x23:// 设置当前显示表盘
					if (dataFrame.payload[0] == 1)
						dialInfo.isCurtDial = true;
					// payload[0] == 1 picks the success toast. isCurtDial is set only on success.
					ToastUtils.showShort(dataFrame.payload[0] == 1
							? R.string.set_success
							: R.string.set_error);
					break;
				case 0x1D:// 删除表盘
					// Success needs a five-element payload whose last element is 1; any other
					// reply is ignored without a message.
					if (dataFrame.payload.length == 5 && dataFrame.payload[4] == 1)
					{
						// 删除成功
						int lastNumber = InstallDialTask.getInstance().getLastNumber();
						InstallDialTask.getInstance().setLastNumber(++lastNumber);

						// A record in state 2 keeps its fields and views and returns before the
						// success toast; any other state is reset to not installed.
						if (dialInfo.dialState == 2)
						{
							return;
						}
						else
						{
							dialInfo.isCurtDial = false;
							dialInfo.curtAction = 0;
							dialInfo.dialState = 0;
							installBtn.setVisibility(View.VISIBLE);
							installedView.setVisibility(View.GONE);
							myDialControlPanel.setVisibility(View.GONE);
							removeBtn.setVisibility(View.GONE);
							setShowDialBtn.setVisibility(View.GONE);
						}
						ToastUtils.showShort(R.string.del_success);
					}
					break;
				case 0x26:
					resetInstallPanel();
					break;
				default:
					break;
			}
	}
	
	public void installDial(View view)
	{
		// §. 检查条件
		if (ensureBleConnected())
			return;

		BleService bleService = App.instance.bleService;
		if (bleService != null) {
			// Dial actions are refused while bleService.workState is 4 or 5 (firmware update).
			if (bleService.workState == 4
					|| bleService.workState == 5) {
				ToastUtils.showShort(R.string.installing_update_not_support_other_options);
				return;
			}
		}

		// The slot check applies only to a fresh install (dialState 0); e.g. with getLastNumber()
		// at 0 it stops with the dial-full toast, while an update skips it.
		if (dialInfo.dialState == 0
				&& InstallDialTask.getInstance().getLastNumber() < 1) {
			ToastUtils.showShort(R.string.dial_full);
			return;
		}

		// §. 安装/更新表盘
		// 显示进度
		myDialControlPanel.setVisibility(View.GONE);
		installPanel.setVisibility(View.VISIBLE);
		installedView.setVisibility(View.GONE);
		installBtn.setVisibility(View.GONE);
		installPercentView.setVisibility(View.VISIBLE);
		installPercentView.percentText.setText(R.string.downloading);
		installPercentView.progressBar.setMax(100);
		installPercentView.progressBar.setProgress(0);

		// curtAction is set before the record is handed to the task, after the progress panel has
		// been shown at 0 of 100.
		dialInfo.curtAction = 1;
		InstallDialTask.getInstance().onStartInstallDialFlow
				(dialInfo);
	}

	@Override
	public void onBleConnectChange(int state) {
		switch (state) {
			case BleService.CONNECTED:
				LogUtils.debug("onConnected");
				break;
			// On disconnect the panel returns to idle and the running install flow is stopped.
			case BleService.DISCONNECTED:
				LogUtils.debug("onDisConnected"); 
				ToastUtils.showShort(R.string.disconnect_cant_use);
                updateInstallProgress(null);
                InstallDialTask.getInstance().stopInstallDialFlow();
				break;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Each way back hands dialInfo to the caller under result code 12345.
	 */
	@Override
	public void onBackPressed() {
		Intent data = new Intent();
		data.putExtra("DIAL_INFO_IN_SERVER"
				, dialInfo);
		setResult(12345, data);
		super.onBackPressed();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		AppListenerHub.getInstance().removeListener(this);
		BleListenerHub.getInstance().removeListener(this);
		// installCallback is an inner class holding this activity, and the task is reached through
		// getInstance; removing it keeps the task from calling into a destroyed screen.
		if (installCallback != null) {
			InstallDialTask.getInstance()
					.removeCallback(installCallback);
		}
	}

	/**
	 * Callers must already be on the UI thread, since this touches views.
	 */
	public static void refreshInstallState(DialDetailInfoActivity activity
			, MarketFragment.DialInfoFromServer dialInfoInServer) {
		activity.updateInstallProgress(dialInfoInServer);
	}
}
