package com.rendavio.network.health.bo;

import com.rendavio.network.base.NetworkConfig;
import com.rendavio.network.base.QueryNetworkTask;

import java.util.List;
import java.util.Map;

/**
 * Fetches the blood-oxygen readings for a user from a start bound, on top of the base query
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

    @Override
    public void executeCallback(Callback callback, ResultEntity resultEntity) {
        callback.onQueryBoInfoResult(this, resultEntity);
    }

    public String startDateTime;

    public QueryBoInfoTask setStartDateTime(String startDateTime) {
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

        public List<BoInfo> getResult() {
            return result;
        }
    }
}
