/*
 * Sends a feedback entry as a form request: callers chain the setters to fill token, type, suggest
 * and optionally watchType, and the class hands its NetworkTask base a Token header map, the form
 * parameters, the endpoint URL and the ResultEntity class. When a result arrives, executeCallback
 * forwards this task together with the parsed ResultEntity to the caller's Callback. The setters
 * must run before the request is built, because buildHeaderMap and buildFormParams read the fields
 * only when they are called.
 */
package com.rendavio.network.suggest;

import android.text.TextUtils;

import com.rendavio.network.base.NetworkTask;

import java.util.HashMap;
import java.util.Map;

/**
 * 添加反馈意见
 * 调用时请求头部必须带token参数
 * 请求参数：
 * type	反馈类型
 * suggest	反馈意见
 * watch_type	可选，表示手表型号
 */
public class AddSuggestTask extends NetworkTask<AddSuggestTask.ResultEntity, AddSuggestTask.Callback> {

    public String token;
    public String type;
    public String suggest;

    //表示手表型号，为空时不提交
    public String watchType;

    /**
     * Each setter returns this, so a request can be configured in one chained expression.
     */
    public AddSuggestTask setToken(String token) {
        this.token = token;
        return this;
    }

    public AddSuggestTask setType(String type) {
        this.type = type;
        return this;
    }

    public AddSuggestTask setSuggest(String suggest) {
        this.suggest = suggest;
        return this;
    }

    public AddSuggestTask setWatchType(String watchType) {
        this.watchType = watchType;
        return this;
    }

    @Override
    public Map<String, String> buildHeaderMap() {
        HashMap<String, String> stringMap = new HashMap<>();
        // A missing token is sent as an empty Token header value rather than null; type and
        // suggest below are handled the same way.
        stringMap.put("Token", token == null ? "" : token);
        return stringMap;
    }

    @Override
    public Map<String, String> buildFormParams() {
        HashMap<String, String> stringMap = new HashMap<>();
        stringMap.put("type", type == null ? "" : type);
        stringMap.put("suggest", suggest == null ? "" : suggest);
        // TextUtils.isEmpty is true for both null and "", so either value leaves the watch_type
        // key out of the form entirely.
        if (!TextUtils.isEmpty(watchType)) {
            stringMap.put("watch_type", watchType);
        }
        return stringMap;
    }

    @Override
    public void executeCallback(Callback callback, ResultEntity resultEntity) {
        callback.onAddSuggestResult(this, resultEntity);
    }

    @Override
    public String getURL() {
        return "https://api.watch.vendor.example/api/v1/suggest/add";
    }

    public static interface Callback {
        public void onAddSuggestResult(AddSuggestTask task, ResultEntity resultEntity);
    }

    @Override
    public Class<ResultEntity> getResultEntityClass() {
        return ResultEntity.class;
    }

    /**
     * Reply object holding the server's status code and message; setters return this for chaining.
     */
    public static class ResultEntity {

        public int status;
        public String message;

        public int getStatus() {
            return status;
        }

        public String getMessage() {
            return message;
        }

        public ResultEntity setStatus(int status) {
            this.status = status;
            return this;
        }

        public ResultEntity setMessage(String message) {
            this.message = message;
            return this;
        }

        @Override
        public String toString() {
            return "ResultEntity{" +
                    "status=" + status +
                    ", message='" + message + '\'' +
                    '}';
        }
    }
}
