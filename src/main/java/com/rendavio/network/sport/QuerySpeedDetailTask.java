/*
 * Queries the pace records of one user on one date. The user id and token come from the inherited
 * QueryNetworkTask setters, and this class adds dateTime to the form. The reply's result is a list
 * of SpeedDetail, the same type AddSpeedDetailTask uploads. The full ResultEntity is handed with
 * the task to Callback.onQuerySpeedDetailResult. setDateTime should be called before the form is
 * built, because its value is read at that point.
 */
package com.rendavio.network.sport;

import com.rendavio.network.base.QueryNetworkTask;

import java.util.List;
import java.util.Map;

/**
 * 查询步速详情
 */
public class QuerySpeedDetailTask extends QueryNetworkTask<QuerySpeedDetailTask.ResultEntity, QuerySpeedDetailTask.Callback> {

    public interface Callback {
        void onQuerySpeedDetailResult(QuerySpeedDetailTask task, ResultEntity resultEntity);
    }

    public static class ResultEntity {
        public int status;
        public String message;
        /**
         * Holds one SpeedDetail per record in the reply, in the order the server sent them.
         */
        public List<SpeedDetail> result;

        public String getMessage() {
            return message;
        }

        public List<SpeedDetail> getResult() {
            return result;
        }

        public int getStatus() {
            return status;
        }


        public void setMessage(String message) {
            this.message = message;
        }

        public void setResult(List<SpeedDetail> result) {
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
        callback.onQuerySpeedDetailResult(this, resultEntity);
    }

    @Override
    public Class<ResultEntity> getResultEntityClass() {
        return ResultEntity.class;
    }

    @Override
    public Map<String, String> buildFormParams() {
        // Builds on the base map, so the fields it adds are kept, and then adds date_time; put
        // replaces any date_time already present. Unlike the upload tasks, dateTime is used as it
        // is, with no change to "".
        Map<String, String> paramsMap = super.buildFormParams();

        paramsMap.put("date_time", dateTime);
        return paramsMap;
    }

    @Override
    public String getURL() {
        return "https://api.backend.example/api/v1/sport_speed_detail/info";
    }

    /**
     * The narrowing lets setUserID(u).setToken(t).setDateTime(d) compile, since setDateTime exists
     * only on this class.
     */
    @Override
    public QuerySpeedDetailTask setUserID(String userID) {
        return (QuerySpeedDetailTask) super.setUserID(userID);
    }

    @Override
    public QuerySpeedDetailTask setToken(String token) {
        return (QuerySpeedDetailTask) super.setToken(token);
    }

    /**
     * Returns this, so it can end a chain started with the inherited setters.
     */
    public QuerySpeedDetailTask setDateTime(String dateTime) {
        this.dateTime = dateTime;
        return this;
    }
}
