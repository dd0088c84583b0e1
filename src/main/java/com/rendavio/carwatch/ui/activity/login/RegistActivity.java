/*
 * Drives phone-number registration in two steps. A tap on the chronometer validates the phone
 * number and asks the server for a verification code. On status 200 it stores the send time,
 * decrypts the returned data into verifyCode and starts a 60-second countdown that keeps the
 * chronometer disabled. A tap on the register button then checks the entered code against
 * verifyCode, the code's age, the two password fields and the agreement checkbox before sending
 * the AES-encrypted password. Both requests run on App.threadPool and post their UI work back with
 * runOnUiThread.
 */
package com.rendavio.carwatch.ui.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Chronometer;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.rendavio.carwatch.App;
import com.rendavio.carwatch.R;
import com.rendavio.network.encrypt.AesUtils;
import com.rendavio.network.register.RegisterTask;
import com.rendavio.network.verificationcode.GetVerificationCodeTask;
import com.blankj.utilcode.util.ToastUtils;

import app.ui.misc.AppUtils;
import app.ui.misc.LogUtils;
import app.ui.misc.NetworkUtil;
import app.ui.base.BaseActivity;

public class RegistActivity extends BaseActivity {
    @BindView(R.id.account_et)
    public EditText etAccount;


    @BindView(R.id.code_et)
    public EditText etCode;

    @BindView(R.id.chronometer)
    public Chronometer chronometer;

    @BindView(R.id.psd_et)
    public EditText etPsd;

    @BindView(R.id.checkPsd_et)
    public EditText etCheckPsd;

    @BindView(R.id.register_bt)
    public Button btRegist;

    /**
     * Holds the decrypted code from the last successful request; it is compared by content with
     * the code field before registering.
     */
    public String verifyCode = "-1";
    /**
     * Wall-clock milliseconds of the last successful code request; while it is still 0 the age
     * check in onViewClicked fails, because the difference is the whole current time.
     */
    public long codeSentTime = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_regist;
    }

    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        chronometer.setText(R.string.get_vc);
        getTitleView().setText(R.string.title_register);
    }

    @Override
    public void initViews() {
        // The tag holds the end time in whole seconds of elapsedRealtime, set by startCountdown;
        // for a tag of 1060 and a current 1030 s, 30 seconds are shown, and once the difference
        // reaches 0 the label resets, ticking stops and the view is clickable again.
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
        // Both password fields switch to the password-rules hint while focused and back to their
        // normal hint otherwise.
        etPsd.setOnFocusChangeListener((v, hasFocus) -> {
            etPsd.setHint(hasFocus ? R.string.input_pwd_tips : R.string.input_pwd);
        });
        etCheckPsd.setOnFocusChangeListener((v, hasFocus) -> {
            etCheckPsd.setHint(hasFocus ? R.string.input_pwd_tips : R.string.input_check_pwd);
        });
    }

    /**
     * Opens WebViewActivity with the agreement title stripped of a fixed brand phrase, and with
     * one of two pages chosen by whether the device locale is Chinese.
     */
    public void gotoServiceAgreementView_TextView_OnClick_RegistActivity(View view) {
        Intent intent = new Intent(App.instance, WebViewActivity.class);
        intent.putExtra("TITLE", getString(R.string.AOD_Watch_service_agreement).replace("Contoso Band", ""));
        intent.putExtra("URL", AppUtils.isChineseLocale(this) ? "http://portal.contoso.example/h5/universally/service.html" : "http://portal.contoso.example/h5/en_contoso_band_y1/service.html");
        startActivity(intent);
    }

    /**
     * Same as the agreement handler, but for the privacy policy page.
     */
    public void gotoUserPrivacyPolicyView_TextView_OnClick_RegistActivity(View view) {
        Intent intent = new Intent(App.instance, WebViewActivity.class);
        intent.putExtra("TITLE", getString(R.string.AOD_Watch_user_privacy_policy).replace("Contoso Band", ""));
        intent.putExtra("URL", AppUtils.isChineseLocale(this) ? "http://portal.contoso.example/h5/universally/privacy.html" : "http://portal.contoso.example/h5/en_contoso_band_y1/privacy.html");
        startActivity(intent);
    }

    /**
     * Reached for the container, the chronometer and the register button through
     * RegistActivity_ViewBinding; the container only hides the keyboard.
     */
    @OnClick
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.container:
                hideSoftInput();
                break;
            case R.id.chronometer:
                // The phone number must be non-empty and pass AppUtils.isValidPhone before any
                // request is made.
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
                        // The request type is Register; the callback frees the task before
                        // posting, and every UI change, including hiding the loading dialog,
                        // happens inside runOnUiThread.
                        new GetVerificationCodeTask().setPhone(account).setType(GetVerificationCodeTask.VcType.Register).setPlatform(2).setCallback((task, entity) -> {
                            LogUtils.debug("onGetVerificationCodeResult: ResultEntity=" + entity);
                            task.free();
                            runOnUiThread(() -> {
                                hideLoadingDialog();
                                // Only status 200 sets codeSentTime, starts the countdown and
                                // replaces verifyCode; status 400 shows the server's own message,
                                // and any other status shows a generic failure.
                                if (entity.getStatus() == 200) {
                                    codeSentTime = System.currentTimeMillis();
                                    startCountdown();
                                    verifyCode = AesUtils.decryptData(entity.getData());
                                    ToastUtils.showShort(R.string.vc_send_success);
                                } else if (entity.getStatus() == 400) {
                                    ToastUtils.showShort(entity.getMessage());
                                } else {
                                    ToastUtils.showShort(R.string.vc_send_failed);
                                }
                            });
                        }).start(App.threadPool);
                    } catch (Exception e) {
                        // Covers failures while building or starting the task, so the dialog
                        // opened above is closed here as well.
                        e.printStackTrace();
                        hideLoadingDialog();
                        ToastUtils.showShort(R.string.vc_send_failed);
                    }
                } else {
                    ToastUtils.showShort(R.string.network_error);
                }
                break;
            case R.id.register_bt:
                LogUtils.debug("register_bt");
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
                // Checks run in order and the first failure decides the message: with an empty
                // code field the toast is about the code even if the passwords are also empty, and
                // a five-character password fails the minimum length of 6.
                int tipId = 0;
                if (TextUtils.isEmpty(etCode.getText().toString())) {
                    tipId = R.string.vc_must_not_empty;
                } else if (!TextUtils.equals(etCode.getText(), verifyCode)) {
                    tipId = R.string.input_correct_vc;
                } else if (TextUtils.isEmpty(etPsd.getText().toString())) {
                    tipId = R.string.pwd_must_not_empty;
                } else if (etPsd.getText().length() < 6) {
                    tipId = R.string.pwd_to_short;
                } else if (TextUtils.isEmpty(etCheckPsd.getText().toString())) {
                    tipId = R.string.checked_pwd_must_not_empty;
                } else if (!TextUtils.equals(etPsd.getText(), etCheckPsd.getText())) {
                    tipId = R.string.checked_pwd_must_not_correct;
                }

                // the code counts as expired 170 s after it was sent
                if (tipId == 0 && System.currentTimeMillis() - codeSentTime > 170000) {
                    // Age is checked only once every field check passes; a code sent at t and used
                    // at t plus 180000 ms gives 180000 > 170000, so it is reported as expired.
                    tipId = R.string.code_expired;
                }
                if (tipId != 0) {
                    ToastUtils.showShort(tipId);
                    return;
                }
                String phone = etAccount.getText().toString();
                String code2 = etCode.getText().toString();
                String newPsd = etPsd.getText().toString();
                // The password is encrypted before the agreement check, and only the encrypted
                // form is sent.
                String encryptPsd = AesUtils.encryptData(newPsd);

                // The agreement checkbox is looked up at click time rather than bound;
                // registration stops with a toast while it is unchecked.
                CheckBox agreeCheckBox = findViewById(R.id.agree_CheckBox_RegistActivity);
                boolean isAgreeCheckBoxChecked = agreeCheckBox.isChecked();
                if (!isAgreeCheckBoxChecked) {
                    ToastUtils.showShort(R.string.agree_pact);
                }
                if (!isAgreeCheckBoxChecked) {
                    return;
                }

                if (NetworkUtil.isConnected()) {
                    showLoadingDialog(false);
                    // The button stays disabled until the callback or the catch block below
                    // re-enables it, which keeps a second request from starting while one is
                    // pending.
                    btRegist.setEnabled(false);
                    try {
                        new RegisterTask().setPhone(phone).setCode(code2).setPasswd(encryptPsd).setPlatform(2).setCallback((task, entity) -> {
                            Log.d(tag, "onRegisterResult: ResultEntity=" + entity);
                            task.free();
                            runOnUiThread(() -> {
                                hideLoadingDialog();
                                btRegist.setEnabled(true);
                                // On success this screen finishes; on any other status it stays
                                // open so the user can retry.
                                if (entity.getStatus() == 200) {
                                    ToastUtils.showShort(R.string.register_success);
                                    finish();
                                } else {
                                    ToastUtils.showShort(R.string.register_failed);
                                }
                            });
                        }).start(App.threadPool);
                    } catch (Exception e) {
                        e.printStackTrace();
                        hideLoadingDialog();
                        btRegist.setEnabled(true);
                        ToastUtils.showShort(R.string.register_failed);
                    }
                } else {
                    ToastUtils.showShort(R.string.network_error);
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-enables the register button each time the activity returns to the foreground, so it
        // cannot stay stuck in the disabled state.
        btRegist.setEnabled(true);
    }

    /**
     * Stores the end time as elapsedRealtime seconds plus 60 in the tag before starting, because
     * the tick listener unboxes that tag and would fail on a missing one; the chronometer is
     * disabled so no new code can be requested until the countdown ends, and the window asks for
     * the keyboard to stay visible.
     */
    public void startCountdown() {
        chronometer.setTag(SystemClock.elapsedRealtime() / 1000 + 60);
        chronometer.setText(getString(R.string.reget_vc_time, 60));
        chronometer.start();
        chronometer.setEnabled(false);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }
}
