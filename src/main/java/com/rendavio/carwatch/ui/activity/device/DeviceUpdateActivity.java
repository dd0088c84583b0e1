/*
 * Shows the watch firmware update screen and drives the update flow over Bluetooth. On resume it
 * gives the BLE service an UpdateListener and, based on the service's workState, asks the watch
 * for its firmware version, shows the reboot prompt, or shows an update already in progress.
 * Version replies arrive in onDataReceived: the reply to the request made on entry only fills in
 * the version, while later replies also query the server for a newer release. The server's file id
 * is kept in fileId, and the update button uses it to download the update archive. The service's
 * workState field is shared: both this screen and the service read and write it.
 */
package com.rendavio.carwatch.ui.activity.device;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.rendavio.carwatch.App;
import com.rendavio.carwatch.R;
import com.rendavio.carwatch.ble.BleService;
import com.rendavio.carwatch.ui.fragment.dial.InstallDialTask;
import com.rendavio.carwatch.ui.view.CircleProgress;
import com.rendavio.network.base.DownloadTask;
import com.rendavio.network.update.LatestVersionInfo;
import com.rendavio.network.update.QueryLatestVersionTask;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import app.ble.frame.DataFrame;
import app.listener.AppDataListener;
import app.listener.AppListenerHub;
import app.listener.BleListenerHub;
import app.listener.BleConnectListener;
import app.listener.StepData;
import app.listener.UpdateListener;
import app.ui.base.BaseActivity;
import app.ui.misc.AppUtils;
import app.ui.misc.LogUtils;
import app.ui.misc.NetworkUtil;
import app.util.DateUtil;

import java.io.File;

/**
 * Receives decoded frames through AppListenerHub and connection changes through BleListenerHub;
 * both registrations are made in initViews and removed in onDestroy.
 */
public class DeviceUpdateActivity extends BaseActivity implements AppDataListener, BleConnectListener {
    @BindView(R.id.update_layout)
    public LinearLayout updateLayout;
    @BindView(R.id.update_main_lyt)
    public ConstraintLayout updateMainLyt;
    @BindView(R.id.cur_update_content)
    public TextView curUpdateContent;
    @BindView(R.id.circle_progress_bar_update)
    public CircleProgress circleProgressBarUpdate;
    @BindView(R.id.update_progress_lyt)
    public ConstraintLayout updateProgressLyt;
    @BindView(R.id.device_cur_version_title_tv)
    public TextView deviceCurVersionTitleTv;
    @BindView(R.id.device_cur_version_value_tv)
    public TextView deviceCurVersionValueTv;
    @BindView(R.id.device_release_log_title_tv)
    public TextView deviceReleaseLogTitleTv;
    @BindView(R.id.device_release_log_content_tv)
    public TextView deviceReleaseLogContentTv;
    @BindView(R.id.device_update_btn)
    public Button deviceUpdateBtn;
    @BindView(R.id.device_update_iv)
    public ImageView deviceUpdateIv;

    /**
     * Id of the firmware package to download, taken from the launching intent's file_id extra or
     * from the first result of the latest-version query; when it is empty, the update button
     * reports that there is no update.
     */
    public String fileId = "";
    /**
     * When true, the next version reply only displays the version and clears the flag; when false,
     * the reply also queries the server. onResume sets it before requesting the version, so the
     * request made on entry never contacts the server, while a later request from the button does.
     */
    public boolean firstVersionQuery = true;

    @Override
    public int getLayoutId() {
        return R.layout.activity_device_update;
    }

    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    public void initViews() {
        // Registration depends on the service existing; without it, this screen receives no frames
        // and no connection changes.
        if (App.instance.bleService != null) {
            AppListenerHub.getInstance().listeners.add(this);
            BleListenerHub.getInstance().listeners.add(this);
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        getTitleView().setText(R.string.title_device_update);
        updateLayout.setKeepScreenOn(true);

        Glide.with(this).load(AppUtils.getDeviceThumbnailUrl()).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .error(R.mipmap.device_list_wt100).into(deviceUpdateIv);

        Intent intent = getIntent();
        fileId = intent.getStringExtra("file_id");
        String version = intent.getStringExtra("version");
        String versionInfo = intent.getStringExtra("version_info");
        String versionInfoEn = intent.getStringExtra("version_info_en");

        // A missing or empty version extra skips the display, leaving the labels as laid out.
        if (!TextUtils.isEmpty(version)) {
            // The Chinese notes are used for a Chinese locale and also as a fallback when no
            // English notes were passed.
            if (AppUtils.isChineseLocale(this) || TextUtils.isEmpty(versionInfoEn)) {
                showNewVersion(version, versionInfo);
            } else {
                showNewVersion(version, versionInfoEn);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.debug("onResume");
        App app = App.instance;
        BleService bleService = app.bleService;
        if (bleService != null) {
            // Progress callbacks reach this screen only between onResume and onPause, which clears
            // the field again.
            bleService.updateListener = updateListener;
            // Closes the screen when neither the service flag nor the app-wide state shows a
            // connection; finish() does not return, so the code below still runs.
            if (!bleService.connected) {
                if (app.bleState != BleService.CONNECTED) {
                    finish();
                }
            }
        }

        if (bleService == null) {
            return;
        }
        // workState decides what the screen restores: 1 requests the version again, 5 shows the
        // reboot prompt, and 4 shows the progress panel with the current step; any other value
        // leaves the layout unchanged.
        switch (App.instance.bleService.workState) {
            case 1:
                showLoadingDialog(false);
                resetUi();
                // Marks the coming reply as the entry request, so that reply only fills in the
                // version and does not contact the server.
                firstVersionQuery = true;
                // ask the watch for its current firmware version
                App.instance.bleService.sendFrame(DateUtil.buildCommand((byte) 1), 10000, 5, 0);
                break;
            case 5:
                ToastUtils.showShort(R.string.watch_reboot_tips);
                showRebootState();
                break;
            case 4:
                updateMainLyt.setVisibility(View.INVISIBLE);
                updateProgressLyt.setVisibility(View.VISIBLE);
                curUpdateContent.setVisibility(View.VISIBLE);
                showUpdateContent();
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        BleService bleService = App.instance.bleService;
        if (bleService != null) {
            bleService.updateListener = null;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        updateLayout.setKeepScreenOn(false);
        BleService bleService = App.instance.bleService;
        // An update that was found but not started (state 3, set after the server reports a newer
        // version) drops back to 1 when the screen leaves view, so returning starts with a fresh
        // version request.
        if (bleService != null && bleService.workState == 3) {
            bleService.workState = 1;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppListenerHub.getInstance().removeListener(this);
        BleListenerHub.getInstance().removeListener(this);
        // The service's reference to this listener was already removed in onPause.
        updateListener = null;
    }

    /**
     * Callbacks that the service calls during the transfer; they change views directly, which
     * Android only allows on the main thread.
     */
    public UpdateListener updateListener = new UpdateListener() {
        @Override
        public void onUpdateStart() {
            circleProgressBarUpdate.setValue(0);
            updateMainLyt.setVisibility(View.INVISIBLE);
            updateProgressLyt.setVisibility(View.VISIBLE);
            curUpdateContent.setVisibility(View.VISIBLE);
            showUpdateContent();
        }

        @Override
        public void onUpdateProgress(float progress) {
            LogUtils.debug("onUpdateProgress:" + progress);
            // The value goes straight to the progress view; onUpdateComplete later sets it to 100.
            circleProgressBarUpdate.setValue(progress);
        }

        @Override
        public void onUpdateComplete() {
            circleProgressBarUpdate.setValue(100);
            // The reboot prompt appears here only if the service is already in state 5 when the
            // transfer completes; otherwise the status reply 0x25 shows it in onDataReceived.
            if (App.instance.bleService.workState == 5) {
                ToastUtils.showShort(R.string.watch_reboot_tips);
                showRebootState();
            }
        }
    };

    @OnClick(R.id.device_update_btn)
    public void onViewClicked() {
        BleService bleService = App.instance.bleService;
        int tipRes;
        // A disconnected watch falls through to the please-connect toast; otherwise workState
        // chooses the action.
        if (bleService.connected) {
            switch (bleService.workState) {
                case 1:
                    ToastUtils.showShort(R.string.checking_latest_version);
                    showLoadingDialog(false);
                    // If the reply to the entry request has arrived, firstVersionQuery is now
                    // false, so this reply leads to the server query.
                    App.instance.bleService.sendFrame(DateUtil.buildCommand((byte) 1), 10000, 5, 0);
                    return;
                case 2:
                    ToastUtils.showShort(R.string.no_update);
                    return;
                case 3:
                    // While a watch face is being installed, the update is refused with a tip
                    // toast.
                    if (InstallDialTask.getInstance().isInstalling()) {
                        tipRes = R.string.installing_dial_not_support_other_options;
                        break;
                    }
                    if (TextUtils.isEmpty(fileId)) {
                        ToastUtils.showShort(R.string.no_update);
                        return;
                    }
                    BleService service = App.instance.bleService;
                    String id = fileId;
                    // State 4 is set before the download starts so that onResume shows the
                    // progress panel; if starting fails, the catch puts it back to 3.
                    service.workState = 4;
                    try {
                        // getExternalFilesDir returns null when shared storage is unavailable; the
                        // resulting exception is caught below and restores state 3.
                        String updateDir = service.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getPath()
                                + "/update";
                        // remove what an earlier download left behind
                        if (FileUtils.isFileExists(updateDir)) {
                            FileUtils.delete(updateDir);
                        }
                        new File(updateDir).mkdirs();
                        ToastUtils.showShort(R.string.downloading_update_zip);
                        // Writes update.zip into the freshly created directory, sends the saved
                        // login token, passes the file id as a query parameter, and reports to a
                        // StepData built on the service.
                        new DownloadTask().setToken(SPUtils.getInstance("sport_watch").getString("token"))
                                .setLocalAbsPath(updateDir + "/update.zip")
                                .setUrl("https://api.watch.example/api/v1/fota/download?id=" + id)
                                .setCallback(new StepData(service)).startDownload();
                    } catch (Exception e) {
                        // a failed download start leaves the UI below unchanged
                        e.printStackTrace();
                        service.workState = 3;
                        return;
                    }
                    // Reached only when starting the download did not throw; the button stays
                    // disabled until resetUi or showRebootState enables it again.
                    deviceCurVersionTitleTv.setText(R.string.device_update_new_version_title);
                    deviceUpdateBtn.setEnabled(false);
                    deviceUpdateBtn.setText(R.string.updating);
                    deviceUpdateBtn.setTextColor(ContextCompat.getColor(this, R.color.bgColor));
                    deviceUpdateBtn.setBackground(getDrawable(R.drawable.button_round_bg));
                    return;
                case 5:
                    tipRes = R.string.watch_reboot_tips;
                    break;
                default:
                    return;
            }
        } else {
            tipRes = R.string.please_connect_device;
        }
        // Shared exit for the cases that only show a tip.
        ToastUtils.showShort(tipRes);
    }

    @Override
    public void onDataReceived(DataFrame dataFrame) {
        // only frames of protocol type 0x21 are handled here
        if (dataFrame.protocolType == 0x21) {
            switch (dataFrame.protocolID) {
                // firmware version reply
                case 0x15:
                    // Replies shorter than 7 chars are ignored; chars 3 to 6 form the dotted
                    // version, so a payload of 1,0,0,1,2,3,4 gives type 1 and version 1.2.3.4.
                    if (dataFrame.payload != null && dataFrame.payload.length >= 7) {
                        char[] payload = dataFrame.payload;
                        byte type = (byte) (payload[0] & 0xff);
                        String curVersion = (int) payload[3] + "." + (int) payload[4] + "." + (int) payload[5]
                                + "." + (int) payload[6];
                        LogUtils.debug("parseUpdateVersionMsg:" + type);
                        // Only type 1 replies are acted on; other types are logged and dropped.
                        switch (type) {
                            case 1:
                                deviceCurVersionTitleTv.setText(R.string.device_cur_version_title);
                                deviceCurVersionValueTv.setText(curVersion);
                                if (!firstVersionQuery) {
                                    boolean networkAvailable = NetworkUtil.isConnected();
                                    // Without a network the version stays displayed, and the
                                    // loading dialog closes with an error toast.
                                    if (!networkAvailable) {
                                        ToastUtils.showShort(R.string.network_error);
                                        hideLoadingDialog();
                                    } else {
                                        try {
                                            new QueryLatestVersionTask().setToken(SPUtils.getInstance("sport_watch").getString("token"))
                                                    .setModel(SPUtils.getInstance("sport_watch").getString("device_name"))
                                                    .setMac(SPUtils.getInstance("sport_watch").getString("mac_address"))
                                                    .setVersion(curVersion)
                                                    .setCallback((task, info) -> {

                                                        // The task runs on App.threadPool; it is freed
                                                        // first, and all view changes are posted with
                                                        // runOnUiThread.
                                                        task.free();

                                                        runOnUiThread(() -> {
                                                            int showToast = 0;
                                                            // A newer version counts as found only for status
                                                            // 200 with a non-empty result list; the first entry
                                                            // is used, and its id is saved for the download.
                                                            if (info != null && info.getStatus() == 200
                                                                    && info.getResult() != null && info.getResult().size() > 0) {
                                                                LatestVersionInfo.ResultBean latestVersionInfo = info.getResult().get(0);
                                                                fileId = latestVersionInfo.getId();

                                                                showNewVersion(latestVersionInfo.getVersion(),
                                                                        AppUtils.isChineseLocale(this) ? latestVersionInfo.getVersion_info() : latestVersionInfo.getVersion_info_en());
                                                                // Moving the service to state 3 enables the download
                                                                // branch of the button handler.
                                                                App.getInstance().getBleService().updateWorkState(3);
                                                                showToast = R.string.device_update_new_version_title;
                                                            } else {
                                                                showNoUpdate();
                                                                deviceReleaseLogTitleTv.setVisibility(View.INVISIBLE);
                                                                deviceReleaseLogContentTv.setVisibility(View.INVISIBLE);
                                                                showToast = R.string.no_update;
                                                            }
                                                            ToastUtils.showShort(showToast);
                                                            hideLoadingDialog();
                                                        });
                                                    }).start(App.threadPool);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            hideLoadingDialog();
                                            showNoUpdate();
                                            ToastUtils.showShort(R.string.no_update);
                                        }
                                    }
                                } else {
                                    // Only clears the flag for the entry reply, so the next
                                    // version reply goes to the server.
                                    firstVersionQuery = false;
                                    hideLoadingDialog();
                                }
                                break;
                        }
                    }
                    break;
                // command status reply
                case 0x25:
                    // Status replies carry exactly one value: 1 asks for the version again, 2 and
                    // 3 move the service to state 5 and show the reboot prompt, and other values
                    // are ignored.
                    if (dataFrame.payload != null && dataFrame.payload.length == 1) {
                        switch (dataFrame.payload[0]) {
                            case 1:
                                App.instance.bleService.sendFrame(DateUtil.buildCommand((byte) 1), 10000, 5, 0);
                                break;
                            case 2:
                            case 3:
                                ToastUtils.showShort(R.string.watch_reboot_tips);
                                App.instance.bleService.workState = 5;
                                showRebootState();
                                hideLoadingDialog();
                                break;
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public void onBleConnectChange(int state) {
        // A disconnect returns the layout and button to the check-update state; other connection
        // states are ignored.
        if (state == BleService.DISCONNECTED) {
            resetUi();
        }
    }

    /**
     * Restores the idle layout: main panel visible, progress hidden, version labels blank, and the
     * button enabled with the check text. The release-log views keep their current visibility.
     */
    public final void resetUi() {
        updateMainLyt.setVisibility(View.VISIBLE);
        updateProgressLyt.setVisibility(View.INVISIBLE);
        curUpdateContent.setVisibility(View.INVISIBLE);
        deviceCurVersionTitleTv.setText("");
        deviceCurVersionValueTv.setText("");
        deviceUpdateBtn.setEnabled(true);
        deviceUpdateBtn.setText(R.string.check_update);
        deviceUpdateBtn.setTextColor(ContextCompat.getColor(this, R.color.bgColor));
        deviceUpdateBtn.setBackground(getDrawable(R.drawable.button_round_bg));
    }

    /**
     * Maps the service's curRequestStatus to a step label: 1 and any unlisted value, such as 2,
     * give the first label, while 3, 4 and 5 give the next three. The label is then placed into
     * the tips format string.
     */
    public final void showUpdateContent() {
        int curStatus = App.instance.bleService.curRequestStatus;
        String curStatusString = getString(R.string.update_file1);
        switch (curStatus) {
            case 1:
                curStatusString = getString(R.string.update_file1);
                break;
            case 3:
                curStatusString = getString(R.string.update_file2);
                break;
            case 4:
                curStatusString = getString(R.string.update_file3);
                break;
            case 5:
                curStatusString = getString(R.string.update_file4);
                break;
        }
        curUpdateContent.setText(getString(R.string.update_content_tips, curStatusString));
    }

    /**
     * Changes only the title and the button's text and style; the button's enabled state and the
     * version text are untouched, and callers hide the release log themselves where needed.
     */
    public final void showNoUpdate() {
        deviceCurVersionTitleTv.setText(R.string.device_cur_version_title);
        deviceUpdateBtn.setText(R.string.no_update);
        deviceUpdateBtn.setTextColor(ContextCompat.getColor(this, R.color.foregroundColor));
        deviceUpdateBtn.setBackground(getDrawable(R.drawable.button_gray_round_bg));
    }

    /**
     * Fills in the offered version and its notes and styles the button for starting the update;
     * workState is left to the caller.
     */
    public final void showNewVersion(String version, String versionInfo) {
        deviceCurVersionValueTv.setText(version);
        deviceReleaseLogTitleTv.setVisibility(View.VISIBLE);
        deviceReleaseLogContentTv.setVisibility(View.VISIBLE);
        deviceReleaseLogContentTv.setText(versionInfo);
        deviceCurVersionTitleTv.setText(R.string.device_update_new_version_title);
        deviceUpdateBtn.setText(R.string.update_now);
        deviceUpdateBtn.setTextColor(ContextCompat.getColor(this, R.color.bgColor));
        deviceUpdateBtn.setBackground(getDrawable(R.drawable.button_round_bg));
    }

    /**
     * Returns to the main panel with all labels blank and the release log hidden, and enables the
     * button with the reboot text in the gray style.
     */
    public final void showRebootState() {
        updateMainLyt.setVisibility(View.VISIBLE);
        updateProgressLyt.setVisibility(View.INVISIBLE);
        curUpdateContent.setVisibility(View.INVISIBLE);
        deviceReleaseLogTitleTv.setVisibility(View.INVISIBLE);
        deviceReleaseLogContentTv.setVisibility(View.INVISIBLE);
        deviceCurVersionTitleTv.setText("");
        deviceCurVersionValueTv.setText("");
        deviceUpdateBtn.setEnabled(true);
        deviceUpdateBtn.setText(R.string.watch_reboot);
        deviceUpdateBtn.setTextColor(ContextCompat.getColor(this, R.color.foregroundColor));
        deviceUpdateBtn.setBackground(getDrawable(R.drawable.button_gray_round_bg));
    }

    /**
     * Left empty; this screen reacts to connection changes only in onBleConnectChange.
     */
    @Override
    public void onConnected() {

    }

    @Override
    public void onDisconnected() {

    }
}
