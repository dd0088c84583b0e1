/*
 * Queries sleep records for a time range and hands the parsed list to a Callback. It extends
 * QueryNetworkTask, which supplies the shared form fields and the token and user setters. This
 * class adds start_time and end_time on top of those fields. The overridden setters narrow the
 * return type, so calls from either class can be chained while keeping this type.
 */
package com.rendavio.network.health.sleep;

import com.rendavio.network.base.QueryNetworkTask;

import java.util.List;
import java.util.Map;

public class QuerySleepInfoTask extends QueryNetworkTask<QuerySleepInfoTask.ResultEntity, QuerySleepInfoTask.Callback> {

    public String startDateTime;
    public String endDateTime;

    @Override
    public Class<ResultEntity> getResultEntityClass() {
        return ResultEntity.class;
    }

    @Override
    public void executeCallback(Callback callback, ResultEntity result) {
        // The listener gets the task back with the response, so one listener can tell which query
        // finished.
        callback.onQueryBpInfoResult(this, result);
    }

    @Override
    public String getURL() {
        return "https://api.watch.example/api/v1/sleep/info";
    }

    @Override
    public Map<String, String> buildFormParams() {
        // The range fields are added to the map the base class returns, so that map must accept
        // new entries.
        Map<String, String> retMap = super.buildFormParams();
        // Unlike the upload tasks, these values are not null-guarded: an unset start or end is put
        // in as null.
        retMap.put("start_time", startDateTime);
        retMap.put("end_time", endDateTime);
        return retMap;
    }


    public QuerySleepInfoTask setEndDateTime(String endDateTime) {
        this.endDateTime = endDateTime;
        return this;
    }

    @Override
    public QuerySleepInfoTask setToken(String token) {
        // The cast succeeds only when the base setter returns this same object. Otherwise it
        // throws ClassCastException.
        return (QuerySleepInfoTask) super.setToken(token);
    }

    @Override
    public QuerySleepInfoTask setUserID(String userID) {
        // Same cast rule as setToken: it works only if the base returns this task.
        return (QuerySleepInfoTask) super.setUserID(userID);
    }

    public QuerySleepInfoTask setStartDateTime(String startDateTime) {
        this.startDateTime = startDateTime;
        return this;
    }

    public interface Callback {
        void onQueryBpInfoResult(QuerySleepInfoTask task, ResultEntity response);
    }


    public static class ResultEntity {

        public int status;
        public String message;
        /**
         * Each element has the user, a numeric type, the sleep date and a numeric time, as mapped
         * in SleepInfo.
         */
        public List<SleepInfo> result;

        public String getMessage() {
            return message;
        }

        public List<SleepInfo> getResult() {
            return result;
        }

        public int getStatus() {
            return status;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setResult(List<SleepInfo> result) {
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
