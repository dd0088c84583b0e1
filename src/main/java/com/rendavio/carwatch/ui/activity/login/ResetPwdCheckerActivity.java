/*
 * Verifies a phone number before a password reset. initData fills the account field from the
 * stored phone and locks it when one is saved. A tap on the chronometer requests a ResetPwd
 * verification code, keeps the decrypted code and its send time, and starts a 60-second countdown.
 * A tap on the next button accepts only a matching code no more than 170 s old, then starts
 * ResetPwdActivity with the phone and code as extras.
 */
package com.rendavio.carwatch.ui.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.rendavio.carwatch.App;
import com.rendavio.carwatch.R;
import com.rendavio.network.encrypt.AesUtils;
import com.rendavio.network.verificationcode.GetVerificationCodeTask;
import com.blankj.utilcode.util.ToastUtils;

import app.ui.misc.AppUtils;
import app.ui.misc.LogUtils;
import app.ui.misc.NetworkUtil;
import app.ui.base.BaseActivity;
import app.prefs.PreferenceStore;

public class ResetPwdCheckerActivity extends BaseActivity {
    @BindView(R.id.account_et)
    public EditText etAccount;

    @BindView(R.id.code_et)
    public EditText etCode;

    @BindView(R.id.chronometer)
    public Chronometer chronometer;

    @BindView(R.id.next_step_bt)
    public Button btNext;

    /**
     * Replaced by the decrypted code of each successful request; an empty code field is rejected
     * before this value is compared.
     */
    public String verifyCode = "";
    /**
     * Wall-clock milliseconds of the last successful request, read by the age check in
     * onViewClicked.
     */
    public long codeSentTime = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_reset_pwd_checker;
    }

    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        chronometer.setText(R.string.get_vc);
        getTitleView().setText(R.string.title_change_pwd);
        // With a stored phone the field is filled and disabled, so codes can only be requested for
        // that number; otherwise the user types it.
        String phone = PreferenceStore.getInstance("sport_watch").getString("phone");
        if (!TextUtils.isEmpty(phone)) {
            etAccount.setText(phone);
            etAccount.setEnabled(false);
        } else {
            etAccount.setEnabled(true);
        }
    }

    @Override
    public void initViews() {
        // Same countdown as in RegistActivity: the tag set in startCountdown is the end time in
        // elapsedRealtime seconds, and reaching 0 restores the label and re-enables the
        // chronometer.
        chronometer.setOnChronometerTickListener(chronometer -> {
            long remainedSeconds = ((long) chronometer.getTag()) - SystemClock.elapsedRealtime() / 1000;
            if (remainedSeconds > 0) {
                chronometer.setText(getString(R.string.reget_vc_time, remainedSeconds));
            } else {
                chronometer.setText(R.string.reget_vc);
                chronometer.stop();
                chronometer.setEnabled(true);
            }
        });
    }

    @OnClick
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.container:
                hideSoftInput();
                break;
            case R.id.chronometer:
                String account = etAccount.getText().toString();
                if (TextUtils.isEmpty(account)) {
                    ToastUtils.showShort(R.string.input_11_phone_number);
                    return;
                }
                if (!AppUtils.isValidPhone(account)) {
                    ToastUtils.showShort(R.string.input_correct_phone_number);
                    return;
                }
                hideSoftInput();
                if (NetworkUtil.isConnected()) {
                    showLoadingDialog(false);
                    try {
                        // Here the callback updates verifyCode, codeSentTime and the loading
                        // dialog before posting, and picks one Runnable per status that is then
                        // run on the UI thread.
                        new GetVerificationCodeTask().setPhone(account).setType(GetVerificationCodeTask.VcType.ResetPwd).setPlatform(2).setCallback((task, entity) -> {
                            LogUtils.debug("onGetVerificationCodeResult: ResultEntity=" + entity);
                            task.free();
                            hideLoadingDialog();
                            Runnable runnable;
                            // Status 200 stores the send time and decrypted code and schedules the
                            // countdown and success toast; 400 shows the server message; any other
                            // status shows a generic failure.
                            if (entity.getStatus() == 200) {
                                codeSentTime = System.currentTimeMillis();
                                verifyCode = AesUtils.decryptData(entity.getData());
                                runnable = () -> {
                                    startCountdown();
                                    ToastUtils.showShort(R.string.vc_send_success);
                                };
                            } else if (entity.getStatus() == 400) {
                                runnable = () -> ToastUtils.showShort(entity.getMessage());
                            } else {
                                runnable = () -> ToastUtils.showShort(R.string.vc_send_failed);
                            }
                            runOnUiThread(() -> {
                                runnable.run();
                            });
                        }).start(App.threadPool);
                    } catch (Exception e) {
                        // Handles failures while building or starting the task by closing the
                        // dialog opened above.
                        e.printStackTrace();
                        hideLoadingDialog();
                        ToastUtils.showShort(R.string.vc_send_failed);
                    }
                } else {
                    ToastUtils.showShort(R.string.network_error);
                }
                break;
            case R.id.next_step_bt:
                hideSoftInput();
                String account2 = etAccount.getText().toString();
                if (TextUtils.isEmpty(account2)) {
                    ToastUtils.showShort(R.string.input_11_phone_number);
                    return;
                }
                if (!AppUtils.isValidPhone(account2)) {
                    ToastUtils.showShort(R.string.input_correct_phone_number);
                    return;
                }
                // Code checks run in order: empty, mismatch against verifyCode, then age; for a
                // code sent at t and submitted at t plus 175000 ms, 175000 > 170000 gives the
                // expired toast.
                int tipId = 0;
                if (TextUtils.isEmpty(etCode.getText().toString())) {
                    tipId = R.string.vc_must_not_empty;
                } else if (!TextUtils.equals(etCode.getText(), verifyCode)) {
                    tipId = R.string.input_correct_vc;
                } else if (System.currentTimeMillis() - codeSentTime > 170000) {
                    // the code counts as expired 170 s after it was sent
                    tipId = R.string.code_expired;
                }
                if (tipId != 0) {
                    ToastUtils.showShort(tipId);
                } else {
                    // Disabled so repeated taps cannot start ResetPwdActivity twice; onResume
                    // turns it back on when the user returns.
                    btNext.setEnabled(false);
                    String phone = etAccount.getText().toString().trim();
                    String code = etCode.getText().toString().trim();
                    // The extra keys phone and code are the ones ResetPwdActivity reads in
                    // initData.
                    Intent intent = new Intent(this, ResetPwdActivity.class);
                    intent.putExtra("phone", phone);
                    intent.putExtra("code", code);
                    startActivity(intent);
                }
                break;

            default:
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        btNext.setEnabled(true);
    }

    /**
     * Sets the tag before starting the chronometer because the tick listener unboxes it; the
     * chronometer stays disabled until the countdown ends, and the window asks for the keyboard to
     * stay visible.
     */
    public void startCountdown() {
        chronometer.setTag(SystemClock.elapsedRealtime() / 1000 + 60);
        chronometer.setText(getString(R.string.reget_vc_time, 60));
        chronometer.start();
        chronometer.setEnabled(false);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }
}
