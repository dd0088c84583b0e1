/*
 * Queries the newest value of each health category for a user. The user id and token are set
 * through the setters inherited from QueryNetworkTask, which are narrowed here for chaining.
 * Unlike QueryLatestTimeTask, which keeps every category as a string in LatestInfo, this reply
 * maps each category onto its own model type in the nested Data. The whole ResultEntity, made of
 * status, message and Data, reaches Callback.onQueryLatestSportInfoSetTaskResult together with the
 * task.
 */
package com.rendavio.network.sport;

import com.rendavio.network.base.QueryNetworkTask;
import com.rendavio.network.health.bo.BoInfo;
import com.rendavio.network.health.bp.BpInfo;
import com.rendavio.network.health.hr.HrInfo;
import com.rendavio.network.health.sleep.SleepInfo;
import com.rendavio.network.health.sleep.SleepTimeInfo;

import com.google.gson.annotations.SerializedName;

/**
 * 查询最新的健康数据任务
 */
public class QueryLatestSportInfoSetTask extends QueryNetworkTask<QueryLatestSportInfoSetTask.ResultEntity, QueryLatestSportInfoSetTask.Callback> {

    public interface Callback {
        void onQueryLatestSportInfoSetTaskResult(QueryLatestSportInfoSetTask task, ResultEntity resultEntity);
    }

    public static class ResultEntity {

        public static class Data {

            @SerializedName("sleep")
            public SleepInfo sleepInfo;

            @SerializedName("sleep_time")
            public SleepTimeInfo sleepTimeInfo;

            @SerializedName("heart_rate")
            public HrInfo hrInfo;

            @SerializedName("blood_oxygen")
            public BoInfo boInfo;

            @SerializedName("blood_pressure")
            public BpInfo bpInfo;

            /**
             * The sport key maps to SportInfo, the same model AddSportInfoTask uploads from.
             */
            @SerializedName("sport")
            public SportInfo sportInfo;

            @Override
            public String toString() {
                return "Data{" +
                        "sleepInfo=" + sleepInfo +
                        "sleepTimeInfo=" + sleepTimeInfo +
                        ", hrInfo=" + hrInfo +
                        ", boInfo=" + boInfo +
                        ", bpInfo=" + bpInfo +
                        ", sportInfo=" + sportInfo +
                        '}';
            }
        }

        /**
         * status and message sit at the top level of the reply, and result holds the per-category
         * Data object.
         */
        public int status;
        public String message;
        public Data result;

        @Override
        public String toString() {
            return "ResultEntity{" +
                    "status=" + status +
                    ", message='" + message + '\'' +
                    ", result=" + result +
                    '}';
        }
    }

    @Override
    public void executeCallback(Callback callback, ResultEntity resultEntity) {
        // Passes the task along, so the listener knows which user id and token produced the
        // result.
        callback.onQueryLatestSportInfoSetTaskResult(this, resultEntity);
    }

    @Override
    public Class<ResultEntity> getResultEntityClass() {
        return ResultEntity.class;
    }

    @Override
    public String getURL() {
        return "https://api.backend.example/api/v1/query/user_latest_info";
    }

    /**
     * Narrows the return type, so a chain started here stays typed as this class. The cast relies
     * on the base setter returning the same instance.
     */
    @Override
    public QueryLatestSportInfoSetTask setUserID(String userID) {
        return (QueryLatestSportInfoSetTask) super.setUserID(userID);
    }

    @Override
    public QueryLatestSportInfoSetTask setToken(String token) {
        return (QueryLatestSportInfoSetTask) super.setToken(token);
    }
}
