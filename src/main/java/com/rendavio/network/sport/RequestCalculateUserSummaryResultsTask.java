/*
 * Asks the server to run summary calculations for a user. taskLabel picks which figure, defaulting
 * to ALL. userID and the label's _v go into a fresh form map, and token goes into a Token header.
 * The class extends NetworkTask directly, builds both maps itself and has no chained setters, so
 * callers assign the public fields before the task is sent. The reply holds only a status and a
 * message.
 */
package com.rendavio.network.sport;

import com.rendavio.network.base.NetworkTask;

import java.util.HashMap;
import java.util.Map;

public class RequestCalculateUserSummaryResultsTask
        extends NetworkTask<RequestCalculateUserSummaryResultsTask.ResultEntity,
        RequestCalculateUserSummaryResultsTask.Callback> {

    public TaskLabel taskLabel = TaskLabel.ALL;

    public String token;
    public String userID;

    @Override
    public Map<String, String> buildFormParams() {
        // Uses a new map rather than a base one, so the form holds only user_id and handle; with
        // the default label, handle is "all".
        Map<String, String> params = new HashMap<>();
        params.put("user_id", userID);
        params.put("handle", taskLabel._v);
        return params;
    }

    @Override
    public Map<String, String> buildHeaderMap() {
        Map<String, String> params = new HashMap<>();
        // The header key is Token with this capitalisation, and the HashMap stores a token that
        // was never set as a null value.
        params.put("Token", token);
        return params;
    }

    @Override
    public void executeCallback(Callback callback, ResultEntity data) {
        callback.onRequestCalculateUserSummaryResultsTaskResult(this, data);
    }

    @Override
    public Class<ResultEntity> getResultEntityClass() {
        return ResultEntity.class;
    }

    @Override
    public String getURL() {
        return "https://api.sportwatch.example/task/SportController/generateTasks";
    }

    public interface Callback {
        void onRequestCalculateUserSummaryResultsTaskResult(RequestCalculateUserSummaryResultsTask task, ResultEntity result);
    }

    public static class ResultEntity {
        public int status;
        public String message;

        @Override
        public String toString() {
            return "ResultEntity{" +
                    "status=" + status +
                    ", message='" + message + '\'' +
                    '}';
        }
    }

    /**
     * Each constant's _v is its handle string, and some differ from the constant name:
     * SPORT_DAY_TOTAL sends sports_day_total, and STEP_DISTANCE_ONE_DAY sends
     * step_distance_max_one_day.
     */
    public enum TaskLabel {
        ALL("all"),
        FIRST_START_TIME("first_start_time"),
        SPORT_DAY_TOTAL("sports_day_total"),
        STEP_TOTAL_ONE_YEAR("step_total_one_year"),
        STEP_LEADER_BOARDS_ONE_YEAR("step_leaderboards_one_year"),
        CALORIES_TOTAL_ONE_YEAR("calories_total_one_year"),
        DISTANCE_ONE_YEAR("distance_one_year"),

        // 1日步行最远距离
        STEP_DISTANCE_ONE_DAY("step_distance_max_one_day"),
        // 1日内最高步数
        STEP_MAX_ONE_DAY("step_max_one_day"),
        // 1日跑步最远距离
        RUN_DISTANCE_ONE_DAY("run_distance_max_one_day"),
        // 1日内最快速度
        RUN_SPEED_BEST_ONE_DAY("run_speed_best_one_day"),
        // 1日内最远骑行距离
        CYCLING_DISTANCE_ONE_DAY("cycling_distance_max_one_day"),
        // 1日内最快骑行速度
        CYCLING_SPEED_BEST_ONE_DAY("cycling_speed_best_one_day");

        // value sent to the server as "handle"
        public final String _v;

        TaskLabel(String label) {
            this._v = label;
        }
    }
}
