/*
 * Looks up the user manual for one watch type. watchType goes out as the "watch_type" form field,
 * and the reply's single result object carries the manual's link in url. QueryNetworkTask keeps
 * the token and user id; the overrides here only narrow its setters' return type, so chains stay
 * typed as this class.
 */
package com.rendavio.network.watch;

import com.rendavio.network.base.QueryNetworkTask;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public class QueryUserIntroductionForWatchTypeTask extends QueryNetworkTask<QueryUserIntroductionForWatchTypeTask.ResultEntity, QueryUserIntroductionForWatchTypeTask.Callback> {
    public static class ResultEntity {
        public int status;
        public String message;
        /**
         * A single object, not a list, unlike the watch type queries.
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

        public static class Data {
            public long id;
            public String type;
            /**
             * Gson fills url from the JSON key manual_url and createTime from create_time; id and
             * type match by name.
             */
            @SerializedName("manual_url")
            public String url;
            @SerializedName("create_time")
            public String createTime;

            @Override
            public String toString() {
                return "Data{" +
                        "id=" + id +
                        ", type='" + type + '\'' +
                        ", url='" + url + '\'' +
                        ", createTime='" + createTime + '\'' +
                        '}';
            }
        }
    }

    public interface Callback {
        void onQueryUserIntroductionForWatchTypeTaskResult(QueryUserIntroductionForWatchTypeTask task, ResultEntity result);
    }

    public String watchType;

    @Override
    public Map<String, String> buildFormParams() {
        Map<String, String> map = new HashMap<>();
        // A null watchType is stored as a null value, since HashMap accepts null.
        map.put("watch_type", watchType);
        return map;
    }

    @Override
    public String getURL() {
        return "https://api.watch-vendor.example/api/v1/manual/info";
    }

    @Override
    public Class<ResultEntity> getResultEntityClass() {
        return ResultEntity.class;
    }

    public QueryUserIntroductionForWatchTypeTask setWatchType(String watchType) {
        this.watchType = watchType;
        return this;
    }

    @Override
    public void executeCallback(Callback callback, ResultEntity result) {
        callback.onQueryUserIntroductionForWatchTypeTaskResult(this, result);
    }

    @Override
    public QueryUserIntroductionForWatchTypeTask setToken(String token) {
        // The cast lets setWatchType and setToken chain in any order. It succeeds only if the base
        // setter returns this task.
        return (QueryUserIntroductionForWatchTypeTask) super.setToken(token);
    }

    @Override
    public QueryUserIntroductionForWatchTypeTask setUserID(String userID) {
        return (QueryUserIntroductionForWatchTypeTask) super.setUserID(userID);
    }
}
