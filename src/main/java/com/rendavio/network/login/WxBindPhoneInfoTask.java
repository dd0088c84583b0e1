/*
 * Binds a phone number to an account. The caller chains token, phone, code and type.
 * buildFormParams sends phone and code, and buildHeaderMap sends the token under Token. The reply
 * is read as WxBindPhoneInfo and passed to Callback.onWxBindPhoneResult. type is never sent; it
 * only picks the endpoint in getURL.
 */
package com.rendavio.network.login;

import com.rendavio.network.base.NetworkTask;

import java.util.HashMap;
import java.util.Map;

public class WxBindPhoneInfoTask extends NetworkTask<WxBindPhoneInfo, WxBindPhoneInfoTask.Callback> {

    public String token;
    public String phone;
    public String code;

    /*0 针对微信  1针对qq*/
    public int type;

    public WxBindPhoneInfoTask setCode(String code) {
        this.code = code;
        return this;
    }

    public WxBindPhoneInfoTask setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public WxBindPhoneInfoTask setToken(String token) {
        this.token = token;
        return this;
    }

    public WxBindPhoneInfoTask setType(int type) {
        this.type = type;
        return this;
    }

    public String getCode() {
        return code;
    }

    public String getPhone() {
        return phone;
    }

    public String getToken() {
        return token;
    }

    public int getType() {
        return type;
    }

    public interface Callback {
        void onWxBindPhoneResult(WxBindPhoneInfoTask task, WxBindPhoneInfo info);
    }

    @Override
    public Map<String, String> buildFormParams() {
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("code", code);
        return map;
    }

    @Override
    public Map<String, String> buildHeaderMap() {
        Map<String, String> map = new HashMap<>();
        // Unlike AddStepInfoTask, a null token is put as is rather than replaced by an empty
        // string.
        map.put("Token", token);
        return map;
    }

    @Override
    public void executeCallback(Callback callback, WxBindPhoneInfo wxBindPhoneInfo) {
        callback.onWxBindPhoneResult(this, wxBindPhoneInfo);
    }


    @Override
    public Class<WxBindPhoneInfo> getResultEntityClass() {
        return WxBindPhoneInfo.class;
    }

    @Override
    public String getURL() {
        // Only type 0 selects appUserBindPhone. Every other value selects appQQUserBindPhone: 1,
        // but also 2 or -1. Since an int field defaults to 0, leaving setType uncalled targets the
        // first endpoint.
        return type==0?"https://api.watch.example/api/v1/users/appUserBindPhone":"https://api.watch.example/api/v1/users/appQQUserBindPhone";
    }

    @Override
    public WxBindPhoneInfoTask setCallback(Callback callback) {
        // Narrows the return type: the screens keep the chained result in a variable of this class.
        return (WxBindPhoneInfoTask) super.setCallback(callback);
    }
}
