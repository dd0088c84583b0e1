/*
 * Fetches details for watch types with a GET request. It narrows the query to one type when a type
 * name is set and sends the token as a "Token" header. The reply has the same shape as
 * QueryAllWatchTypeInfoTask's, a list of WatchTypeInfoInServer. Both nested classes here are
 * separate types, though, so results from the two tasks are not interchangeable.
 */
package com.rendavio.network.watch;

import android.text.TextUtils;

import com.rendavio.network.base.NetworkTask;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QueryWatchTypeInfoTask extends NetworkTask<QueryWatchTypeInfoTask.ResultEntity, QueryWatchTypeInfoTask.Callback> {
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

    /**
     * image_url is read into thumbnail and type_no into typeNo; description matches its own name.
     */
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
        void onQueryWatchTypeTaskResult(QueryWatchTypeInfoTask task, ResultEntity result);
    }

    public String type;
    public String token;

    @Override
    public Map<String, String> buildFormParams() {
        Map<String, String> map = new HashMap<>();
        // TextUtils.isEmpty treats null and "" alike, so both leave out the type field.
        // setType("") and never calling setType send the same empty form.
        if(!TextUtils.isEmpty(type)) map.put("type", type);
        return map;
    }

    @Override
    public Map<String, String> buildHeaderMap() {
        Map<String, String> map = new HashMap<>();
        // A missing token is sent as an empty header value rather than left out.
        map.put("Token", token == null ? "" : token);
        return map;
    }

    @Override
    public ResultEntity call() {
        // Sets the inherited method field to GET on each call, before the base call runs.
        method = "GET";
        return super.call();
    }

    @Override
    public String getURL() {
        return "https://api.watch-vendor.example/api/v1/watch_type/detail";
    }

    public QueryWatchTypeInfoTask setToken(String token) {
        this.token = token;
        return this;
    }

    public QueryWatchTypeInfoTask setType(String type) {
        this.type = type;
        return this;
    }

    @Override
    public Class<ResultEntity> getResultEntityClass() {
        return ResultEntity.class;
    }

    @Override
    public void executeCallback(Callback callback, ResultEntity result) {
        callback.onQueryWatchTypeTaskResult(this, result);
    }

    /**
     * Returns the filter as set. It is null or empty when no type field was sent.
     */
    public String getType() {
        return type;
    }
}
