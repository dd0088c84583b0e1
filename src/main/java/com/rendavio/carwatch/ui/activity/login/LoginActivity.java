/*
 * Runs the login screen, which offers three sign-in paths: phone and password, a WeChat
 * authorization code, and QQ authorization. The password path sends a LoginTask straight from the
 * click handler. The WeChat path sends an auth request, then picks up the code in onResume and
 * trades it through WxLoginInfoTask. The QQ path runs the QQ SDK login, receives the result in
 * onActivityResult, and routes it to loginListener, which starts a two-step message chain in
 * handleMessage (register, then fetch login info). Every successful path writes session values to
 * the "sport_watch" preference store before opening MainActivity or the phone-binding screen, then
 * finishes this activity.
 */
package com.rendavio.carwatch.ui.activity.login;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.rendavio.carwatch.App;
import com.rendavio.carwatch.R;
import com.rendavio.carwatch.ble.BleService;
import com.rendavio.carwatch.ui.activity.MainActivity;
import com.rendavio.network.encrypt.AesUtils;
import com.rendavio.network.login.LoginTask;
import com.rendavio.network.login.QQLoginInfoTask;
import com.rendavio.network.login.QQRegisterTask;
import com.rendavio.network.login.WxLoginInfoTask;
import com.blankj.utilcode.util.ToastUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import app.ui.base.BaseActivity;
import app.ui.misc.AppUtils;
import app.ui.misc.LogUtils;
import app.qq.connect.auth.AuthSession;
import app.qq.connect.common.ApiConfig;
import app.qq.connect.common.ListenerRegistry;
import app.ble.callback.ErrorInfo;
import app.qq.login.QQClient;
import app.qq.login.UiListener;
import app.qq.open.log.OpenLog;
import app.qq.open.utils.ApkChannelReader;
import app.qq.open.utils.AppIdRegistry;
import app.qq.open.utils.JsonHelper;
import app.ui.misc.NetworkUtil;
import app.prefs.PreferenceStore;
import app.tools.core.util.SdkContext;

import java.io.File;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Network tasks run on App.threadPool and report back through callbacks, so each UI change in a
 * callback is wrapped in runOnUiThread.
 */
public class LoginActivity extends BaseActivity {

    @BindView(R.id.username_et)
    public EditText usernameEt;
    @BindView(R.id.psd_et)
    public EditText psdEt;
    @BindView(R.id.login_bt)
    public Button loginBt;
    /**
     * Created lazily on the first QQ click and kept for later clicks; it stays null if the SDK
     * config check fails, so creation is tried again on the next click.
     */
    public QQClient tencent;
    /**
     * Set by loginListener.onComplete from the "openid" field of the QQ auth response, and sent
     * later with the login-info request.
     */
    public String openId;
    /**
     * Set only from a 200 reply to the QQ register request, and passed on as the state of the
     * login-info request.
     */
    public String qqState;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initViews() {

        // Swapping the hint matters beyond looks, because onViewClicked shows the empty field's
        // current hint text as its toast.
        psdEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                psdEt.setHint(hasFocus ? R.string.input_pwd_tips :
                        R.string.input_pwd);
            }
        });
    }

    /**
     * Opens the service agreement in WebViewActivity, passed through the "TITLE" and "URL" extras;
     * the page address depends on whether the device locale is Chinese.
     */
    public void gotoServiceAgreementView_TextView_OnClick_LoginActivity(View view) {
        Intent intent = new Intent(App.instance, WebViewActivity.class);
        // Strips the fixed brand phrase from the localized title so the page header shows only the
        // document name.
        intent.putExtra("TITLE", getString(R.string.AOD_Watch_service_agreement).replace("Sample Band", ""));
        intent.putExtra("URL", AppUtils.isChineseLocale(this)
                ? "http://manage.portal.vendor.example/h5/universally/service.html" :
                "http://manage.portal.vendor.example/h5/en_sample_band_y1/service.html");
        startActivity(intent);
    }

    public void gotoUserPrivacyPolicyView_TextView_OnClick_LoginActivity(View view) {
        Intent intent = new Intent(App.instance, WebViewActivity.class);
        intent.putExtra("TITLE", getString(R.string.AOD_Watch_user_privacy_policy).replace("Sample Band", ""));
        intent.putExtra("URL", AppUtils.isChineseLocale(this)
                ? "http://manage.portal.vendor.example/h5/universally/privacy.html" :
                "http://manage.portal.vendor.example/h5/en_sample_band_y1/privacy.html");
        startActivity(intent);
    }

    /**
     * Called for the two QQ login steps: 43520 registers the QQ user and 43521 fetches the login
     * info. Each step shows the loading dialog and hides it again in its callback.
     */
    @Override
    public void handleMessage(Message msg) {
        // Second half of the QQ login. 43520 is posted by loginListener once openId is set. 43521
        // is posted only after a 200 register reply has set qqState. The login request therefore
        // always sees both values.
        switch (msg.what) {
            case 43520:
                // An offline check returns before the dialog is shown, so nothing needs hiding and
                // the chain stops at this step.
                if (!NetworkUtil.isConnected()) {
                    ToastUtils.showShort(R.string.network_error);
                    return;
                }
                showLoadingDialog(false);
                // 首先qq 注册
                QQRegisterTask task = new QQRegisterTask();
                task.setCallback((task1, entity) -> {
                    task1.free();
                    runOnUiThread(() -> hideLoadingDialog());
                    // Any reply other than 200 just ends the chain after the dialog is hidden; no
                    // message is shown to the user.
                    if (entity.getStatus() == 200) {
                        qqState = entity.getData().getState();
                        BaseActivity.mainHandler.sendEmptyMessage(43521);
                    }
                }).start(App.threadPool);

                break;

            case 43521:
                if (!NetworkUtil.isConnected()) {
                    ToastUtils.showShort(R.string.network_error);
                    return;
                }
                showLoadingDialog(false);
                // Uses the qqState and openId captured in the earlier steps; the platform value 2
                // is the same one the WeChat request sends.
                new QQLoginInfoTask().setState(qqState).setOpenid(openId)
                        .setNickname("test").setPlatform(2)
                        .setCallback((task2, entity) -> {
                            task2.free();
                            runOnUiThread(this::hideLoadingDialog);
                            if (entity.getStatus() == 200) {
                                runOnUiThread(() -> {
                                    App.getInstance().setWxCode("");
                                    // A qq_bind_phone of 1 means the account already has a phone,
                                    // so the session is saved and MainActivity opens. The uid is
                                    // turned into a string by concatenation because saveLoginInfo
                                    // takes a String.
                                    if (entity.getData().getQq_bind_phone() == 1) {
                                        saveLoginInfo(entity.getData().getMobile(), entity.getData().getToken(), entity.getData().getUid() + "");
                                        Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                                        startActivity(intent);
                                        ToastUtils.showShort(R.string.qq_login_success);
                                    } else {
                                        // With no bound phone, only the token is stored before
                                        // WxBindPhoneActivity opens with bind_type 1. The WeChat
                                        // path opens the same screen without that extra.
                                        PreferenceStore.getInstance("sport_watch").putString("token", entity.getData().getToken(), true);
                                        Intent intent = new Intent(LoginActivity.this, WxBindPhoneActivity.class);
                                        intent.putExtra("bind_type", 1);
                                        startActivity(intent);
                                    }
                                    finish();
                                });
                            } else if (entity.getStatus() == 400) {
                                runOnUiThread(() -> ToastUtils.showShort(entity.getMessage()));
                            } else {
                                runOnUiThread(() -> ToastUtils.showShort(R.string.qq_login_failed));
                            }
                        }).start(App.threadPool);
                break;

            default:
                break;
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Fills in the last phone number saved by onLoginSuccess or saveLoginInfo, so a returning
        // user only has to type the password.
        String phoneNum = PreferenceStore.getInstance("sport_watch").getString("phone");
        usernameEt.setText(phoneNum);
        // 清除蓝牙服务的状态
        BleService bleService = App.instance.bleService;
        if (bleService != null) {
            // Zeroing the three BLE timestamps and clearing userInfo keeps data from a previous
            // session from carrying over into the next login.
            bleService.lastSyncTime = 0L;
            bleService.lastReceiveTime = 0L;
            bleService.lastSendTime = 0L;
        }
        App.instance.userInfo = null;
    }

    /**
     * Receives the result of the QQ SDK login activity started from onViewClicked. It routes that
     * result to a UiListener as onComplete, onError or onCancel, hides the loading dialog, and
     * then always calls super.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // QQ登录的回调
        if (requestCode == SdkContext.REQUEST_LOGIN) {
            // The QQ branch only runs when loginListener is non-null; that holds because the field
            // is set when the activity is built.
            UiListener listener = loginListener;
            if (listener != null) {
                OpenLog.info("openSDK_LOG.Tencent", "onActivityResultData() reqcode = " + requestCode + ", resultcode = " + resultCode + ", data = null ? " + (data == null) + ", listener = null ? " + (listener == null));
                ListenerRegistry registry = ListenerRegistry.getInstance();
                UiListener registered = null;
                OpenLog.info("openSDK_LOG.UIListenerManager", "onActivityResult req=" + requestCode + " res=" + resultCode);
                // Looks up a listener registered for the action that matches this request code. A
                // listener found in the registry replaces loginListener; otherwise loginListener
                // gets the callbacks and the case is logged.
                String action = SdkContext.actionForRequestCode(requestCode);
                if (action == null) {
                    OpenLog.error("openSDK_LOG.UIListenerManager", "getListner action is null! rquestCode=" + requestCode);
                } else {
                    registered = registry.getListener(action);
                }
                if (registered == null && listener == null) {
                    OpenLog.error("openSDK_LOG.UIListenerManager", "onActivityResult can't find the listener");
                } else {
                    if (registered == null) {
                        if (requestCode == SdkContext.REQUEST_LOGIN) {
                            OpenLog.error("openSDK_LOG.UIListenerManager", "\u767b\u5f55\u7684\u63a5\u53e3\u56de\u8c03\u4e0d\u80fd\u91cd\u65b0\u6784\u5efa\uff0c\u6682\u65f6\u65e0\u6cd5\u63d0\u4f9b\uff0c\u5148\u8bb0\u5f55\u4e0b\u6765\u8fd9\u79cd\u60c5\u51b5\u662f\u5426\u5b58\u5728");
                        } else if (requestCode == 11105) {
                            OpenLog.error("openSDK_LOG.UIListenerManager", "Social Api \u7684\u63a5\u53e3\u56de\u8c03\u9700\u8981\u4f7f\u7528param\u6765\u91cd\u65b0\u6784\u5efa\uff0c\u6682\u65f6\u65e0\u6cd5\u63d0\u4f9b\uff0c\u5148\u8bb0\u5f55\u4e0b\u6765\u8fd9\u79cd\u60c5\u51b5\u662f\u5426\u5b58\u5728");
                        } else if (requestCode == 11106) {
                            OpenLog.error("openSDK_LOG.UIListenerManager", "Social Api \u7684H5\u63a5\u53e3\u56de\u8c03\u9700\u8981\u4f7f\u7528param\u6765\u91cd\u65b0\u6784\u5efa\uff0c\u6682\u65f6\u65e0\u6cd5\u63d0\u4f9b\uff0c\u5148\u8bb0\u5f55\u4e0b\u6765\u8fd9\u79cd\u60c5\u51b5\u662f\u5426\u5b58\u5728");
                        }
                    } else {
                        listener = registered;
                    }
                    // Any result code other than RESULT_OK is reported as a cancel, whatever the
                    // intent carries.
                    if (resultCode == RESULT_OK) {
                        if (data != null) {
                            String keyAction = data.getStringExtra("key_action");
                            // For "action_login", a non-zero key_error_code becomes onError with
                            // the message and detail extras. Otherwise key_response is parsed as
                            // JSON: a parse failure gives error code -4, and a missing response
                            // gives an empty JSONObject.
                            if ("action_login".equals(keyAction)) {
                                int errorCode = data.getIntExtra("key_error_code", 0);
                                if (errorCode != 0) {
                                    OpenLog.error("openSDK_LOG.UIListenerManager", "OpenUi, onActivityResult, onError = " + errorCode);
                                    String errorMsg = data.getStringExtra("key_error_msg");
                                    String errorDetail = data.getStringExtra("key_error_detail");
                                    listener.onError(new ErrorInfo(errorCode, errorMsg, errorDetail));
                                } else {
                                    String response = data.getStringExtra("key_response");
                                    if (response != null) {
                                        try {
                                            listener.onComplete(JsonHelper.parseJson(response));
                                        } catch (JSONException e) {
                                            listener.onError(new ErrorInfo(-4, "\u670d\u52a1\u5668\u8fd4\u56de\u6570\u636e\u683c\u5f0f\u6709\u8bef!", response));
                                            OpenLog.exception("openSDK_LOG.UIListenerManager", "OpenUi, onActivityResult, json error", e);
                                        }
                                    } else {
                                        OpenLog.debug("openSDK_LOG.UIListenerManager", "OpenUi, onActivityResult, onComplete");
                                        listener.onComplete(new JSONObject());
                                    }
                                }
                            } else if ("action_share".equals(keyAction) || "action_request_avatar".equals(keyAction)
                                    || "action_request_dynamic_avatar".equals(keyAction)
                                    || "action_request_set_emotion".equals(keyAction)) {
                                // For share and avatar actions, the outcome comes from the
                                // "result" extra as cancel, error (code -6) or complete. A
                                // complete result with no response is treated as the JSON {"ret":
                                // 0}, and a malformed one gives code -4. Any other result value
                                // calls no callback at all.
                                String result = data.getStringExtra("result");
                                String response = data.getStringExtra("response");
                                if ("cancel".equals(result)) {
                                    listener.onCancel();
                                } else if ("error".equals(result)) {
                                    listener.onError(new ErrorInfo(-6, "unknown error", response + ""));
                                } else if ("complete".equals(result)) {
                                    try {
                                        listener.onComplete(new JSONObject(response == null ? "{\"ret\": 0}" : response));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        listener.onError(new ErrorInfo(-4, "json error", response + ""));
                                    }
                                }
                            } else {
                                // Any other action uses the same error-code and key_response
                                // handling as "action_login", but the parse failure is not logged
                                // here.
                                int errorCode = data.getIntExtra("key_error_code", 0);
                                if (errorCode != 0) {
                                    String errorMsg = data.getStringExtra("key_error_msg");
                                    String errorDetail = data.getStringExtra("key_error_detail");
                                    listener.onError(new ErrorInfo(errorCode, errorMsg, errorDetail));
                                } else {
                                    String response = data.getStringExtra("key_response");
                                    if (response != null) {
                                        try {
                                            listener.onComplete(JsonHelper.parseJson(response));
                                        } catch (JSONException e) {
                                            listener.onError(new ErrorInfo(-4, "\u670d\u52a1\u5668\u8fd4\u56de\u6570\u636e\u683c\u5f0f\u6709\u8bef!", response));
                                        }
                                    } else {
                                        listener.onComplete(new JSONObject());
                                    }
                                }
                            }
                        } else {
                            // A RESULT_OK with no intent data is reported as error -6, not as a
                            // cancel.
                            listener.onError(new ErrorInfo(-6, "onActivityResult intent data is null.", "onActivityResult intent data is null."));
                        }
                    } else {
                        listener.onCancel();
                    }
                }
                // Hides the dialog whichever listener callback ran, including the case where no
                // listener was found.
                hideLoadingDialog();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A non-empty wxCode on return is the WeChat authorization code waiting to be exchanged.
        // It is copied and cleared first, so a later onResume cannot send the same code twice,
        // even when the device is offline.
        if (!TextUtils.isEmpty(App.instance.wxCode)) {
            String wxCode = App.instance.wxCode;
            App.instance.wxCode = "";
            if (!NetworkUtil.isConnected()) {
                ToastUtils.showShort(R.string.network_error);
                hideLoadingDialog();
                return;
            }
            showLoadingDialog(false);
            try {
                WxLoginInfoTask task = new WxLoginInfoTask();
                task.setWxCode(wxCode)
                        .setPlatform(2)
                        .setCallback((task1, entity) -> {
                            task1.free();
                            runOnUiThread(this::hideLoadingDialog);
                            if (entity.getStatus() == 200) {
                                runOnUiThread(() -> {
                                    App.getInstance().setWxCode("");
                                    // A wx_bind_phone of 1 takes the same route as the QQ bound
                                    // case: save the session and open MainActivity. Otherwise only
                                    // the token is stored and the phone-binding screen opens.
                                    if (entity.getData().getWx_bind_phone() == 1) {
                                        saveLoginInfo(entity.getData().getMobile(), entity.getData().getToken(), entity.getData().getUid());
                                        Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                                        startActivity(intent);
                                        ToastUtils.showShort(R.string.wx_login_success);
                                    } else {
                                        PreferenceStore.getInstance("sport_watch").putString("token", entity.getData().getToken(), true);
                                        Intent intent = new Intent(LoginActivity.this, WxBindPhoneActivity.class);
                                        startActivity(intent);
                                    }
                                    finish();
                                });
                            } else if (entity.getStatus() == 400) {
                                runOnUiThread(() -> ToastUtils.showShort(entity.getMessage()));
                            } else {
                                runOnUiThread(() -> ToastUtils.showShort(R.string.wx_login_failed));
                            }
                        })
                        .start(App.threadPool);
            } catch (Exception e) {
                e.printStackTrace();
                hideLoadingDialog();
                ToastUtils.showShort(R.string.wx_login_failed);
            }
        }
    }

    /**
     * The container id is bound here only so that a tap on the background hides the keyboard; it
     * has no case in the switch.
     */
    @OnClick({R.id.login_bt, R.id.login_new_user_tv, R.id.forget_pwd_tv, R.id.container,
            R.id.login_wc_iv, R.id.login_qq_iv})
    public void onViewClicked(View view) {
        Intent intent;

        // The click throttle applies to every button except the container. A blocked click shows a
        // "frequent operation" toast and does nothing else, not even hide the keyboard.
        if (!AppUtils.isClickAllowed() && view.getId() != R.id.container) {
            ToastUtils.showShort(R.string.frequent_operation);
            return;
        }
        hideSoftInput();
        switch (view.getId()) {
            case R.id.login_bt:
                if (!isAgreeChecked()) {
                    return;
                }
                boolean checkResult = true;
                // Checks the phone field first and then the password; only the first empty field
                // is reported, using its hint as the message.
                for (EditText et : new EditText[]{usernameEt, psdEt}) {
                    if (TextUtils.isEmpty(et.getText())) {
                        String info = et.getHint().toString();
                        checkResult = false;
                        ToastUtils.showShort(info);
                        break;
                    }
                }
                if (checkResult) {
                    // Both values are trimmed, so a password typed as "  ab12 " is sent as "ab12",
                    // which has length 4 and passes the check below.
                    final String phone = usernameEt.getText().toString().trim();
                    final String pwd = psdEt.getText().toString().trim();

                    int tipRes = 0;
                    // A password shorter than 4 characters, for example "abc" with length 3, gets
                    // the input_correct_pwd toast before the network is checked. An offline device
                    // only gets the network toast once the length is valid.
                    if (pwd.length() < 4) {
                        tipRes = R.string.input_correct_pwd;
                    } else if (!NetworkUtil.isConnected()) {
                        tipRes = R.string.network_error;
                    }
                    if (tipRes != 0) {
                        ToastUtils.showShort(tipRes);
                        break;
                    }
                    // 请求接口，登录
                    loginBt.setEnabled(false);
                    // The button stays disabled until the callback, or the catch block, turns it
                    // back on, which blocks a second login request while one is in flight.
                    showLoadingDialog(false);
                    try {
                        LoginTask task = new LoginTask();
                        // The password is AES-encrypted before it is sent. The plain trimmed value
                        // is kept in pwd because onLoginSuccess encrypts it again for storage.
                        task.setPhone(phone).setPasswd(AesUtils.encryptData(pwd))
                                .setCallback((task1, entity) -> {
                                    task1.free();
                                    Log.d(tag, "onLoginResult: ResultEntity=" + entity);
                                    runOnUiThread(() -> {
                                        hideLoadingDialog();
                                        loginBt.setEnabled(true);
                                        // A null entity, or any status other than 200, 400 or 404,
                                        // shows the generic login_failed toast. Statuses 400 and
                                        // 404 show the server's own message.
                                        if (entity != null && entity.getStatus() == 200) {
                                            onLoginSuccess(phone, pwd,
                                                    entity.getData().getToken(), entity.getData().getUid());
                                        } else if (entity != null && (entity.getStatus() == 400
                                                || entity.getStatus() == 404)) {
                                            ToastUtils.showShort(entity.getMessage());
                                        } else {
                                            ToastUtils.showShort(R.string.login_failed);
                                        }
                                    });
                                })
                                .start(App.threadPool);
                    } catch (Exception e) {
                        // If building or starting the task throws, the dialog and button are reset
                        // here, because the callback will never run.
                        e.printStackTrace();
                        hideLoadingDialog();
                        loginBt.setEnabled(true);
                    }
                }
                break;

            case R.id.login_wc_iv:
                if (!isAgreeChecked()) {
                    return;
                }
                // Clears any old code before the request, so onResume only acts on a code that
                // arrives after this click.
                App app = App.instance;
                app.wxCode = "";
                if (!app.wxApi.isWXAppInstalled()) {
                    ToastUtils.showShort(R.string.please_install_wx);
                    return;
                }
                final SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                // Uses the package name as the request state and asks for the snsapi_userinfo
                // scope; the result is handled in onResume.
                req.state = getPackageName();
                App.instance.wxApi.sendReq(req);
                break;

            case R.id.login_qq_iv:
                if (!isAgreeChecked()) {
                    return;
                }
                if (tencent == null) {
                    Context appContext = getApplicationContext();
                    QQClient created;
                    // The lock guards the shared QQClient instance. An existing instance whose app
                    // id differs from the one used here is released and rebuilt; an instance with
                    // the same id is reused.
                    synchronized (QQClient.class) {
                        SdkContext.appContext = appContext.getApplicationContext();
                        OpenLog.info("openSDK_LOG.Tencent", "createInstance()  -- start, appId = YOUR_QQ_APP_ID");
                        if (QQClient.sharedInstance == null) {
                            QQClient.sharedInstance = new QQClient("YOUR_QQ_APP_ID", appContext);
                        } else {
                            String currentAppId = QQClient.sharedInstance.auth.token.appId;
                            OpenLog.info("openSDK_LOG.Tencent", "getAppId() appid =" + currentAppId);
                            // appId 不一致时重新创建实例
                            if (!"YOUR_QQ_APP_ID".equals(currentAppId)) {
                                QQClient.sharedInstance.release();
                                QQClient.sharedInstance = new QQClient("YOUR_QQ_APP_ID", appContext);
                            }
                        }
                        // If the config check fails, created stays null and the app id is not
                        // registered. tencent therefore remains null for this click.
                        if (!QQClient.isConfigValid(appContext, "YOUR_QQ_APP_ID")) {
                            created = null;
                        } else {
                            AppIdRegistry.register(appContext, "YOUR_QQ_APP_ID");
                            OpenLog.info("openSDK_LOG.Tencent", "createInstance()  -- end");
                            created = QQClient.sharedInstance;
                        }
                    }
                    tencent = created;
                }
                // 判断qq是否可用
                boolean qqInstalled = false;
                // Scans the installed packages for any of three QQ client package names. An
                // exception during the scan leaves qqInstalled false, so the user is asked to
                // install QQ.
                try {
                    List<PackageInfo> pinfo = getPackageManager().getInstalledPackages(0);
                    if (pinfo != null) {
                        for (int i = 0; i < pinfo.size(); i++) {
                            String pn = pinfo.get(i).packageName;
                            if (pn.equals("com.tencent.mobileqq") || pn.equals("com.tencent.qqlite") || pn.equals("com.tencent.tim")) {
                                qqInstalled = true;
                                break;
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (!qqInstalled) {
                    ToastUtils.showShort(R.string.please_install_qq);
                    return;
                }

                // 授权
                QQClient client = tencent;
                // loginListener is the callback the SDK uses for this login; onActivityResult
                // routes to it later unless the registry holds another listener for the action.
                UiListener listener = loginListener;
                OpenLog.info("openSDK_LOG.Tencent", "login() with activity, scope is all");
                AuthSession auth = client.auth;
                OpenLog.info("openSDK_LOG.QQAuth", "login()");
                OpenLog.info("openSDK_LOG.QQAuth", "-->login activity: " + this);
                // Looks for this app's own APK path among the installed applications, so that a
                // channel id can be read from the package file.
                String packageName = getApplicationContext().getPackageName();
                PackageManager packageManager = getPackageManager();
                String sourceDir = null;
                try {
                    for (ApplicationInfo appInfo : packageManager.getInstalledApplications(PackageManager.GET_META_DATA)) {
                        if (packageName.equals(appInfo.packageName)) {
                            sourceDir = appInfo.sourceDir;
                            break;
                        }
                    }
                    // The channel lookup only runs when the app's own entry was found; otherwise
                    // the code falls through to the ordinary login below.
                    if (sourceDir != null) {
                        // 安装包带渠道号时按渠道登录
                        String channelId = ApkChannelReader.readChannelId(new File(sourceDir));
                        if (!TextUtils.isEmpty(channelId)) {
                            OpenLog.warn("openSDK_LOG.QQAuth", "-->login channelId: " + channelId);
                            OpenLog.info("openSDK_LOG.QQAuth", "loginWithOEM");
                            // A non-empty channel id switches to the OEM login: it sets the static
                            // ApiConfig channel fields, starts the login, and returns. These
                            // static fields stay set for any later login in the same process.
                            ApiConfig.oemLogin = true;
                            String registerChannel = channelId.equals("") ? "null" : channelId;
                            ApiConfig.installChannel = channelId.equals("") ? "null" : channelId;
                            ApiConfig.registerChannel = registerChannel;
                            ApiConfig.businessId = "null";
                            auth.authAgent.login(this, "all", listener, false, null, false);
                            return;
                        }
                    }
                } catch (Throwable e) {
                    OpenLog.exception("openSDK_LOG.QQAuth", "-->login get channel id exception.", e);
                    e.printStackTrace();
                }
                // This path runs when there is no APK path, when the channel id is empty, or when
                // reading it threw. It clears the OEM flag and starts the same "all"-scope login.
                OpenLog.debug("openSDK_LOG.QQAuth", "-->login channelId is null ");
                ApiConfig.oemLogin = false;
                auth.authAgent.login(this, "all", listener, false, null, false);

                break;

            case R.id.login_new_user_tv:
                intent = new Intent(this, RegistActivity.class);
                startActivity(intent);
                break;
            case R.id.forget_pwd_tv:
                intent = new Intent(this, ResetPwdCheckerActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Receives the QQ authorization outcome from onActivityResult. Only onComplete moves the flow
     * forward; errors and cancels are just logged.
     */
    public UiListener loginListener = new UiListener() {

        @Override
        public void onComplete(Object response) {
            // Expects a JSONObject; onActivityResult only ever passes JSONObject values to
            // onComplete.
            JSONObject jsonResponse = (JSONObject) response;
            LogUtils.debug("onComplete:" + jsonResponse.toString());
            try {
                // If "openid" is missing, getString throws, the exception is printed, and message
                // 43520 is never sent, so the QQ login stops here.
                openId = jsonResponse.getString("openid");
                BaseActivity.mainHandler.sendEmptyMessage(43520);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onError(ErrorInfo report) {
            LogUtils.error(report.errorMsg);
            LogUtils.error(report.errorDetail);
        }

        @Override
        public void onCancel() {
            LogUtils.debug("ON_CANCEL");
        }

    };

    /**
     * Reads the agreement checkbox on every call and shows the agree_pact toast when it is
     * unchecked; each login path returns early when this gives false.
     */
    public final boolean isAgreeChecked() {
        CheckBox checkBox = findViewById(R.id.agree_CheckBox_LoginActivity);
        boolean result = checkBox.isChecked();
        if (!result) ToastUtils.showShort(R.string.agree_pact);
        return result;
    }

    /**
     * Saves the full password-login session: the login flag, phone, encrypted password, user id,
     * the current time as last_login_time, and the token. It then opens MainActivity and finishes
     * this activity.
     */
    public final void onLoginSuccess(String phone, String pwd, String token, String uid) {
        PreferenceStore.getInstance("sport_watch").putBoolean("is_login", true);
        PreferenceStore.getInstance("sport_watch").putString("phone", phone);
        // 注意，密码如果保存，也需要加密保存
        PreferenceStore.getInstance("sport_watch").putString("pwd", AesUtils.encryptData(pwd));
        PreferenceStore.getInstance("sport_watch").putString("user_id", uid);
        PreferenceStore.getInstance("sport_watch").putLong("last_login_time", System.currentTimeMillis());
        PreferenceStore.getInstance("sport_watch").putString("token", token, true);

        Intent intent = new Intent(LoginActivity.this, MainActivity.class);
        startActivity(intent);
        ToastUtils.showShort(R.string.login_success);
        finish();
    }

    /**
     * Used by the QQ and WeChat paths. It stores the same flag, phone, user id and token as
     * onLoginSuccess, but no password or last_login_time, and it does not change screens.
     */
    public final void saveLoginInfo(String phone, String token, String uid) {
        PreferenceStore.getInstance("sport_watch").putBoolean("is_login", true);
        PreferenceStore.getInstance("sport_watch").putString("phone", phone);
        PreferenceStore.getInstance("sport_watch").putString("user_id", uid);
        PreferenceStore.getInstance("sport_watch").putString("token", token, true);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back on this screen moves the task to the background and exits the app, instead of
        // returning to any earlier activity. super.onKeyDown is still called afterwards.
        if (event.getAction() == KeyEvent.ACTION_DOWN
                && keyCode == KeyEvent.KEYCODE_BACK) {
            // app退到后台
            moveTaskToBack(false);
            // 退出app
            App.exitApp(this);
            finish();
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }
}
