/*
 * Fetches the list of watch types with a GET request, optionally filtered by platform, and sends
 * the session token in a "Token" header. The reply's JSON is mapped onto ResultEntity, whose
 * result list holds one WatchTypeInfoInServer per type. executeCallback then hands the result to
 * the Callback.
 */
package com.rendavio.network.watch;

import com.rendavio.network.base.NetworkTask;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QueryAllWatchTypeInfoTask extends NetworkTask<QueryAllWatchTypeInfoTask.ResultEntity, QueryAllWatchTypeInfoTask.Callback> {
    public static class ResultEntity {
        public int status;
        public String message;
        public List<WatchTypeInfoInServer> result;

        @Override
        public String toString() {
            return "ResultEntity{" +
                    "status=" + status +
                    ", message='" + message + '\'' +
                    ", result=" + result +
                    '}';
        }
    }

    public static class WatchTypeInfoInServer {
        @SerializedName("type_no")
        public long typeNo;

        @SerializedName("type")
        public String type;

        @SerializedName("image_url")
        public String thumbnail;

        @SerializedName("create_time")
        public String createTime;

        public String description;

        @Override
        public String toString() {
            return "WatchTypeInfoInServer{" +
                    "typeNo=" + typeNo +
                    ", type='" + type + '\'' +
                    ", thumbnail='" + thumbnail + '\'' +
                    ", createTime='" + createTime + '\'' +
                    ", description='" + description + '\'' +
                    '}';
        }
    }

    public interface Callback {
        void onQueryAllWatchTypeTaskResult(QueryAllWatchTypeInfoTask task, ResultEntity result);
    }

    /**
     * Boxed so that "not set" can be told apart from 0: a null platform leaves the field out of
     * the form.
     */
    public Integer platform;

    public String token;

    @Override
    public Map<String, String> buildFormParams() {
        Map<String, String> map = new HashMap<>();
        // For example, setPlatform(2) sends platform=2, while never calling it sends no platform
        // field at all.
        if(platform != null)
            map.put("platform", String.valueOf(platform));
        return map;
    }

    @Override
    public Map<String, String> buildHeaderMap() {
        Map<String, String> map = new HashMap<>();
        map.put("Token", token == null ? "" : token);
        return map;
    }

    @Override
    public ResultEntity call() {
        // Switches the inherited method field to GET on every call, before the base call runs.
        method = "GET";
        return super.call();
    }

    @Override
    public String getURL() {
        return "https://api.watch-vendor.example/api/v1/watch_type/info";
    }

    public QueryAllWatchTypeInfoTask setPlatform(int platform) {
        this.platform = platform;
        return this;
    }

    public QueryAllWatchTypeInfoTask setToken(String token) {
        this.token = token;
        return this;
    }

    @Override
    public Class<ResultEntity> getResultEntityClass() {
        return ResultEntity.class;
    }

    @Override
    public void executeCallback(Callback callback, ResultEntity result) {
        callback.onQueryAllWatchTypeTaskResult(this, result);
    }

    /**
     * Unboxes platform, so calling this before setPlatform throws NullPointerException.
     */
    public int getPlatform() {
        return platform;
    }
}
