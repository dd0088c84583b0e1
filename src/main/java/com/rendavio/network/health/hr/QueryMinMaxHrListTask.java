/*
 * Fetches, for a user and a time range, a list of minimum and maximum heart-rate pairs, each
 * tagged with a date-time. It follows the same pattern as QueryHrInfoTask: chained setters fill
 * the user ID, the token and the range. buildFormParams adds start_time and end_time to the base
 * parameters, and executeCallback passes the parsed ResultEntity to onQueryMinMaxHrListTaskResult.
 */
package com.rendavio.network.health.hr;

import com.rendavio.network.base.QueryNetworkTask;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

public class QueryMinMaxHrListTask extends QueryNetworkTask<QueryMinMaxHrListTask.ResultEntity, QueryMinMaxHrListTask.Callback> {
    @Override
    public Class<ResultEntity> getResultEntityClass() {
        return ResultEntity.class;
    }

    @Override
    public String getURL() {
        return "https://api.wearable-service.example/api/v1/heart_rate/min_max";
    }

    /**
     * Re-declared so the chain keeps this subclass type. The cast relies on the base setter
     * returning the same task.
     */
    @Override
    public QueryMinMaxHrListTask setUserID(String userID) {
        return (QueryMinMaxHrListTask) super.setUserID(userID);
    }

    @Override
    public QueryMinMaxHrListTask setToken(String token) {
        return (QueryMinMaxHrListTask) super.setToken(token);
    }

    @Override
    public void executeCallback(Callback callback, ResultEntity resultEntity) {
        callback.onQueryMinMaxHrListTaskResult(this, resultEntity);
    }
    public String startDateTime, endDateTime;

    public QueryMinMaxHrListTask setStartDateTime(String startDateTime) {
        this.startDateTime = startDateTime;
        return this;
    }

    public QueryMinMaxHrListTask setEndDateTime(String endDateTime) {
        this.endDateTime = endDateTime;
        return this;
    }

    /**
     * start_time and end_time are added to the map the base class returns, as set and without null
     * handling.
     */
    @Override
    public Map<String, String> buildFormParams() {
        Map<String, String> map = super.buildFormParams();
        map.put("start_time", startDateTime);
        map.put("end_time", endDateTime);
        return map;
    }

    public interface Callback {
        void onQueryMinMaxHrListTaskResult(QueryMinMaxHrListTask task, ResultEntity resultEntity);
    }

    /**
     * Reply with status, message and the MinMaxHrItem entries in result. It has no accessors, so
     * callers read the public fields.
     */
    public static class ResultEntity {
        public int status;
        public String message;
        public List<MinMaxHrItem> result;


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
     * One entry of the reply: the JSON key datetime maps to dateTime, and hr_min and hr_max map to
     * the two ints.
     */
    public static class MinMaxHrItem {
        @SerializedName("datetime")
        public String dateTime;
        @SerializedName("hr_min")
        public int hrMin;
        @SerializedName("hr_max")
        public int hrMax;


        @Override
        public String toString() {
            return "MinMaxHrItem{" +
                    "dateTime='" + dateTime + '\'' +
                    ", hrMin=" + hrMin +
                    ", hrMax=" + hrMax +
                    '}';
        }
    }
}
