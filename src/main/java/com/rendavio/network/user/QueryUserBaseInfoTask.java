/*
 * Fetches a user's base profile: the constructor switches the inherited method field to GET,
 * setters supply the token for the Token header and the user_id parameter, and the reply is parsed
 * into ResultEntity, whose result list holds UserBaseInfo records. Gson SerializedName annotations
 * bind the response keys user_id, honey_name, avatar_name and level to differently named Java
 * fields, while sex, birth, height, weight and score bind by their own names. executeCallback
 * passes this task and the parsed ResultEntity to the Callback.
 */
package com.rendavio.network.user;

import com.rendavio.network.base.NetworkTask;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 查询用户基本信息
 * 调用方式 GET
 * 请求参数：
 * user_id	用户标志
 * 调用时请求头部必须带token参数
 */
public class QueryUserBaseInfoTask extends NetworkTask<QueryUserBaseInfoTask.ResultEntity, QueryUserBaseInfoTask.Callback> {

    public String token;
    public String userID;

    public QueryUserBaseInfoTask setToken(String token) {
        this.token = token;
        return this;
    }

    public QueryUserBaseInfoTask setUserID(String userID) {
        this.userID = userID;
        return this;
    }

    /**
     * Setting method in the constructor means new instances start as GET requests without the
     * caller having to set it.
     */
    public QueryUserBaseInfoTask() {
        this.method = "GET";
    }

    /**
     * Delegates unchanged to the base call; the override only restates the result type as
     * ResultEntity.
     */
    @Override
    public ResultEntity call() {
        return super.call();
    }

    @Override
    public Map<String, String> buildHeaderMap() {
        HashMap<String, String> stringMap = new HashMap<>();
        // The token is stored as is, so an unset token leaves a null value under Token.
        stringMap.put("Token", token);
        return stringMap;
    }

    @Override
    public Map<String, String> buildFormParams() {
        HashMap<String, String> stringMap = new HashMap<>();
        // user_id is the only parameter; with a null userID the map holds a null value under that
        // key.
        stringMap.put("user_id", userID);
        return stringMap;
    }

    @Override
    public void executeCallback(Callback callback, ResultEntity resultEntity) {
        callback.onQueryUserBaseInfoResult(this, resultEntity);
    }

    @Override
    public String getURL() {
        return "https://api.watch.vendor.example/api/v1/users/info";
    }

    public static interface Callback {
        public void onQueryUserBaseInfoResult(QueryUserBaseInfoTask task, ResultEntity resultEntity);
    }

    @Override
    public Class<ResultEntity> getResultEntityClass() {
        return ResultEntity.class;
    }

    public static class ResultEntity {

        public String message;
        /**
         * A list even though a single user_id is queried; it stays null unless set by the parser
         * or setResult, so check it before reading an entry.
         */
        public List<UserBaseInfo> result;
        public int status;

        public String getMessage() {
            return message;
        }

        public List<UserBaseInfo> getResult() {
            return result;
        }

        public int getStatus() {
            return status;
        }

        public ResultEntity setMessage(String message) {
            this.message = message;
            return this;
        }

        public ResultEntity setResult(List<UserBaseInfo> result) {
            this.result = result;
            return this;
        }

        public ResultEntity setStatus(int status) {
            this.status = status;
            return this;
        }

        @Override
        public String toString() {
            return "ResultEntity{" +
                    "status=" + status +
                    ", message='" + message + '\'' +
                    ", result=" + result +
                    '}';
        }

        /**
         * One profile record carrying the fields AddUserBaseInfoTask sends, plus avatar, score and
         * level.
         */
        public static class UserBaseInfo {

            @SerializedName("user_id")
            public String userID;
            public int sex;
            public String birth;
            public float height;
            public float weight;
            @SerializedName("honey_name")
            public String honeyName;

            @SerializedName("avatar_name")
            public String userAvatar;

            /**
             * The initializers give defaults for keys absent from the reply: when Gson builds this
             * class it uses the implicit no-argument constructor, so a missing score stays 0 and a
             * missing level stays 1.
             */
            public int score = 0;

            @SerializedName("level")
            public int userLevel = 1;

            public String getUserAvatar() {
                return userAvatar;
            }

            /**
             * Setters return this, so a record can be built in one chained expression.
             */
            public UserBaseInfo setUserAvatar(String userAvatar) {
                this.userAvatar = userAvatar;
                return this;
            }

            public int getScore() {
                return score;
            }

            public UserBaseInfo setScore(int score) {
                this.score = score;
                return this;
            }

            public int getUserLevel() {
                return userLevel;
            }

            public UserBaseInfo setUserLevel(int userLevel) {
                this.userLevel = userLevel;
                return this;
            }

            public String getUserID() {
                return userID;
            }

            public UserBaseInfo setUserID(String userID) {
                this.userID = userID;
                return this;
            }

            public int getSex() {
                return sex;
            }

            public UserBaseInfo setSex(int sex) {
                this.sex = sex;
                return this;
            }

            public String getBirth() {
                return birth;
            }

            public UserBaseInfo setBirth(String birth) {
                this.birth = birth;
                return this;
            }

            public float getHeight() {
                return height;
            }

            public UserBaseInfo setHeight(float height) {
                this.height = height;
                return this;
            }

            public float getWeight() {
                return weight;
            }

            public UserBaseInfo setWeight(float weight) {
                this.weight = weight;
                return this;
            }

            public String getHoneyName() {
                return honeyName;
            }

            public UserBaseInfo setHoneyName(String honeyName) {
                this.honeyName = honeyName;
                return this;
            }

            @Override
            public String toString() {
                // Prints only userID, sex, birth, height and weight, so log lines show no
                // honeyName, avatar, score or level.
                return "UserBaseInfo{" +
                        "userID='" + userID + '\'' +
                        ", sex=" + sex +
                        ", birth=" + birth +
                        ", height=" + height +
                        ", weight=" + weight +
                        '}';
            }
        }
    }
}
