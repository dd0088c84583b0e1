/*
 * Builds a query for sport sessions in a time range for one sport mode. Chained setters fill the
 * fields, and buildFormParams turns them into form params. executeCallback then passes the parsed
 * ResultEntity, with its list of SportInfo records, to the Callback. Token and user ID come
 * through the inherited setters, which are narrowed here so the chain stays typed.
 */
package com.rendavio.network.sport;

import com.rendavio.network.base.QueryNetworkTask;

import java.util.List;
import java.util.Map;

public class QuerySportInfoTask extends QueryNetworkTask<QuerySportInfoTask.ResultEntity, QuerySportInfoTask.Callback> {

    public String startDateTime;
    public String endDateTime;
    public int sportMode;

    @Override
    public Map<String, String> buildFormParams() {
        // Adds three keys to the base map. sportMode is an int, so it always has a value: the
        // default 0 is sent as "0". Start or end times that were never set go in as null.
        Map<String, String> params = super.buildFormParams();
        params.put("start_time", startDateTime);
        params.put("end_time", endDateTime);
        params.put("sport_mode", String.valueOf(sportMode));
        return params;
    }

    @Override
    public void executeCallback(Callback callback, ResultEntity data) {
        callback.onQuerySportInfoResult(this, data);
    }

    @Override
    public Class<ResultEntity> getResultEntityClass() {
        return ResultEntity.class;
    }

    @Override
    public String getURL() {
        return "https://api.sportwatch.example/api/v1/sport/info";
    }

    public QuerySportInfoTask setEndDateTime(String endDateTime) {
        this.endDateTime = endDateTime;
        return this;
    }

    public QuerySportInfoTask setSportMode(int sportMode) {
        this.sportMode = sportMode;
        return this;
    }

    public QuerySportInfoTask setStartDateTime(String startDateTime) {
        this.startDateTime = startDateTime;
        return this;
    }

    @Override
    public QuerySportInfoTask setToken(String token) {
        // The cast narrows the base return type for chaining and relies on the base setter
        // returning this task.
        return (QuerySportInfoTask)super.setToken(token);
    }

    @Override
    public QuerySportInfoTask setUserID(String userID) {
        return (QuerySportInfoTask)super.setUserID(userID);
    }

    public static class ResultEntity {
        public int status;
        public String message;
        /**
         * Holds the session records for the range, and stays null if the response has no result
         * field.
         */
        public List<SportInfo> result;

        public String getMessage() {
            return message;
        }

        public List<SportInfo> getResult() {
            return result;
        }

        public int getStatus() {
            return status;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setResult(List<SportInfo> result) {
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

    public interface Callback {
        void onQuerySportInfoResult(QuerySportInfoTask task, ResultEntity result);
    }
}
