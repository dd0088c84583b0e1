/*
 * Fetches a user's summary results. Unlike the other query tasks here, it overrides no form-param
 * method, so the request holds only what the base class builds. The reply is parsed into
 * ResultEntity, whose result is a single Data object rather than a list, and executeCallback
 * forwards it to the Callback. Most handle strings in
 * RequestCalculateUserSummaryResultsTask.TaskLabel use the same key names as the Data fields here.
 */
package com.rendavio.network.sport;

import com.rendavio.network.base.QueryNetworkTask;

import com.google.gson.annotations.SerializedName;

/**
 * 注意：请求服务器返回的数据中，各项均为字符串形式，即使是数子或有格式的内容也以字符串形式返回
 */
public class QueryUserSummaryResultsTask
        extends QueryNetworkTask<QueryUserSummaryResultsTask.ResultEntity,
        QueryUserSummaryResultsTask.Callback> {

    @Override
    public void executeCallback(Callback callback, ResultEntity data) {
        callback.onQueryUserSummaryResultsTaskResult(this, data);
    }

    @Override
    public Class<ResultEntity> getResultEntityClass() {
        return ResultEntity.class;
    }

    @Override
    public String getURL() {
        return "https://api.sportwatch.example/api/v1/summary/info";
    }

    @Override
    public QueryUserSummaryResultsTask setToken(String token) {
        // The cast narrows the return type for chaining and only holds if the base setter returns
        // this task.
        return (QueryUserSummaryResultsTask)super.setToken(token);
    }

    @Override
    public QueryUserSummaryResultsTask setUserID(String userID) {
        return (QueryUserSummaryResultsTask)super.setUserID(userID);
    }

    public interface Callback {
        void onQueryUserSummaryResultsTaskResult(QueryUserSummaryResultsTask task, ResultEntity result);
    }

    public static class ResultEntity {
        public int status;
        public String message;
        /**
         * Holds a single summary object rather than a list, and is null when the reply has no
         * result field.
         */
        public Data result;

        @Override
        public String toString() {
            return "ResultEntity{" +
                    "status=" + status +
                    ", message='" + message + '\'' +
                    ", result=" + result +
                    '}';
        }

        /**
         * Every field is a String, matching the note on the class, so callers must parse numbers
         * and dates themselves; for example, a yearly step total arrives as text such as "12345"
         * and not as a number. Field names copy the JSON keys, so only one field needs an
         * annotation.
         */
        public static class Data {

            public String userID;
            public String first_start_time;
            public String sport_day_total;
            public String step_total_one_year;
            /**
             * The JSON key has no underscore between leader and boards. The annotation maps it
             * onto this differently spelled field, and its key matches the
             * STEP_LEADER_BOARDS_ONE_YEAR handle string.
             */
            @SerializedName("step_leaderboards_one_year")
            public String step_leader_boards_one_year;
            public String calories_total_one_year;
            public String distance_one_year;
            /**
             * The run and cycling fields below follow the same pattern: each value field is
             * followed by a field with the same stem plus _date.
             */
            public String step_distance_max_one_day;
            public String step_distance_max_one_day_date;
            public String step_max_one_day;
            public String run_distance_max_one_day;
            public String run_distance_max_one_day_date;
            public String run_speed_best_one_day;
            public String run_speed_best_one_day_date;
            public String cycling_distance_max_one_day;
            public String cycling_distance_max_one_day_date;
            public String cycling_speed_best_one_day;
            public String cycling_speed_best_one_day_date;
            public String create_time;
            public String update_time;

            @Override
            public String toString() {
                // Each value is wrapped in quotes, so a null field prints as userID='null' rather
                // than as a bare null.
                return "Data{" +
                        "userID='" + userID + '\'' +
                        ", first_start_time='" + first_start_time + '\'' +
                        ", sport_day_total='" + sport_day_total + '\'' +
                        ", step_total_one_year='" + step_total_one_year + '\'' +
                        ", step_leader_boards_one_year='" + step_leader_boards_one_year + '\'' +
                        ", calories_total_one_year='" + calories_total_one_year + '\'' +
                        ", distance_one_year='" + distance_one_year + '\'' +
                        ", step_distance_max_one_day='" + step_distance_max_one_day + '\'' +
                        ", step_distance_max_one_day_date='" + step_distance_max_one_day_date + '\'' +
                        ", step_max_one_day='" + step_max_one_day + '\'' +
                        ", run_distance_max_one_day='" + run_distance_max_one_day + '\'' +
                        ", run_distance_max_one_day_date='" + run_distance_max_one_day_date + '\'' +
                        ", run_speed_best_one_day='" + run_speed_best_one_day + '\'' +
                        ", run_speed_best_one_day_date='" + run_speed_best_one_day_date + '\'' +
                        ", cycling_distance_max_one_day='" + cycling_distance_max_one_day + '\'' +
                        ", cycling_distance_max_one_day_date='" + cycling_distance_max_one_day_date + '\'' +
                        ", cycling_speed_best_one_day='" + cycling_speed_best_one_day + '\'' +
                        ", cycling_speed_best_one_day_date='" + cycling_speed_best_one_day_date + '\'' +
                        ", create_time='" + create_time + '\'' +
                        ", update_time='" + update_time + '\'' +
                        '}';
            }
        }
    }
}
