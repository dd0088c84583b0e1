/*
 * Sends a user's watch settings. Nine integer settings and a user id go out as form fields, and a
 * session token goes out as a "Token" header. The chaining setters fill the public fields, and
 * buildFormParams and buildHeaderMap turn them into string maps when asked. The reply holds only a
 * status and a message and reaches the Callback via executeCallback. ModifyWatchSettingsTask
 * reuses all of this and changes only the endpoint.
 */
package com.rendavio.network.watch;

import com.rendavio.network.base.NetworkTask;

import java.util.HashMap;
import java.util.Map;

public class AddWatchSettingsTask extends NetworkTask<AddWatchSettingsTask.ResultEntity, AddWatchSettingsTask.Callback> {
    public static class ResultEntity {
        public int status;
        public String message;

        public String getMessage() {
            return message;
        }

        public int getStatus() {
            return status;
        }

        public ResultEntity setMessage(String message) {
            this.message = message;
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
                    '}';
        }
    }

    public interface Callback {
        void onAddWatchSettingsResult(AddWatchSettingsTask task, ResultEntity result);
    }

    /**
     * Setting values are sent as they are, and any that are not set go out as 0. The form keys
     * differ from these names: for example, timeFmt is sent as time_system and screenOnTime as
     * bright_screen.
     */
    public int language;
    public int timeFmt;
    public int screenOnTime;
    public int lostDetect;
    public int lostAlarm;
    public int wear;
    public int lightRaiseHand;
    public int lightTurnWrist;
    public int messageNotify;
    public String token;
    public String userID;

    @Override
    public Map<String, String> buildFormParams() {
        Map<String, String> map = new HashMap<>();
        // A missing user id becomes an empty string, so this key never maps to a null value.
        map.put("user_id", userID == null ? "" : userID);
        // Concatenating with "" gives the decimal text; for example, language 2 becomes "2".
        map.put("language", "" + language);
        map.put("time_system", "" + timeFmt);
        map.put("bright_screen", "" + screenOnTime);
        map.put("lost_detect", "" + lostDetect);
        map.put("lost_alarm", "" + lostAlarm);
        map.put("wear", "" + wear);
        map.put("light_raise_hand", "" + lightRaiseHand);
        map.put("light_turn_wrist", "" + lightTurnWrist);
        map.put("message_notify", "" + messageNotify);
        return map;
    }

    @Override
    public Map<String, String> buildHeaderMap() {
        Map<String, String> map = new HashMap<>();
        // Same null-to-empty rule as user_id. The token travels only in this header, never in the
        // form.
        map.put("Token", token == null ? "" : token);
        return map;
    }

    @Override
    public String getURL() {
        return "https://api.watch-vendor.example/api/v1/settings/add";
    }

    @Override
    public Class<ResultEntity> getResultEntityClass() {
        return ResultEntity.class;
    }

    @Override
    public void executeCallback(Callback callback, ResultEntity result) {
        // Hands the result to the listener together with this task. A ModifyWatchSettingsTask also
        // arrives here, typed as AddWatchSettingsTask.
        callback.onAddWatchSettingsResult(this, result);
    }

    /**
     * Each setter returns this, so a whole set of settings can be filled in one chain before the
     * task runs.
     */
    public AddWatchSettingsTask setLanguage(int language) {
        this.language = language;
        return this;
    }

    public AddWatchSettingsTask setTimeFmt(int timeFmt) {
        this.timeFmt = timeFmt;
        return this;
    }

    public AddWatchSettingsTask setScreenOnTime(int screenOnTime) {
        this.screenOnTime = screenOnTime;
        return this;
    }

    public AddWatchSettingsTask setLostDetect(int lostDetect) {
        this.lostDetect = lostDetect;
        return this;
    }

    public AddWatchSettingsTask setLostAlarm(int lostAlarm) {
        this.lostAlarm = lostAlarm;
        return this;
    }

    public AddWatchSettingsTask setWear(int wear) {
        this.wear = wear;
        return this;
    }

    public AddWatchSettingsTask setLightRaiseHand(int lightRaiseHand) {
        this.lightRaiseHand = lightRaiseHand;
        return this;
    }

    public AddWatchSettingsTask setLightTurnWrist(int lightTurnWrist) {
        this.lightTurnWrist = lightTurnWrist;
        return this;
    }

    public AddWatchSettingsTask setMessageNotify(int messageNotify) {
        this.messageNotify = messageNotify;
        return this;
    }

    public AddWatchSettingsTask setToken(String token) {
        this.token = token;
        return this;
    }

    public AddWatchSettingsTask setUserID(String userID) {
        this.userID = userID;
        return this;
    }
}
