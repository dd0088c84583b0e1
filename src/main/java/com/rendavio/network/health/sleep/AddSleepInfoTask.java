/*
 * Builds a request that uploads one SleepsInfo record as form fields, with a Token header, to a
 * fixed sleep-add endpoint. The caller sets sleepsInfo and token through the chained setters
 * before the request is built. The overrides give NetworkTask the form fields, the header, the URL
 * and the class to parse the reply into. executeCallback passes the parsed status and message to
 * the Callback.
 */
package com.rendavio.network.health.sleep;

import com.rendavio.network.base.NetworkTask;

import java.util.HashMap;
import java.util.Map;

/**
 * 客户端向服务器上传用户睡眠状态信息
 */
public class AddSleepInfoTask extends NetworkTask<AddSleepInfoTask.ResultEntity, AddSleepInfoTask.Callback> {

    public SleepsInfo sleepsInfo;
    public String token;

    @Override
    public Map<String, String> buildFormParams() {
        // sleepsInfo must be set before this runs, or reading its fields throws
        // NullPointerException. Values are read now, not when the setter was called.
        Map<String, String> retMap = new HashMap<>();
        // A null user ID or sleep date is sent as an empty string.
        retMap.put("user_id", sleepsInfo.userID == null ? "" : sleepsInfo.userID);
        // type and time have no null guard, so a null here goes into the map as null.
        retMap.put("type", sleepsInfo.type);
        retMap.put("time", sleepsInfo.time);
        retMap.put("sleep_date", sleepsInfo.sleepDate == null ? "" : sleepsInfo.sleepDate);
        return retMap;
    }

    @Override
    public Map<String, String> buildHeaderMap() {
        Map<String, String> retMap = new HashMap<>();
        // A missing token still sends the Token header, with an empty value, rather than leaving
        // the header out.
        retMap.put("Token", token == null ? "" : token);
        return retMap;
    }

    @Override
    public Class<ResultEntity> getResultEntityClass() {
        return ResultEntity.class;
    }

    @Override
    public void executeCallback(Callback callback, ResultEntity result) {
        callback.onAddSleepResult(this, result);
    }

    @Override
    public String getURL() {
        return "https://api.watch.example/api/v1/sleep/add";
    }

    /**
     * Keeps the caller's object itself, so edits made to it before the request is built show up in
     * the sent fields.
     */
    public AddSleepInfoTask setSleepInfo(SleepsInfo sleepsInfo) {
        this.sleepsInfo = sleepsInfo;
        return this;
    }

    public AddSleepInfoTask setToken(String token) {
        this.token = token;
        return this;
    }

    public interface Callback {
        void onAddSleepResult(AddSleepInfoTask task, ResultEntity response);
    }


    /**
     * The reply carries only a status code and a message, with no data payload.
     */
    public static class ResultEntity {

        public int status;
        public String message;

        public String getMessage() {
            return message;
        }

        public int getStatus() {
            return status;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setStatus(int status) {
            this.status = status;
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
