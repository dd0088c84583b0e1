package com.rendavio.network.health.bp;

import com.rendavio.network.base.NetworkConfig;
import com.rendavio.network.base.QueryNetworkTask;

import java.util.List;
import java.util.Map;

/**
 * Fetches the blood-pressure readings for a user between two bounds, on top of the base query
 * params.
 */
public class QueryBpInfoTask extends QueryNetworkTask<QueryBpInfoTask.ResultEntity, QueryBpInfoTask.Callback> {
    @Override
    public Class<ResultEntity> getResultEntityClass() {
        return ResultEntity.class;
    }

    @Override
    public String getURL() {
        return NetworkConfig.API_QUERY_BP_INFO;
    }

    /**
     * Overridden only to narrow the return type so chained calls keep this class. The cast holds
     * only while the base setter returns this task.
     */
    @Override
    public QueryBpInfoTask setUserID(String userID) {
        return (QueryBpInfoTask) super.setUserID(userID);
    }

    @Override
    public QueryBpInfoTask setToken(String token) {
        return (QueryBpInfoTask) super.setToken(token);
    }

    @Override
    public void executeCallback(Callback callback, ResultEntity resultEntity) {
        callback.onQueryBpInfoResult(this, resultEntity);
    }

    public String startDateTime, endDateTime;

    public QueryBpInfoTask setStartDateTime(String startDateTime) {
        this.startDateTime = startDateTime;
        return this;
    }

    public QueryBpInfoTask setEndDateTime(String endDateTime) {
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
        void onQueryBpInfoResult(QueryBpInfoTask task, ResultEntity resultEntity);
    }

    public static class ResultEntity {
        public int status;
        public String message;
        /**
         * This field stays null when the reply has no "result" key.
         */
        public List<BpInfo> result;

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

        public List<BpInfo> getResult() {
            return result;
        }

        public void setResult(List<BpInfo> result) {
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
