/*
 * Queries the sport sub-records of one user on one date, namely pace, steps and speed per order
 * number. The user id and token come from QueryNetworkTask's setters, and this class adds
 * dateTime. The reply's result is a list of SportDetail, the same model AddSportDetailTask
 * uploads. The full ResultEntity reaches Callback.onQuerySportDetailResult together with the task.
 * dateTime must be set before the form is built.
 */
package com.rendavio.network.sport;

import com.rendavio.network.base.QueryNetworkTask;

import java.util.List;
import java.util.Map;

/**
 * 查询运动详情
 */
public class QuerySportDetailTask extends QueryNetworkTask<QuerySportDetailTask.ResultEntity, QuerySportDetailTask.Callback> {

    public interface Callback {
        void onQuerySportDetailResult(QuerySportDetailTask task, ResultEntity resultEntity);
    }

    public static class ResultEntity {
        public int status;
        public String message;
        /**
         * Holds one SportDetail per sub-record in the reply, kept in the order received.
         */
        public List<SportDetail> result;

        public String getMessage() {
            return message;
        }

        public List<SportDetail> getResult() {
            return result;
        }

        public int getStatus() {
            return status;
        }


        public void setMessage(String message) {
            this.message = message;
        }

        public void setResult(List<SportDetail> result) {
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

    public String dateTime;


    @Override
    public void executeCallback(Callback callback, ResultEntity resultEntity) {
        callback.onQuerySportDetailResult(this, resultEntity);
    }

    @Override
    public Class<ResultEntity> getResultEntityClass() {
        return ResultEntity.class;
    }

    @Override
    public Map<String, String> buildFormParams() {
        // Keeps whatever the base map holds and adds date_time, replacing any existing key of that
        // name. The value is sent as it is, with no null-to-empty substitution.
        Map<String, String> paramsMap = super.buildFormParams();

        paramsMap.put("date_time", dateTime);
        return paramsMap;
    }

    @Override
    public String getURL() {
        return "https://api.backend.example/api/v1/sport_sub_detail/info";
    }

    /**
     * The narrowed return type lets the chain continue to setDateTime, which only this class
     * declares. The cast relies on the base setter returning this instance.
     */
    @Override
    public QuerySportDetailTask setUserID(String userID) {
        return (QuerySportDetailTask) super.setUserID(userID);
    }

    @Override
    public QuerySportDetailTask setToken(String token) {
        return (QuerySportDetailTask) super.setToken(token);
    }

    /**
     * Returns this, so the date can be set in the same chain as the user id and token.
     */
    public QuerySportDetailTask setDateTime(String dateTime) {
        this.dateTime = dateTime;
        return this;
    }
}
