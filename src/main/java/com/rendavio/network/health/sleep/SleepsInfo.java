/*
 * Holds one sleep entry for upload, using the same JSON keys as SleepInfo but with every field a
 * String. AddSleepInfoTask copies these values straight into form fields, guarding only userID and
 * sleepDate against null.
 */
package com.rendavio.network.health.sleep;

import com.google.gson.annotations.SerializedName;

public class SleepsInfo {

    @SerializedName("user_id")
    public String userID;

    /**
     * A String here, so any text can be set. The server gets it as it is, with no numeric check.
     */
    @SerializedName("type")
    public String type;

    @SerializedName("sleep_date")
    public String sleepDate;

    /**
     * Kept as text and sent unchanged.
     */
    @SerializedName("time")
    public String time;


    public String getSleepDate() {
        return sleepDate;
    }

    public String getTime() {
        return time;
    }

    public String getType() {
        return type;
    }

    public String getUserID() {
        return userID;
    }

    public void setSleepDate(String sleepDate) {
        this.sleepDate = sleepDate;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    @Override
    public String toString() {
        // The text starts with "SleepInfo{", the same prefix SleepInfo prints, so log lines from
        // the two classes look alike.
        return "SleepInfo{" +
                "userID='" + userID + '\'' +
                ", type=" + type +
                ", sleepDate='" + sleepDate + '\'' +
                ", time=" + time +
                '}';
    }
}
