/*
 * A Gson-mapped record of one night's sleep durations, keyed by user and sleep date. It is read
 * from query replies, and AddSleepTimeInfoTask turns its fields into form text. The JSON keys are
 * the snake_case names in @SerializedName.
 */
package com.rendavio.network.health.sleep;

import com.google.gson.annotations.SerializedName;

public class SleepTimeInfo {

    @SerializedName("user_id")
    public String userID;
    @SerializedName("sleep_date")
    public String sleepDate;
    /**
     * An int field absent from the JSON stays 0, and on upload it is sent as "0".
     */
    @SerializedName("light_sleep")
    public int lightSleep;
    @SerializedName("deep_sleep")
    public int deepSleep;
    @SerializedName("awake_time")
    public int awakeTime;

    public int getAwakeTime() {
        return awakeTime;
    }

    public int getDeepSleep() {
        return deepSleep;
    }

    public int getLightSleep() {
        return lightSleep;
    }

    public String getSleepDate() {
        return sleepDate;
    }

    public String getUserID() {
        return userID;
    }

    public void setAwakeTime(int awakeTime) {
        this.awakeTime = awakeTime;
    }

    public void setDeepSleep(int deepSleep) {
        this.deepSleep = deepSleep;
    }

    public void setLightSleep(int lightSleep) {
        this.lightSleep = lightSleep;
    }

    public void setSleepDate(String sleepDate) {
        this.sleepDate = sleepDate;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    /**
     * Lists the user, date, light and deep sleep. awakeTime is not part of the text.
     */
    @Override
    public String toString() {
        return "SleepTimeInfo{" +
                "userID='" + userID + '\'' +
                ", sleepDate='" + sleepDate + '\'' +
                ", lightSleep=" + lightSleep +
                ", deepSleep=" + deepSleep +
                '}';
    }
}
