/*
 * Posts one heart-rate reading to the add endpoint as form parameters, with the caller's token
 * sent in a header. The caller chains setHrInfo and setToken before the base NetworkTask runs the
 * request. buildFormParams and buildHeaderMap read those fields, and executeCallback hands the
 * parsed ResultEntity to onAddHrResult.
 */
package com.rendavio.network.health.hr;

import com.rendavio.network.base.NetworkTask;

import java.util.HashMap;
import java.util.Map;

public class AddHrInfoTask extends NetworkTask<AddHrInfoTask.ResultEntity, AddHrInfoTask.Callback> {

    @Override
    public Class<ResultEntity> getResultEntityClass() {
        return ResultEntity.class;
    }

    @Override
    public String getURL() {
        return "https://api.wearable-service.example/api/v1/heart_rate/add";
    }

    @Override
    public void executeCallback(Callback callback, ResultEntity resultEntity) {
        callback.onAddHrResult(this, resultEntity);
    }

    public HrsInfo hrInfo;

    public AddHrInfoTask setHrInfo(HrsInfo hrInfo) {
        this.hrInfo = hrInfo;
        return this;
    }

    /**
     * Requires setHrInfo to have been called first, because hrInfo is dereferenced directly here.
     * A null user ID, date or time is sent as an empty string, and the heart-rate string is sent
     * as given.
     */
    @Override
    public Map<String, String> buildFormParams() {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", hrInfo.userID == null ? "" : hrInfo.userID);
        map.put("heart_rate", hrInfo.hr + "");
        map.put("date", hrInfo.date == null ? "" : hrInfo.date);
        map.put("time", hrInfo.time == null ? "" : hrInfo.time);
        return map;
    }

    // =========================================================
    //              设置token参数
    // =========================================================

    public String token;

    public AddHrInfoTask setToken(String token) {
        this.token = token;
        return this;
    }

    /**
     * A null token is sent as an empty Token header rather than dropping the header, so the key is
     * always present.
     */
    @Override
    public Map<String, String> buildHeaderMap() {
        HashMap<String, String> headerMap = new HashMap<>();
        headerMap.put("Token", token == null ? "" : token);
        return headerMap;
    }


    public interface Callback {
        void onAddHrResult(AddHrInfoTask task, ResultEntity resultEntity);
    }

    /**
     * Reply for the add call, holding only status and message with no record payload.
     */
    public static class ResultEntity {
        public int status;
        public String message;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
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
