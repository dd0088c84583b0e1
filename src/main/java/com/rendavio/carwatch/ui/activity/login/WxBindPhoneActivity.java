/*
 * Binds a phone number to the current account through an SMS code, using the
 * activity_reset_pwd_checker layout. Tapping the chronometer checks the phone and requests a code,
 * then stores the decrypted expected code and the send time and starts a 60-second resend
 * countdown. Tapping next checks the phone, the typed code against the expected one, and the
 * 170-second age limit. It then sends the phone, code and stored token to the bind service; on
 * success the returned login is saved and MainActivity opens. Network callbacks post UI work
 * through runOnUiThread.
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
import com.rendavio.carwatch.ui.activity.MainActivity;
import com.rendavio.network.encrypt.AesUtils;
import com.rendavio.network.login.WxBindPhoneInfoTask;
import com.rendavio.network.verificationcode.GetVerificationCodeTask;
import com.blankj.utilcode.util.ToastUtils;

import app.ui.misc.AppUtils;
import app.ui.misc.NetworkUtil;
import app.ui.misc.LogUtils;
import app.ui.base.BaseActivity;
import app.prefs.PreferenceStore;

public class WxBindPhoneActivity extends BaseActivity {
    @BindView(R.id.account_et)
    public EditText etAccount;
    @BindView(R.id.code_et)
    public EditText etCode;
    @BindView(R.id.chronometer)
    public Chronometer chronometer;
    @BindView(R.id.next_step_bt)
    public Button btNext;

    /**
     * The decrypted code from the last successful send. An empty typed code is rejected earlier,
     * so no code can pass until one has been sent.
     */
    public String expectedCode = "";
    public int bindType = 0; // 0: BindPhone code type, otherwise QQBindPhone
    /**
     * Wall-clock time of the last successful send, used for the 170-second expiry check.
     */
    public long codeSentTime = 0L;

    @Override
    public int getLayoutId() {
        return R.layout.activity_reset_pwd_checker;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        bindType = getIntent().getIntExtra("bind_type", 0);

        chronometer.setText(R.string.get_vc);
        getTitleView().setText(R.string.title_bind_phone);
    }

    @Override
    public void initViews() {
        // The tag holds the countdown's end in elapsed-realtime seconds, and each tick shows the
        // seconds left. At zero the chronometer shows the re-get label, stops and becomes
        // clickable again. Example: with tag 1060 at elapsed second 1015, it shows 45.
        chronometer.setOnChronometerTickListener(chronometer -> {
            long s = SystemClock.elapsedRealtime() / 1000;
            long seconds = (Long) chronometer.getTag() - s;
            if (seconds > 0) {
                chronometer.setText(getString(R.string.reget_vc_time, seconds));
            } else {
                chronometer.setText(R.string.reget_vc);
                chronometer.stop();
                chronometer.setEnabled(true);
            }
        });
    }

    @Override
    public void handleMessage(Message msg) {

    }

    @OnClick({R.id.container, R.id.chronometer, R.id.next_step_bt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.container:
                // Tapping outside the fields only hides the keyboard.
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
                if (!NetworkUtil.isConnected()) {
                    ToastUtils.showShort(R.string.network_error);
                    return;
                }

                showLoadingDialog(false);
                try {
                    // bindType 0 asks for a BindPhone code and any other value for a QQBindPhone
                    // code; platform 2 is sent with it.
                    GetVerificationCodeTask task = new GetVerificationCodeTask().setPhone(account).setType(bindType == 0 ? GetVerificationCodeTask.VcType.BindPhone : GetVerificationCodeTask.VcType.QQBindPhone).setPlatform(2).setCallback((task1, result) -> {
                        LogUtils.debug("onGetVerificationCodeResult: ResultEntity=" + result);
                        task1.free();
                        hideLoadingDialog();
                        Runnable runnable;
                        if (result.getStatus() == 200) {
                            codeSentTime = System.currentTimeMillis();
                            // The response data is AES-decrypted into the code the user must type,
                            // and codeSentTime opens the 170-second window.
                            expectedCode = AesUtils.decryptData(result.getData());
                            runnable = () -> {
                                startCodeCountdown();
                                ToastUtils.showShort(R.string.vc_send_success);
                            };
                        } else if (result.getStatus() == 400) {
                            // Status 400 shows the server's own message; any other non-200 status
                            // shows a generic failure toast.
                            runnable = () -> ToastUtils.showShort(result.getMessage());
                        } else {
                            runnable = () -> ToastUtils.showShort(R.string.vc_send_failed);
                        }
                        runOnUiThread(runnable);
                    });
                    task.start(App.threadPool);
                } catch (Exception e) {
                    e.printStackTrace();
                    hideLoadingDialog();
                    ToastUtils.showShort(R.string.vc_send_failed);
                }
                break;
            case R.id.next_step_bt:
                hideSoftInput();
                account = etAccount.getText().toString();
                if (TextUtils.isEmpty(account)) {
                    ToastUtils.showShort(R.string.input_11_phone_number);
                    return;
                }

                if (!AppUtils.isValidPhone(account)) {
                    ToastUtils.showShort(R.string.input_correct_phone_number);
                    return;
                }

                String code = etCode.getText().toString();
                if (TextUtils.isEmpty(code)) {
                    ToastUtils.showShort(R.string.vc_must_not_empty);
                    return;
                }

                // Compares the untrimmed field text with expectedCode.
                if (!TextUtils.equals(etCode.getText(), expectedCode)) {
                    ToastUtils.showShort(R.string.input_correct_vc);
                    return;
                }

                // Example: a code sent 171 s ago gives 171000 > 170000 and is reported as expired.
                if (System.currentTimeMillis() - codeSentTime > 170 * 1000) {
                    ToastUtils.showShort(R.string.code_expired);
                    return;
                }

                // Disabled before the network check to block repeat submits. Each failure path
                // below re-enables it, and so does onResume.
                btNext.setEnabled(false);
                String phone = etAccount.getText().toString().trim();
                String verificationCode = etCode.getText().toString().trim();
                if (!NetworkUtil.isConnected()) {
                    btNext.setEnabled(true);
                    ToastUtils.showShort(R.string.network_error);
                    return;
                }

                showLoadingDialog(false);
                try {
                    // The bind request carries the token stored under token in the sport_watch
                    // store.
                    String token = PreferenceStore.getInstance("sport_watch").getString("token");
                    WxBindPhoneInfoTask task = new WxBindPhoneInfoTask().setPhone(phone).setCode(verificationCode)
                            .setToken(token).setType(bindType).setCallback((task1, info) -> {
                                task1.free();
                                runOnUiThread(this::hideLoadingDialog);
                                Runnable runnable;
                                if (info.getStatus() == 200) {
                                    runnable = () -> {
                                        // On success the server's mobile, token and uid replace
                                        // the stored login. That call opens MainActivity and
                                        // finishes this screen, so btNext stays disabled.
                                        saveLoginInfo(info.getData().getMobile(), info.getData().getToken(), info.getData().getUid());
                                        ToastUtils.showShort(R.string.wx_bind_phone_success);
                                    };
                                } else if (info.getStatus() == 400) {
                                    runnable = () -> {
                                        btNext.setEnabled(true);
                                        ToastUtils.showShort(info.getMessage());
                                    };
                                } else {
                                    runnable = () -> {
                                        btNext.setEnabled(true);
                                        ToastUtils.showShort(R.string.wx_bind_phone_failed);
                                    };
                                }
                                runOnUiThread(runnable);
                            });
                    task.start(App.threadPool);
                } catch (Exception e) {
                    e.printStackTrace();
                    hideLoadingDialog();
                    btNext.setEnabled(true);
                    ToastUtils.showShort(R.string.wx_bind_phone_failed);
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-enables next each time the screen returns to the front, in case a request left it
        // disabled.
        btNext.setEnabled(true);
    }

    /**
     * Stores the end time in the chronometer tag for the tick listener: elapsed-realtime seconds
     * now, plus 60. It shows 60 at once and disables the chronometer so no resend can happen
     * during the countdown, then asks for the keyboard to stay visible.
     */
    public void startCodeCountdown() {
        final int seconds = 60;
        chronometer.setTag(SystemClock.elapsedRealtime() / 1000 + seconds);
        chronometer.setText(getString(R.string.reget_vc_time, seconds));
        chronometer.start();
        chronometer.setEnabled(false);

        // 弹出键盘
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    /**
     * Marks the user as logged in and stores phone, uid and token in the sport_watch store;
     * is_login is the flag SplashActivity reads to choose its next screen. It then opens
     * MainActivity and finishes.
     */
    public final void saveLoginInfo(String phone, String token, String uid) {
        PreferenceStore.getInstance("sport_watch").putBoolean("is_login", true);
        PreferenceStore.getInstance("sport_watch").putString("phone", phone);
        PreferenceStore.getInstance("sport_watch").putString("user_id", uid);
        PreferenceStore.getInstance("sport_watch").putString("token", token, true);
        startActivity(new Intent(this, MainActivity.class));
        ToastUtils.showShort(R.string.login_success);
        finish();
    }
}
