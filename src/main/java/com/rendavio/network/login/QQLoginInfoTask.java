/*
 * Signs in through QQ at the users/appQQLogin endpoint. The chaining setters fill openid, state,
 * nickname and platform, and buildFormParams turns them into form fields. The reply is read as
 * QQLoginInfo and passed to Callback.onQQLoginResult. The state is held in plain public fields
 * with no checks.
 */
package com.rendavio.network.login;

import com.rendavio.network.base.NetworkTask;

import java.util.HashMap;
import java.util.Map;

public class QQLoginInfoTask extends NetworkTask<QQLoginInfo, QQLoginInfoTask.Callback> {


    public String openid;
    public String state;
    public String nickname;
    public int platform;

    public QQLoginInfoTask setNickname(String nickname) {
        this.nickname = nickname;
        return this;
    }

    public QQLoginInfoTask setOpenid(String openid) {
        this.openid = openid;
        return this;
    }

    public QQLoginInfoTask setPlatform(int platform) {
        this.platform = platform;
        return this;
    }

    public QQLoginInfoTask setState(String state) {
        this.state = state;
        return this;
    }

    public String getNickname() {
        return nickname;
    }

    public String getOpenid() {
        return openid;
    }

    public String getState() {
        return state;
    }

    public interface Callback {
        void onQQLoginResult(QQLoginInfoTask task, QQLoginInfo info);
    }

    @Override
    public Map<String, String> buildFormParams() {
        Map<String, String> map = new HashMap<>();
        map.put("openid", openid);
        map.put("state", state);
        map.put("nickname", nickname);
        // platform is an int, so it is written with String.valueOf, and an unset value goes out as
        // "0". The three String fields are put even when null.
        map.put("platform", String.valueOf(platform));
        return map;
    }

    @Override
    public void executeCallback(Callback callback, QQLoginInfo qqLoginInfo) {
        callback.onQQLoginResult(this, qqLoginInfo);
    }

    @Override
    public Class<QQLoginInfo> getResultEntityClass() {
        return QQLoginInfo.class;
    }

    @Override
    public String getURL() {
        return "https://api.watch.example/api/v1/users/appQQLogin";
    }
}
