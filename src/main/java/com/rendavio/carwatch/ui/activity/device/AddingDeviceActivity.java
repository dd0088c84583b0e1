/*
 * Runs the screen that waits for a Bluetooth link to one chosen device and then binds it. initData
 * copies the target name and MAC from the intent onto the shared BleService. initViews registers
 * this activity for connection events, detaches any old callback, prepares the connect and starts
 * an attempt. Message 2333 on the shared mainHandler is a 25-second timeout that switches to the
 * failed state unless a CONNECTED event cancels it. Once connected, the button saves the device,
 * looks up its picture URL and opens MainActivity. Otherwise the button retries.
 */
package com.rendavio.carwatch.ui.activity.device;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rendavio.carwatch.App;
import com.rendavio.carwatch.R;
import com.rendavio.carwatch.ble.BleService;
import com.rendavio.carwatch.ui.activity.MainActivity;
import com.rendavio.carwatch.ui.view.DotPollingView;
import com.rendavio.network.watch.QueryWatchTypeInfoTask;

import app.prefs.PreferenceStore;
import app.ble.BleManager;
import app.ui.misc.LogUtils;
import app.listener.BleConnectListener;
import app.listener.BleListenerHub;
import app.ui.base.BaseActivity;

public class AddingDeviceActivity extends BaseActivity implements BleConnectListener {

    @BindView(R.id.add_device_state_iv)
    public ImageView addDeviceStateIv;
    @BindView(R.id.add_device_state_progress)
    public DotPollingView addDeviceStateProgress;
    @BindView(R.id.add_device_state_tv)
    public TextView addDeviceStateTv;
    @BindView(R.id.add_device_state_detail_tv)
    public TextView addDeviceStateDetailTv;
    @BindView(R.id.adding_device_button)
    public Button addingDeviceButton;
    /**
     * True from a CONNECTED event until the next CONNECTING, DISCONNECTED or timeout message. It
     * decides whether the button finishes binding or retries.
     */
    public boolean connected;
    public String deviceName = "";
    public String deviceMac = "";

    public boolean resumed = false;
    /**
     * The first startAddingDevice call reads this value, then sets it to true, so every retry
     * scans even when the intent asked for no scan.
     */
    public boolean needScan;//是否需要扫描蓝牙

    @Override
    public int getLayoutId() {
        return R.layout.activity_adding_device;
    }

    @Override
    public void initViews() {
        // With no service, nothing is set up: no listener is registered, no attempt starts and no
        // timeout is armed.
        if (App.instance.bleService != null) {
            LogUtils.debug("init bleConnectedListener");
            BleListenerHub.getInstance().listeners.add(this);
            BleService bleService = App.instance.bleService;
            // Any callback the service still holds is removed from BleManager and cleared before
            // prepareConnect runs.
            if (bleService.bleCallback != null) {
                BleManager.getInstance().unregisterCallback(bleService.bleCallback);
                bleService.bleCallback = null;
            }
            App.instance.bleService.prepareConnect();
            startAddingDevice();

        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        getTitleView().setText(R.string.match_help);
        deviceName = getIntent().getStringExtra("device_name");
        deviceMac = getIntent().getStringExtra("device_mac");
        needScan = getIntent().getBooleanExtra("is_need_scan", false);
        // An empty MAC or a missing service leaves the service's target name and MAC as they were.
        if (TextUtils.isEmpty(deviceMac) || App.instance.bleService == null){
            return;
        }
        App.instance.bleService.targetDeviceName = deviceName;
        App.instance.bleService.targetDeviceMac = deviceMac;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Leaving stops the scan, the reconnect daemon and the link, then reports UNBOUND, so the
        // device is left unbound.
        BleManager.getInstance().stopScan();
        BleManager.getInstance().stopConnectDaemon();
        BleManager.getInstance().disconnect();
        App.instance.bleService.notifyState(BleService.UNBOUND);
    }

    @Override
    public void handleMessage(Message msg) {

        // Message 2333 is the attempt timeout. It arrives 25 s after startAddingDevice or a
        // CONNECTING event, or at once after DISCONNECTED.
        if (msg.what == 2333) {
            connected = false;
            showAddFailedState();
        }
    }
    @OnClick({R.id.adding_device_button})
    public void onViewClicked(View view) {
        int viewId = view.getId();
        if (viewId == R.id.adding_device_button) {
            if (connected) {
                showLoadingDialog(false);
                PreferenceStore.getInstance("sport_watch").putString("device_name", deviceName);
                PreferenceStore.getInstance("sport_watch").putString("mac_address", deviceMac);
                // The flag stores the current value of connected, which is true on this branch.
                PreferenceStore.getInstance("sport_watch").putBoolean("is_add_success", connected, true);
                App.instance.bleBound = true;
                new QueryWatchTypeInfoTask()
                        .setToken(PreferenceStore.getInstance("sport_watch").getString("token"))
                        .setType(deviceName)
                        .setCallback((task, entity) -> {
                            // The thumbnail URL is stored only when the status is 200, the result
                            // list is non-empty and the first URL is non-empty. A null entity or
                            // any other status skips the save, but navigation still happens.
                            if (entity != null && entity.status == 200) {
                                if (!entity.result.isEmpty()) {
                                    String url = entity.result.get(0).thumbnail;
                                    if (!TextUtils.isEmpty(url)) {
                                        PreferenceStore.getInstance("sport_watch").putString("bind_device_type_url", url, true);
                                    }
                                }
                            }
                            // The task runs on App.threadPool, so the UI work of goToMainActivity
                            // is posted back to the UI thread.
                            runOnUiThread(() -> goToMainActivity());
                        })
                        .start(App.threadPool);
            } else {
                startAddingDevice();
            }

        }
    }

    public final void startAddingDevice() {
        LogUtils.debug("addingDevice");
        showAddingState();
        // For example, with is_need_scan false, the first attempt relies on prepareConnect with no
        // scan, and a retry after failure calls startScan.
        if (needScan) {
            App.instance.bleService.startScan();
        } else {
            needScan = true;
        }
        // Removing the message before sending it keeps only one timeout pending, so each call
        // re-arms a full 25 000 ms window.
        BaseActivity.mainHandler.removeMessages(2333);
        BaseActivity.mainHandler.sendEmptyMessageDelayed(2333, 25000L);
    }

    public void goToMainActivity() {
        // The bind is finished before MainActivity starts, and a sync is scheduled 1000 ms later.
        App.instance.bleService.finishBind();
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        App.instance.bleService.scheduleSync(1000L);
        hideLoadingDialog();
        finish();
    }


    public final void showAddingState() {
        addDeviceStateProgress.setVisibility(View.VISIBLE);
        addDeviceStateIv.setVisibility(View.GONE);
        addDeviceStateTv.setText(R.string.adding_device);
        addDeviceStateDetailTv.setText(R.string.adding_device_detail);
        addingDeviceButton.setVisibility(View.GONE);
    }

    public final void showAddFailedState() {
        addDeviceStateProgress.setVisibility(View.GONE);
        addDeviceStateIv.setImageResource(R.mipmap.add_device_failed);
        addDeviceStateIv.setVisibility(View.VISIBLE);
        addDeviceStateTv.setText(R.string.adding_device_failed);
        addDeviceStateDetailTv.setText(R.string.adding_device_failed_detail);
        addingDeviceButton.setText(R.string.retry);
        addingDeviceButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBleConnectChange(int connectStatus) {
        LogUtils.debug("onBleConnectChange:" + this.resumed);
        switch (connectStatus) {
            // Success cancels the pending timeout, so the success state and the Complete button
            // stay on screen.
            case BleService.CONNECTED:
                LogUtils.debug("onConnected");
                connected = true;
                addDeviceStateProgress.setVisibility(View.GONE);
                addDeviceStateIv.setImageResource(R.mipmap.add_device_success);
                addDeviceStateIv.setVisibility(View.VISIBLE);
                addDeviceStateTv.setText(R.string.adding_device_success);
                addDeviceStateDetailTv.setText(R.string.adding_device_success_detail);
                addingDeviceButton.setText(R.string.complete);
                addingDeviceButton.setVisibility(View.VISIBLE);
                BaseActivity.mainHandler.removeMessages(2333);
                break;
            // A new connecting phase re-arms the 25 s timeout and hides the button.
            case BleService.CONNECTING:
                LogUtils.debug("onConnecting send Delay");
                connected = false;
                showAddingState();
                BaseActivity.mainHandler.removeMessages(2333);
                BaseActivity.mainHandler.sendEmptyMessageDelayed(2333, 25000L);
                break;
            case BleService.DISCONNECTED:
                LogUtils.debug("onDisConnected");
                connected = false;
                showAddFailedState();
                BaseActivity.mainHandler.removeMessages(2333);
                // The message is sent at once, so handleMessage runs the failure path again, with
                // connected already false.
                BaseActivity.mainHandler.sendEmptyMessage(2333);
                break;
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops the hub from calling onBleConnectChange on a destroyed activity
        // whose views are gone.
        BleListenerHub.getInstance().removeListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        this.resumed = false;
        // The pending timeout is dropped here and onResume does not re-arm it. After a pause, the
        // attempt only fails through a DISCONNECTED event, a retry or a new CONNECTING event.
        BaseActivity.mainHandler.removeMessages(2333);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is only written to the onBleConnectChange log.
        this.resumed = true;
    }

    @Override
    public void onStop() {
        super.onStop();
    }



}
