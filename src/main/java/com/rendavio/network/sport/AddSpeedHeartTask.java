/*
 * Uploads one heart-rate reading recorded during a sport session. The reading comes from a
 * SportHeartInfo, and the token is set through the chained setters. The overridden hooks provide
 * the form fields, the Token header, the endpoint and the reply type. The reply is a status and a
 * message in ResultEntity, and it reaches Callback.onAddSportHeartResult together with the task
 * that sent it. sportHeartInfo has to be set before the form is built, because every field is read
 * from it.
 */
package com.rendavio.network.sport;

import com.rendavio.network.base.NetworkTask;

import java.util.HashMap;
import java.util.Map;

/**
 * 同步运动心率值
 */
public class AddSpeedHeartTask extends NetworkTask<AddSpeedHeartTask.ResultEntity, AddSpeedHeartTask.Callback> {

    public String token;
    public SportHeartInfo sportHeartInfo;

    @Override
    public Map<String, String> buildFormParams() {
        Map<String, String> paramsMap = new HashMap<>();

        // All four keys are always present. Each null value becomes "", so a reading with no
        // detail_date_time still posts that key, empty.
        paramsMap.put("user_id", sportHeartInfo.getUserId() == null ? "" : sportHeartInfo.getUserId());
        paramsMap.put("date_time", sportHeartInfo.getDateTime() == null ? "" : sportHeartInfo.getDateTime());
        paramsMap.put("detail_date_time", sportHeartInfo.getDetailDateTime() == null ? "" : sportHeartInfo.getDetailDateTime());
        paramsMap.put("heart_rate", sportHeartInfo.getHeartRate() == null ? "" : sportHeartInfo.getHeartRate());

        return paramsMap;
    }

    @Override
    public Map<String, String> buildHeaderMap() {
        Map<String, String> headerMap = new HashMap<>();
        // A null token becomes an empty Token header rather than a missing one, the same as the
        // other upload tasks.
        headerMap.put("Token", token == null ? "" : token);
        return headerMap;
    }

    @Override
    public void executeCallback(Callback callback, ResultEntity resultEntity) {
        // The callback method name differs from the class name, so a listener has to implement
        // onAddSportHeartResult.
        callback.onAddSportHeartResult(this, resultEntity);
    }

    @Override
    public Class<ResultEntity> getResultEntityClass() {
        return ResultEntity.class;
    }

    @Override
    public String getURL() {
        return "https://api.backend.example/api/v1/sport_heart_rate_detail/add";
    }

    public interface Callback {
        void onAddSportHeartResult(AddSpeedHeartTask task, ResultEntity resultEntity);
    }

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


    /**
     * Returns this for chaining, e.g. setToken(t).setSportHeartInfo(h).
     */
    public AddSpeedHeartTask setSportHeartInfo(SportHeartInfo sportHeartInfo) {
        this.sportHeartInfo = sportHeartInfo;
        return this;
    }

    public AddSpeedHeartTask setToken(String token) {
        this.token = token;
        return this;
    }

}
