/*
 * Fetches the launch pictures from the launch/picture endpoint as a LoginAds reply, with no
 * parameters and no headers, since both build methods return new empty maps. The constructor
 * switches the inherited method field to GET, and executeCallback passes the reply to
 * Callback.onAdsInfoResult.
 */
package com.rendavio.network.login;

import com.rendavio.network.base.NetworkTask;

import java.util.HashMap;
import java.util.Map;

public class LoginAdsInfoTask extends NetworkTask<LoginAds, LoginAdsInfoTask.Callback> {

    public LoginAdsInfoTask() {
        method = "GET";
    }

    @Override
    public Map<String, String> buildFormParams() {
        return new HashMap<>();
    }

    @Override
    public Map<String, String> buildHeaderMap() {
        return new HashMap<>();
    }

    public interface Callback {
        void onAdsInfoResult(LoginAdsInfoTask task, LoginAds result);
    }

    @Override
    public void executeCallback(Callback callback, LoginAds string) {
        callback.onAdsInfoResult(this, string);
    }


    @Override
    public Class<LoginAds> getResultEntityClass() {
        return LoginAds.class;
    }

    @Override
    public String getURL() {
        return "https://api.watch.example/api/v1/launch/picture";
    }


}
