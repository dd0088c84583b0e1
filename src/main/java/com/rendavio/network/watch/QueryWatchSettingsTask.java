/*
 * Reads a user's stored watch settings with a GET request. userID goes out as the "user_id" form
 * field and the token as the "Token" header. The JSON reply is mapped onto ResultEntity, whose
 * result list holds WatchSettingsInfo entries. executeCallback passes the parsed reply and this
 * task to the Callback.
 */
package com.rendavio.network.watch;

import com.rendavio.network.base.NetworkTask;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QueryWatchSettingsTask extends NetworkTask<QueryWatchSettingsTask.ResultEntity, QueryWatchSettingsTask.Callback> {
    public static class ResultEntity {
        /**
         * One settings record. Each field is bound to the JSON key that AddWatchSettingsTask uses
         * when sending; for example, time_system maps to timeFmt.
         */
        public static class WatchSettingsInfo {
            @SerializedName("user_id")
            public String userID;
            @SerializedName("language")
            public int language;
            @SerializedName("time_system")
            public int timeFmt;
            /**
             * screenOnTime, lostDetect, lightRaiseHand and lightTurnWrist are read as float, while
             * AddWatchSettingsTask sends them as int. To move one across, a value read as 15.0
             * must be cast to 15, and the cast drops any fraction.
             */
            @SerializedName("bright_screen")
            public float screenOnTime;
            @SerializedName("lost_detect")
            public float lostDetect;
            @SerializedName("lost_alarm")
            public int lostAlarm;
            @SerializedName("wear")
            public int wear;
            @SerializedName("light_raise_hand")
            public float lightRaiseHand;
            @SerializedName("light_turn_wrist")
            public float lightTurnWrist;
            @SerializedName("message_notify")
            public int messageNotify;

            public int getLanguage() {
                return language;
            }

            public float getLightRaiseHand() {
                return lightRaiseHand;
            }

            public float getLightTurnWrist() {
                return lightTurnWrist;
            }

            public int getLostAlarm() {
                return lostAlarm;
            }

            public float getLostDetect() {
                return lostDetect;
            }

            public int getMessageNotify() {
                return messageNotify;
            }

            public float getScreenOnTime() {
                return screenOnTime;
            }

            public int getTimeFmt() {
                return timeFmt;
            }

            public String getUserID() {
                return userID;
            }

            public int getWear() {
                return wear;
            }

            /**
             * Unlike the task setters, these return void and cannot be chained.
             */
            public void setLanguage(int language) {
                this.language = language;
            }

            public void setLightRaiseHand(float lightRaiseHand) {
                this.lightRaiseHand = lightRaiseHand;
            }

            public void setLightTurnWrist(float lightTurnWrist) {
                this.lightTurnWrist = lightTurnWrist;
            }

            public void setLostAlarm(int lostAlarm) {
                this.lostAlarm = lostAlarm;
            }

            public void setLostDetect(float lostDetect) {
                this.lostDetect = lostDetect;
            }

            public void setMessageNotify(int messageNotify) {
                this.messageNotify = messageNotify;
            }

            public void setScreenOnTime(float screenOnTime) {
                this.screenOnTime = screenOnTime;
            }

            public void setTimeFmt(int timeFmt) {
                this.timeFmt = timeFmt;
            }

            public void setUserID(String userID) {
                this.userID = userID;
            }

            public void setWear(int wear) {
                this.wear = wear;
            }

            @Override
            public String toString() {
                return "WatchSettingsInfo{" +
                        "userID='" + userID + '\'' +
                        ", language=" + language +
                        ", timeFmt=" + timeFmt +
                        ", screenOnTime=" + screenOnTime +
                        ", lostDetect=" + lostDetect +
                        ", lostAlarm=" + lostAlarm +
                        ", wear=" + wear +
                        ", lightRaiseHand=" + lightRaiseHand +
                        ", lightTurnWrist=" + lightTurnWrist +
                        ", messageNotify=" + messageNotify +
                        '}';
            }
        }

        public int status;
        public String message;
        /**
         * Parsed as a list. Gson leaves it null when the reply has no result key, so check it
         * before indexing.
         */
        public List<WatchSettingsInfo> result;

        public String getMessage() {
            return message;
        }

        public List<WatchSettingsInfo> getResult() {
            return result;
        }

        public int getStatus() {
            return status;
        }

        /**
         * Plain void setters, unlike the chaining ones on the verification code result.
         */
        public void setMessage(String message) {
            this.message = message;
        }

        public void setResult(List<WatchSettingsInfo> result) {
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
        void onQueryWatchSettingsResult(QueryWatchSettingsTask task, ResultEntity result);
    }

    /**
     * Request inputs with no default; both stay null until set.
     */
    public String userID;
    public String token;

    @Override
    public Map<String, String> buildFormParams() {
        Map<String, String> map = new HashMap<>();
        // A null userID is stored as a null value; nothing here substitutes an empty string.
        map.put("user_id", userID);
        return map;
    }

    @Override
    public Map<String, String> buildHeaderMap() {
        Map<String, String> map = new HashMap<>();
        // Unlike the other watch tasks, a null token is stored as it is rather than replaced by an
        // empty string.
        map.put("Token", token);
        return map;
    }

    @Override
    public ResultEntity call() {
        // Sets the inherited method field to GET each time before delegating, so the base call
        // sees GET whatever the field held before.
        method = "GET";
        return super.call();
    }

    @Override
    public String getURL() {
        return "https://api.watch-vendor.example/api/v1/settings/info";
    }

    @Override
    public Class<ResultEntity> getResultEntityClass() {
        return ResultEntity.class;
    }

    /**
     * Both setters return this, so userID and token can be given in one chain before the task
     * runs.
     */
    public QueryWatchSettingsTask setToken(String token) {
        this.token = token;
        return this;
    }

    public QueryWatchSettingsTask setUserID(String userID) {
        this.userID = userID;
        return this;
    }

    @Override
    public void executeCallback(Callback callback, ResultEntity result) {
        // Delivers the parsed reply together with this task.
        callback.onQueryWatchSettingsResult(this, result);
    }
}
