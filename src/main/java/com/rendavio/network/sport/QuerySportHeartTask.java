/*
 * Builds a heart-rate detail query for one date. setDateTime and the inherited token and user
 * setters fill the task, and buildFormParams adds the date to the base form map. The response is
 * parsed into ResultEntity through getResultEntityClass, and executeCallback hands it to the
 * Callback. Every setter returns this task, so calls can be chained before the base class sends
 * it.
 */
package com.rendavio.network.sport;

import com.rendavio.network.base.QueryNetworkTask;

import java.util.List;
import java.util.Map;

public class QuerySportHeartTask
        extends QueryNetworkTask<QuerySportHeartTask.ResultEntity, QuerySportHeartTask.Callback> {

    public String dateTime;

    @Override
    public Map<String, String> buildFormParams() {
        // Starts from the base class's map and adds date_time exactly as held in the field, so
        // setDateTime must run first or the key goes in with a null value.
        Map<String, String> params = super.buildFormParams();
        params.put("date_time", dateTime);
        return params;
    }

    @Override
    public void executeCallback(Callback callback, ResultEntity data) {
        callback.onQuerySportHeartResult(this, data);
    }

    @Override
    public Class<ResultEntity> getResultEntityClass() {
        return ResultEntity.class;
    }

    @Override
    public String getURL() {
        return "https://api.sportwatch.example/api/v1/sport_heart_rate_detail/info";
    }

    public QuerySportHeartTask setDateTime(String dateTime) {
        this.dateTime = dateTime;
        return this;
    }

    @Override
    public QuerySportHeartTask setToken(String token) {
        // Narrows the return type so a chain stays on this class; the cast only holds if the base
        // setter returns this same task.
        return (QuerySportHeartTask)super.setToken(token);
    }

    @Override
    public QuerySportHeartTask setUserID(String userID) {
        return (QuerySportHeartTask)super.setUserID(userID);
    }

    public static class ResultEntity {
        public int status;
        public String message;
        /**
         * Holds one entry per heart-rate sample, and stays null if the response carries no result
         * field.
         */
        public List<SportHeartInfo> result;

        public String getMessage() {
            return message;
        }

        public List<SportHeartInfo> getResult() {
            return result;
        }

        public int getStatus() {
            return status;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setResult(List<SportHeartInfo> result) {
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

    public interface Callback {
        void onQuerySportHeartResult(QuerySportHeartTask task, ResultEntity result);
    }
}
