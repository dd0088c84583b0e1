/*
 * Builds a request that uploads one night's sleep durations, from a SleepTimeInfo, as form fields
 * with a Token header to a fixed sleep-time endpoint. The caller sets sleepTimeInfo and token with
 * the chained setters first. The overrides give NetworkTask the fields, header, URL and reply
 * class. executeCallback passes the parsed status and message to the Callback.
 */
package com.rendavio.network.health.sleep;

import com.rendavio.network.base.NetworkTask;

import java.util.HashMap;
import java.util.Map;

public class AddSleepTimeInfoTask extends NetworkTask<AddSleepTimeInfoTask.ResultEntity, AddSleepTimeInfoTask.Callback> {

    public SleepTimeInfo sleepTimeInfo;
    public String token;

    @Override
    public Map<String, String> buildFormParams() {
        // sleepTimeInfo must be set before this runs, or reading its fields throws
        // NullPointerException.
        Map<String, String> retMap = new HashMap<>();
        retMap.put("user_id", sleepTimeInfo.userID == null ? "" : sleepTimeInfo.userID);
        retMap.put("sleep_date", sleepTimeInfo.sleepDate == null ? "" : sleepTimeInfo.sleepDate);
        // The int durations become decimal text, for example lightSleep 240 is sent as "240". A
        // field never set is sent as "0", because an int defaults to zero.
        retMap.put("light_sleep", "" + sleepTimeInfo.lightSleep);
        retMap.put("deep_sleep", "" + sleepTimeInfo.deepSleep);
        retMap.put("awake_time", "" + sleepTimeInfo.awakeTime);
        return retMap;
    }

    @Override
    public Map<String, String> buildHeaderMap() {
        Map<String, String> retMap = new HashMap<>();
        // A null token is sent as an empty Token header, not left out.
        retMap.put("Token", token == null ? "" : token);
        return retMap;
    }

    @Override
    public Class<ResultEntity> getResultEntityClass() {
        return ResultEntity.class;
    }

    @Override
    public void executeCallback(Callback callback, ResultEntity result) {
        callback.onAddSleepTimeResult(this, result);
    }

    @Override
    public String getURL() {
        return "https://api.watch.example/api/v1/sleep_time/add";
    }

    /**
     * Stores the reference, so the values are read only when buildFormParams runs.
     */
    public AddSleepTimeInfoTask setSleepTimeInfo(SleepTimeInfo sleepTimeInfo) {
        this.sleepTimeInfo = sleepTimeInfo;
        return this;
    }

    public AddSleepTimeInfoTask setToken(String token) {
        this.token = token;
        return this;
    }

    public interface Callback {
        void onAddSleepTimeResult(AddSleepTimeInfoTask task, ResultEntity response);
    }


    /**
     * Same shape as the upload reply: a status and a message, with no payload.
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
