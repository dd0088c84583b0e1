/*
 * Sets a new password for an account whose phone number was already checked. initData reads the
 * phone and code extras that ResetPwdCheckerActivity puts in its intent. A tap on the reset button
 * checks the two password fields and sends the phone, code and AES-encrypted password on
 * App.threadPool. On status 200 the Bluetooth connection is stopped, sport data is cleared, all
 * activities are finished and LoginActivity is started.
 */
package com.rendavio.carwatch.ui.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.rendavio.carwatch.App;
import com.rendavio.carwatch.R;
import com.rendavio.network.encrypt.AesUtils;
import com.rendavio.network.passwd.ResetPwdTask;
import com.blankj.utilcode.util.ToastUtils;

import app.ui.misc.NetworkUtil;
import app.ui.base.BaseActivity;
import app.ble.BleManager;

public class ResetPwdActivity extends BaseActivity {
    @BindView(R.id.psd_et)
    public EditText etPsd;

    @BindView(R.id.checkPsd_et)
    public EditText etCheckPsd;

    @BindView(R.id.reset_pwd_bt)
    public Button resetPwdBt;

    /**
     * Both come from intent extras in initData and are sent unchanged with the request.
     */
    public String phone;
    public String code;

    @OnClick
    public void onViewClicked(View view) {
        // Runs for every bound view before the switch, so a container tap, which falls to default,
        // only hides the keyboard.
        hideSoftInput();
        switch (view.getId()) {
            case R.id.reset_pwd_bt:
                // The first failed check picks the toast, in the same order as registration:
                // empty, shorter than 6, empty confirmation, mismatch.
                int tipId = 0;
                if (TextUtils.isEmpty(etPsd.getText().toString())) {
                    tipId = R.string.pwd_must_not_empty;
                } else if (etPsd.getText().length() < 6) {
                    tipId = R.string.pwd_to_short;
                } else if (TextUtils.isEmpty(etCheckPsd.getText().toString())) {
                    tipId = R.string.checked_pwd_must_not_empty;
                } else if (!TextUtils.equals(etPsd.getText(), etCheckPsd.getText())) {
                    tipId = R.string.checked_pwd_must_not_correct;
                }
                if (tipId != 0) {
                    ToastUtils.showShort(tipId);
                } else {
                    String newPsd = etPsd.getText().toString().trim();
                    if (NetworkUtil.isConnected()) {
                        showLoadingDialog(false);
                        // Disabled while the request is pending; the callback and the catch block
                        // both re-enable it.
                        resetPwdBt.setEnabled(false);
                        try {
                            new ResetPwdTask().setPhone(phone).setPasswd(AesUtils.encryptData(newPsd)).setCode(code).setCallback((task, entity) -> {
                                Log.d(tag, "onRegisterResult: ResultEntity=" + entity);
                                task.free();
                                runOnUiThread(() -> {
                                    hideLoadingDialog();
                                    resetPwdBt.setEnabled(true);
                                    // On success the connect daemon is stopped before
                                    // disconnecting, then stored sport data is cleared and every
                                    // activity is finished before LoginActivity is started.
                                    if (entity.getStatus() == 200) {
                                        ToastUtils.showShort(R.string.change_pwd_success);
                                        BleManager.getInstance().stopConnectDaemon();
                                        BleManager.getInstance().disconnect();
                                        App.clearSportData();
                                        App.finishAllActivities();
                                        Intent intent = new Intent(context, LoginActivity.class);
                                        startActivity(intent);
                                    } else if (entity.getStatus() == 400) {
                                        ToastUtils.showShort(entity.getMessage());
                                    } else {
                                        ToastUtils.showShort(R.string.change_pwd_failed);
                                    }
                                });
                            }).start(App.threadPool);
                        } catch (Exception e) {
                            // Closes the dialog and re-enables the button when building or
                            // starting the task throws.
                            e.printStackTrace();
                            hideLoadingDialog();
                            resetPwdBt.setEnabled(true);
                        }
                    } else {
                        ToastUtils.showShort(R.string.network_error);
                    }
                }
                break;

            default:
        }
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_reset_pwd;
    }

    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        getTitleView().setText(R.string.title_reset_pwd);
        // Keys match the extras ResetPwdCheckerActivity sets; if either is absent, getStringExtra
        // leaves that field null.
        code = getIntent().getStringExtra("code");
        phone = getIntent().getStringExtra("phone");
    }

    @Override
    public void initViews() {
        // Same focus-dependent hints as on the registration screen.
        etPsd.setOnFocusChangeListener((v, hasFocus) -> {
            etPsd.setHint(hasFocus ? R.string.input_pwd_tips : R.string.input_pwd);
        });
        etCheckPsd.setOnFocusChangeListener((v, hasFocus) -> {
            etCheckPsd.setHint(hasFocus ? R.string.input_pwd_tips : R.string.input_check_pwd);
        });
    }
}
