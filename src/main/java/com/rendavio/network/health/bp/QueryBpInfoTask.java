package com.rendavio.network.health.bp;

import com.rendavio.network.base.NetworkConfig;
import com.rendavio.network.base.QueryNetworkTask;

import java.util.List;
import java.util.Map;

/**
 * Fetches the blood-pressure readings for a user from a start bound, on top of the base query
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

    @Override
    public void executeCallback(Callback callback, ResultEntity resultEntity) {
        callback.onQueryBpInfoResult(this, resultEntity);
    }

    public String startDateTime;

    public QueryBpInfoTask setStartDateTime(String startDateTime) {
        this.startDateTime = startDateTime;
        return this;
    }

    /**
     * The start bound is added to the base params and replaces any base entry with the same key.
     * An unset bound goes in as null.
     */
    @Override
    public Map<String, String> buildFormParams() {
        Map<String, String> map = super.buildFormParams();
        map.put("start_time", startDateTime);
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

        public List<BpInfo> getResult() {
            return result;
        }
    }
}
