/*
 * Queries the newest health and sport values for a user, identified by the user id and token set
 * through the inherited QueryNetworkTask setters. The reply's result object is read into
 * LatestInfo, where every category is a plain string. The full ResultEntity is passed with the
 * task to Callback.onQueryLatestTimeResult.
 */
package com.rendavio.network.sport;

import com.rendavio.network.base.QueryNetworkTask;

/**
 * 通过userId，token查询最新数据
 */
public class QueryLatestTimeTask extends QueryNetworkTask<QueryLatestTimeTask.ResultEntity, QueryLatestTimeTask.Callback> {

    public interface Callback {
        void onQueryLatestTimeResult(QueryLatestTimeTask task, ResultEntity resultEntity);
    }

    public static class ResultEntity {
        public int status;
        public String message;
        /**
         * Holds the per-category strings. The getter and setter below only read and write this
         * field.
         */
        public LatestInfo result;

        public String getMessage() {
            return message;
        }

        public LatestInfo getResult() {
            return result;
        }

        public int getStatus() {
            return status;
        }


        public void setMessage(String message) {
            this.message = message;
        }

        public void setResult(LatestInfo result) {
            this.result = result;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        @Override
        public String toString() {
            // In the text this field is labelled latestInfo, even though the Java field is named
            // result.
            return "ResultEntity{" +
                    "status=" + status +
                    ", message='" + message + '\'' +
                    ", latestInfo=" + result +
                    '}';
        }
    }

    @Override
    public void executeCallback(Callback callback, ResultEntity resultEntity) {
        callback.onQueryLatestTimeResult(this, resultEntity);
    }

    @Override
    public Class<ResultEntity> getResultEntityClass() {
        return ResultEntity.class;
    }

    @Override
    public String getURL() {
        return "https://api.backend.example/api/v1/query/latest";
    }

    /**
     * Both overrides narrow the return type and cast the base result, which relies on the base
     * setter returning this same instance.
     */
    @Override
    public QueryLatestTimeTask setUserID(String userID) {
        return (QueryLatestTimeTask) super.setUserID(userID);
    }

    @Override
    public QueryLatestTimeTask setToken(String token) {
        return (QueryLatestTimeTask) super.setToken(token);
    }

}
