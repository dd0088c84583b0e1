package com.rendavio.network.health.bo;

import com.rendavio.network.base.NetworkConfig;
import com.rendavio.network.base.QueryNetworkTask;

import java.util.List;
import java.util.Map;

/**
 * Fetches the blood-oxygen readings for a user between two bounds, on top of the base query
 * params.
 */
public class QueryBoInfoTask extends QueryNetworkTask<QueryBoInfoTask.ResultEntity, QueryBoInfoTask.Callback> {
    @Override
    public Class<ResultEntity> getResultEntityClass() {
        return ResultEntity.class;
    }

    @Override
    public String getURL() {
        return NetworkConfig.API_QUERY_BO_INFO;
    }

    /**
     * Overridden only to narrow the return type so chained calls keep this class. The cast holds
     * only while the base setter returns this task.
     */
    @Override
    public QueryBoInfoTask setUserID(String userID) {
        return (QueryBoInfoTask) super.setUserID(userID);
    }

    @Override
    public QueryBoInfoTask setToken(String token) {
        return (QueryBoInfoTask) super.setToken(token);
    }

    @Override
    public void executeCallback(Callback callback, ResultEntity resultEntity) {
        callback.onQueryBoInfoResult(this, resultEntity);
    }

    public String startDateTime, endDateTime;

    public QueryBoInfoTask setStartDateTime(String startDateTime) {
        this.startDateTime = startDateTime;
        return this;
    }

    public QueryBoInfoTask setEndDateTime(String endDateTime) {
        this.endDateTime = endDateTime;
        return this;
    }

    /**
     * The bounds are added to the base params and replace any base entry with the same key. Unset
     * bounds go in as null.
     */
    @Override
    public Map<String, String> buildFormParams() {
        Map<String, String> map = super.buildFormParams();
        map.put("start_time", startDateTime);
        map.put("end_time", endDateTime);
        return map;
    }

    public interface Callback {
        void onQueryBoInfoResult(QueryBoInfoTask task, ResultEntity resultEntity);
    }

    public static class ResultEntity {
        public int status;
        public String message;
        /**
         * This field stays null when the reply has no "result" key.
         */
        public List<BoInfo> result;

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

        public List<BoInfo> getResult() {
            return result;
        }

        public void setResult(List<BoInfo> result) {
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
