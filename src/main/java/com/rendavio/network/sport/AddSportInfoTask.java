/*
 * Uploads the summary of one whole sport session from a SportInfo, using a token set through the
 * chained setters. Only user_id and date_time get the null-to-empty handling that the other upload
 * tasks use. Every other value, from sport_mode to avg_cadence, is turned into text with
 * String.valueOf. The reply is a status and a message in ResultEntity, and it reaches
 * Callback.onAddSportResult together with the task. sportInfo must be set before the form is
 * built.
 */
package com.rendavio.network.sport;

import com.rendavio.network.base.NetworkTask;

import java.util.HashMap;
import java.util.Map;

/**
 * 添加运动数据
 */

public class AddSportInfoTask extends NetworkTask<AddSportInfoTask.ResultEntity, AddSportInfoTask.Callback> {

    public String token;
    public SportInfo sportInfo;

    @Override
    public Map<String, String> buildFormParams() {
        Map<String, String> paramsMap = new HashMap<>();

        // These two string identifiers follow the same rule as the other upload tasks: a null
        // value is sent as "".
        paramsMap.put("user_id", sportInfo.getUserId() == null ? "" : sportInfo.getUserId());
        paramsMap.put("date_time", sportInfo.getDateTime() == null ? "" : sportInfo.getDateTime());
        // From here on, each value goes through String.valueOf with no substitution. A number is
        // sent as its decimal text, so an int 1200 becomes "1200". If a getter returns a null
        // object, String.valueOf gives the four-letter text "null", which is what the server would
        // receive.
        paramsMap.put("sport_mode", String.valueOf(sportInfo.getSportMode()));
        paramsMap.put("type_from", String.valueOf(sportInfo.getTypeFrom()));

        // The session totals and averages all follow the same pattern. Adding a field means one
        // put with its snake_case key.
        paramsMap.put("distance", String.valueOf(sportInfo.getDistance()));
        paramsMap.put("sport_time", String.valueOf(sportInfo.getSportTime()));
        paramsMap.put("steps", String.valueOf(sportInfo.getSteps()));
        paramsMap.put("calories", String.valueOf(sportInfo.getCalories()));
        paramsMap.put("pause_times", String.valueOf(sportInfo.getPauseTimes()));
        paramsMap.put("pause_time", String.valueOf(sportInfo.getPauseTime()));
        paramsMap.put("max_stride", String.valueOf(sportInfo.getMaxStride()));
        paramsMap.put("avg_stride", String.valueOf(sportInfo.getAvgStride()));
        paramsMap.put("min_stride", String.valueOf(sportInfo.getMinStride()));
        paramsMap.put("avg_pace", String.valueOf(sportInfo.getAvgPace()));
        paramsMap.put("avg_heart_rate", String.valueOf(sportInfo.getAvgHeartRate()));
        paramsMap.put("avg_steps", String.valueOf(sportInfo.getAvgSteps()));
        paramsMap.put("avg_speed", String.valueOf(sportInfo.getAvgSpeed()));
        paramsMap.put("data_per_minutes_numbers", String.valueOf(sportInfo.getDataPerMinutesNumbers()));
        paramsMap.put("heart_rate_numbers", String.valueOf(sportInfo.getHeartRateNumbers()));
        paramsMap.put("avg_cadence", String.valueOf(sportInfo.getAvgCadence()));

        return paramsMap;
    }

    @Override
    public Map<String, String> buildHeaderMap() {
        Map<String, String> headerMap = new HashMap<>();
        // A null token is sent as an empty Token header.
        headerMap.put("Token", token == null ? "" : token);
        return headerMap;
    }

    @Override
    public void executeCallback(Callback callback, ResultEntity resultEntity) {
        // Hands back both the task and its parsed reply.
        callback.onAddSportResult(this, resultEntity);
    }

    @Override
    public Class<ResultEntity> getResultEntityClass() {
        return ResultEntity.class;
    }

    @Override
    public String getURL() {
        return "https://api.backend.example/api/v1/sport/add";
    }

    public interface Callback {
        void onAddSportResult(AddSportInfoTask task, ResultEntity resultEntity);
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
     * Returns this, so setSportInfo and setToken can be chained in either order.
     */
    public AddSportInfoTask setSportInfo(SportInfo sportInfo) {
        this.sportInfo = sportInfo;
        return this;
    }

    public AddSportInfoTask setToken(String token) {
        this.token = token;
        return this;
    }

}
