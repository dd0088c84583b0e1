/*
 * Queries stored step records over a time range from the steps/info endpoint. Callers chain
 * setToken and setUserID from the QueryNetworkTask parent with the range setters here.
 * buildFormParams starts from the map the parent builds and adds start_time, end_time and an
 * optional hours filter. The reply is read as ResultEntity, whose result list holds StepInfo
 * records in the same shape that AddStepInfoTask uploads, and executeCallback hands it to
 * Callback.onQueryBpInfoResult.
 */
package com.rendavio.network.health.step;

import android.text.TextUtils;

import com.rendavio.network.base.QueryNetworkTask;

import java.util.List;
import java.util.Map;

public class QueryStepInfoTask extends QueryNetworkTask<QueryStepInfoTask.ResultEntity, QueryStepInfoTask.Callback> {

    public String endDateTime;

    public String startDateTime;

    public String hours;

    public QueryStepInfoTask setEndDateTime(String endDateTime) {
        this.endDateTime = endDateTime;
        return this;
    }

    public QueryStepInfoTask setHours(String hours) {
        this.hours = hours;
        return this;
    }

    public QueryStepInfoTask setStartDateTime(String startDateTime) {
        this.startDateTime = startDateTime;
        return this;
    }

    /**
     * Overridden only to narrow the return type, so a chain that mixes parent setters with the
     * setters here keeps the QueryStepInfoTask type; setUserID below does the same.
     */
    @Override
    public QueryStepInfoTask setToken(String token) {
        return (QueryStepInfoTask) super.setToken(token);
    }

    @Override
    public QueryStepInfoTask setUserID(String userID) {
        return (QueryStepInfoTask) super.setUserID(userID);
    }

    public interface Callback {
        void onQueryBpInfoResult(QueryStepInfoTask task, ResultEntity result);
    }


    @Override
    public Map<String, String> buildFormParams() {
        Map<String, String> map = super.buildFormParams();
        // start_time and end_time are put even when unset, so a null value goes into the map as
        // is. hours is added only when TextUtils.isEmpty is false: null or "" leaves the key out,
        // while "8" sends hours=8.
        map.put("start_time", startDateTime);
        map.put("end_time", endDateTime);
        if (!TextUtils.isEmpty(hours)) {
            map.put("hours", hours);
        }
        return map;
    }

    @Override
    public void executeCallback(Callback callback, ResultEntity entity) {
        callback.onQueryBpInfoResult(this, entity);
    }

    @Override
    public Class<ResultEntity> getResultEntityClass() {
        return ResultEntity.class;
    }

    @Override
    public String getURL() {
        return "https://api.watch.example/api/v1/steps/info";
    }


    public static class ResultEntity {

        public int status;
        public String message;
        public List<StepInfo> result;

        public String getMessage() {
            return message;
        }

        public List<StepInfo> getResult() {
            return result;
        }

        public int getStatus() {
            return status;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setResult(List<StepInfo> result) {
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
