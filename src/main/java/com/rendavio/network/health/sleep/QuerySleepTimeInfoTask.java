/*
 * Queries per-night sleep durations for a time range and hands the parsed list of SleepTimeInfo to
 * a Callback. It extends QueryNetworkTask for the shared form fields and the token and user
 * setters, and adds start_time and end_time. The overridden setters cast what the base returns
 * back to this type, so a mixed chain keeps this class.
 */
package com.rendavio.network.health.sleep;

import com.rendavio.network.base.QueryNetworkTask;

import java.util.List;
import java.util.Map;

public class QuerySleepTimeInfoTask extends QueryNetworkTask<QuerySleepTimeInfoTask.ResultEntity, QuerySleepTimeInfoTask.Callback> {

    public String startDateTime;
    public String endDateTime;

    @Override
    public Class<ResultEntity> getResultEntityClass() {
        return ResultEntity.class;
    }

    @Override
    public void executeCallback(Callback callback, ResultEntity result) {
        // Passes the task and its parsed reply together, so a shared listener can match replies to
        // requests.
        callback.onQuerySleepTimeInfoResult(this, result);
    }

    @Override
    public String getURL() {
        return "https://api.watch.example/api/v1/sleep_time/info";
    }

    @Override
    public Map<String, String> buildFormParams() {
        // The range is added to the map from the base class, which must therefore be mutable.
        Map<String, String> retMap = super.buildFormParams();
        // Null start or end values are not replaced with empty strings. They are put into the map
        // as they are.
        retMap.put("start_time", startDateTime);
        retMap.put("end_time", endDateTime);
        return retMap;
    }


    public QuerySleepTimeInfoTask setEndDateTime(String endDateTime) {
        this.endDateTime = endDateTime;
        return this;
    }

    @Override
    public QuerySleepTimeInfoTask setToken(String token) {
        // Works only while the base setter returns this; any other object makes the cast throw
        // ClassCastException.
        return (QuerySleepTimeInfoTask) super.setToken(token);
    }

    @Override
    public QuerySleepTimeInfoTask setUserID(String userID) {
        // Same rule as setToken: the cast needs the base to return this task.
        return (QuerySleepTimeInfoTask) super.setUserID(userID);
    }

    public QuerySleepTimeInfoTask setStartDateTime(String startDateTime) {
        this.startDateTime = startDateTime;
        return this;
    }

    public interface Callback {
        void onQuerySleepTimeInfoResult(QuerySleepTimeInfoTask task, ResultEntity response);
    }


    public static class ResultEntity {

        public int status;
        public String message;
        /**
         * Each entry holds a user, a date and three int durations: light sleep, deep sleep and
         * awake time.
         */
        public List<SleepTimeInfo> result;

        public String getMessage() {
            return message;
        }

        public List<SleepTimeInfo> getResult() {
            return result;
        }

        public int getStatus() {
            return status;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setResult(List<SleepTimeInfo> result) {
            this.result = result;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        @Override
        public String toString() {
            return "ResultEntity{" +
                    "status=" + status +
                    ", message='" + message + '\'' +
                    ", result=" + result +
                    '}';
        }
    }

}
