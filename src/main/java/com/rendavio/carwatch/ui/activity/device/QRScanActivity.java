/*
 * Runs a ZXingView camera scanner and turns decoded text of the form "name,address" into an offer
 * to bind that device. The camera is opened in onStart, stopped in onStop and released in
 * onDestroy. Results arrive through the QRCodeView.Delegate callbacks. An unusable or declined
 * result posts message 7777 to mainHandler with a one-second delay, and handleMessage answers it
 * by calling startSpot so scanning resumes. Accepting starts AddingDeviceActivity with the name
 * and address and closes this screen.
 */
package com.rendavio.carwatch.ui.activity.device;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.rendavio.carwatch.R;

import androidx.appcompat.app.AlertDialog;

import cn.bingoogolapple.qrcode.core.QRCodeView;

import app.ui.misc.AppUtils;
import app.ui.misc.LogUtils;
import app.ui.base.BaseActivity;

/**
 * desc:二维码扫描
 */
public class QRScanActivity extends BaseActivity implements QRCodeView.Delegate {

    @BindView(R.id.zxingview)
    public ZXingView mZXingView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_qrscan;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Registers this activity to receive onScanQRCodeSuccess; it must run before any scan
        // result arrives.
        mZXingView.setDelegate(this);
    }

    @Override
    public void initViews() {

    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        LogUtils.debug("result:" + result + "\nlength:" + result.length());
        // Text without a comma can't hold both parts, so scanning is resumed after one second
        // instead.
        if (TextUtils.isEmpty(result) || !result.contains(",")) {
            mainHandler.sendEmptyMessageDelayed(7777, 1000);
            return;
        }
        // Only the first two parts are used: "abc,def,ghi" gives name "abc" and address "def".
        // "abc," splits to just ["abc"] because split drops trailing empty strings, so it falls to
        // the else branch.
        String[] arr = result.split(",");
        if (arr.length > 1) {
            String bluetoothName = arr[0];
            String macAddress = arr[1];
            // Theme 0 lets the builder use the context's default dialog theme; in dark mode the
            // device-default no-action-bar dialog theme is used instead.
            AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this,
                    AppUtils.isDarkMode(this) ? android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth : 0);
            alertBuilder.setTitle(R.string.help);
            alertBuilder.setMessage(getString(R.string.bind_device_msg, bluetoothName, macAddress));
            alertBuilder.setNegativeButton(R.string.cancel, (dialog, which) -> mainHandler.sendEmptyMessageDelayed(7777, 1000));
            alertBuilder.setPositiveButton(R.string.ok, (dialog, which) -> {
                if (AppUtils.isClickAllowed()) {
                    startActivity(new Intent(this, AddingDeviceActivity.class)
                            .putExtra("device_name", bluetoothName)
                            .putExtra("device_mac", macAddress)
                            .putExtra("is_need_scan", true));
                    finish();
                }
            });
            // Not cancelable, so the dialog closes only through its two buttons, and each button
            // decides what happens next.
            alertBuilder.setCancelable(false);
            alertBuilder.show();
        } else {
            mainHandler.sendEmptyMessageDelayed(7777, 1000);
        }

    }

    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
    }

    @Override
    public void onStart() {
        super.onStart();
        mZXingView.startCamera();
        // startSpotAndShowRect begins decoding and draws the scan box; the box view is also forced
        // visible when it exists.
        mZXingView.startSpotAndShowRect();
        View scanBoxView = mZXingView.getScanBoxView();
        if (scanBoxView != null) {
            scanBoxView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        mZXingView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onStop() {
        mZXingView.stopCamera();
        super.onStop();
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 7777:
                // resume scanning after a rejected or unusable result
                mZXingView.startSpot();
                break;
        }
    }
}
