/*
 * Receives results from the WeChat SDK. onCreate and onNewIntent hand the intent to
 * App.instance.wxApi.handleIntent with this activity as handler, and the SDK then calls onReq or
 * onResp. onResp keeps a successful login code in App.instance.wxCode, closes the activity and
 * shows any error text as a toast.
 */
package com.rendavio.carwatch.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.rendavio.carwatch.App;
import com.blankj.utilcode.util.ToastUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.misc.LogUtils;

public class WXEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.debug("WXEntryActivity onCreate");
        try {
            // An exception from handleIntent is printed and swallowed, so onCreate still returns
            // normally.
            App.instance.wxApi.handleIntent(getIntent(), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this newer intent rather than the one that
        // first started the activity.
        setIntent(intent);
        App.instance.wxApi.handleIntent(intent, this);
        LogUtils.debug("WXEntryActivity onNewIntent:");
    }

    @Override
    public void onReq(BaseReq req) {
        LogUtils.debug("onReq:" + req.toString());
    }

    @Override
    public void onResp(BaseResp resp) {
        LogUtils.debug("onReq:" + resp.toString());
        // Denied and cancelled results store nothing. Only ERR_OK copies the auth code into
        // App.instance.wxCode.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                break;

            case BaseResp.ErrCode.ERR_USER_CANCEL:
                break;

            case BaseResp.ErrCode.ERR_OK:
                String code = ((SendAuth.Resp) resp).code;
                LogUtils.debug("wxcode:" + code);
                App.instance.wxCode = code;
        }
        // finish runs for every result code, including codes the switch does not list. The toast
        // appears only when the SDK supplied a non-empty errStr.
        finish();
        if (!TextUtils.isEmpty(resp.errStr)) {
            ToastUtils.showShort(resp.errStr);
        }
    }
}
