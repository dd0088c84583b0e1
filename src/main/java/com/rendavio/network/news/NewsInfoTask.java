/*
 * Describes a GET request for news info through the NetworkTask hooks: no form fields, the token
 * sent as the Token header, a fixed endpoint, NewsInfo as the result class, and delivery to
 * Callback.onNewsInfoResult.
 */
package com.rendavio.network.news;

import com.rendavio.network.base.NetworkTask;

import java.util.HashMap;
import java.util.Map;

public class NewsInfoTask extends NetworkTask<NewsInfo, NewsInfoTask.Callback> {

    public interface Callback {
        void onNewsInfoResult(NewsInfoTask task, NewsInfo result);
    }


    public String id;
    public String token;


    public NewsInfoTask() {
        method = "GET";
    }

    @Override
    public Map<String, String> buildFormParams() {
        return new HashMap<String, String>();
    }

    @Override
    public Map<String, String> buildHeaderMap() {
        // The map is built fresh on each call from the current token, so a token changed with
        // setToken after construction is picked up; an unset token yields a null header value,
        // which HashMap accepts.
        Map<String, String> headers = new HashMap<>();
        headers.put("Token", token);
        return headers;
    }

    @Override
    public String getURL() {
        return "https://api.watch.example/api/v1/news/info";
    }

    @Override
    public void executeCallback(Callback callback, NewsInfo entity) {
        // This task is passed back with the entity so that one listener shared by several requests
        // can tell which one answered.
        callback.onNewsInfoResult(this, entity);
    }

    @Override
    public Class<NewsInfo> getResultEntityClass() {
        return NewsInfo.class;
    }

    // getter & setter

    public String getId() {
        return id;
    }

    public String getToken() {
        return token;
    }

    public NewsInfoTask setId(String id) {
        this.id = id;
        return this;
    }

    public NewsInfoTask setToken(String token) {
        this.token = token;
        return this;
    }
}
