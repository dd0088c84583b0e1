/*
 * Describes a GET request for advertisement info by filling in the NetworkTask hooks: an empty
 * form, a header map whose Token entry comes from the token field, a fixed endpoint, AdsInfo as
 * the result class, and dispatch to Callback. Set the token with the chained setters before the
 * task runs, because buildHeaderMap reads the field when it is called and puts null in the map if
 * the token was never set.
 */
package com.rendavio.network.news;

import com.rendavio.network.base.NetworkTask;

import java.util.HashMap;
import java.util.Map;

public class AdsInfoTask extends NetworkTask<AdsInfo, AdsInfoTask.Callback> {

    public interface Callback {
        void onAdsInfoResult(AdsInfoTask task, AdsInfo result);
    }


    public String id;
    public String token;


    public AdsInfoTask() {
        method = "GET";
    }

    @Override
    public Map<String, String> buildFormParams() {
        return new HashMap<String, String>();
    }

    @Override
    public Map<String, String> buildHeaderMap() {
        Map<String, String> headers = new HashMap<>();
        headers.put("Token", token);
        return headers;
    }

    @Override
    public String getURL() {
        return "https://api.watch.example/api/v1/ads/info";
    }

    @Override
    public void executeCallback(Callback callback, AdsInfo entity) {
        callback.onAdsInfoResult(this, entity);
    }

    @Override
    public Class<AdsInfo> getResultEntityClass() {
        return AdsInfo.class;
    }

    // getter & setter

    public String getId() {
        return id;
    }

    public String getToken() {
        return token;
    }

    public AdsInfoTask setId(String id) {
        this.id = id;
        return this;
    }

    public AdsInfoTask setToken(String token) {
        this.token = token;
        return this;
    }
}
