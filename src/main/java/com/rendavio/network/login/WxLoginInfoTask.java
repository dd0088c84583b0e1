/*
 * Signs in at the users/appWxAuthLogin endpoint. setWxCode and setPlatform fill the fields, and
 * buildFormParams sends them as wx_code and platform. The reply is read as WxLoginInfo and passed
 * to Callback.onWxLoginResult.
 */
package com.rendavio.network.login;

import com.rendavio.network.base.NetworkTask;

import java.util.HashMap;
import java.util.Map;

public class WxLoginInfoTask extends NetworkTask<WxLoginInfo, WxLoginInfoTask.Callback> {
    public String wxCode;
    public int platform;

    public String getWxCode() {
        return wxCode;
    }

    public WxLoginInfoTask setWxCode(String wxCode) {
        this.wxCode = wxCode;
        return this;
    }

    public WxLoginInfoTask setPlatform(int platform) {
        this.platform = platform;
        return this;
    }

    public interface Callback {
        void onWxLoginResult(WxLoginInfoTask task, WxLoginInfo info);
    }

    @Override
    public Map<String, String> buildFormParams() {
        Map<String, String> map = new HashMap<>();
        map.put("wx_code", wxCode);
        // platform is written with String.valueOf, so an unset value goes out as "0", while a null
        // wxCode is put as is.
        map.put("platform", String.valueOf(platform));
        return map;
    }
    @Override
    public void executeCallback(Callback callback, WxLoginInfo info) {
        callback.onWxLoginResult(this, info);
    }
    @Override
    public Class<WxLoginInfo> getResultEntityClass() {
        return WxLoginInfo.class;
    }

    @Override
    public String getURL() {
        return "https://api.watch.example/api/v1/users/appWxAuthLogin";
    }
}
