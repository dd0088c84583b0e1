/*
 * Fetches a user's heart-rate records between two date-times and returns them as a list of HrInfo.
 * User ID and token go through the QueryNetworkTask setters, which are overridden only to return
 * this type. buildFormParams adds the time range to the base parameters, and executeCallback
 * delivers the parsed ResultEntity to onQueryBpInfoResult.
 */
package com.rendavio.network.health.hr;

import com.rendavio.network.base.QueryNetworkTask;

import java.util.List;
import java.util.Map;

public class QueryHrInfoTask extends QueryNetworkTask<QueryHrInfoTask.ResultEntity, QueryHrInfoTask.Callback> {
    @Override
    public Class<ResultEntity> getResultEntityClass() {
        return ResultEntity.class;
    }

    @Override
    public String getURL() {
        return "https://api.wearable-service.example/api/v1/heart_rate/info";
    }

    /**
     * The cast narrows the base setter's return type, so a chain such as
     * setUserID(...).setStartDateTime(...) still compiles.
     */
    @Override
    public QueryHrInfoTask setUserID(String userID) {
        return (QueryHrInfoTask) super.setUserID(userID);
    }

    @Override
    public QueryHrInfoTask setToken(String token) {
        return (QueryHrInfoTask) super.setToken(token);
    }

    @Override
    public void executeCallback(Callback callback, ResultEntity resultEntity) {
        callback.onQueryBpInfoResult(this, resultEntity);
    }

    public String startDateTime, endDateTime;

    public QueryHrInfoTask setStartDateTime(String startDateTime) {
        this.startDateTime = startDateTime;
        return this;
    }

    public QueryHrInfoTask setEndDateTime(String endDateTime) {
        this.endDateTime = endDateTime;
        return this;
    }

    /**
     * Extends the map built by the base class with start_time and end_time. The values are put as
     * set, without the empty-string fallback AddHrInfoTask uses, so an unset bound is put as null.
     */
    @Override
    public Map<String, String> buildFormParams() {
        Map<String, String> map = super.buildFormParams();
        map.put("start_time", startDateTime);
        map.put("end_time", endDateTime);
        return map;
    }

    public interface Callback {
        void onQueryBpInfoResult(QueryHrInfoTask task, ResultEntity resultEntity);
    }

    /**
     * Query reply holding status and message, plus the matched records in result.
     */
    public static class ResultEntity {
        public int status;
        public String message;
        public List<HrInfo> result;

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

        public List<HrInfo> getResult() {
            return result;
        }

        public void setResult(List<HrInfo> result) {
            this.result = result;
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
