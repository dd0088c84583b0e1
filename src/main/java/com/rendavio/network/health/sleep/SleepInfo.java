/*
 * A Gson-mapped sleep record, read from the sleep info query. @SerializedName ties each field to
 * its JSON key. type and time are ints here, while the upload form in SleepsInfo keeps the same
 * keys as strings.
 */
package com.rendavio.network.health.sleep;

import com.google.gson.annotations.SerializedName;

public class SleepInfo {

    @SerializedName("user_id")
    public String userID;
    /**
     * Parsed as a number, so the JSON value for type must be numeric, or parsing fails.
     */
    @SerializedName("type")
    public int type;
    @SerializedName("sleep_date")
    public String sleepDate;
    /**
     * A missing time key leaves this at 0.
     */
    @SerializedName("time")
    public int time;

    public String getSleepDate() {
        return sleepDate;
    }

    public int getTime() {
        return time;
    }

    public int getType() {
        return type;
    }

    public String getUserID() {
        return userID;
    }

    public void setSleepDate(String sleepDate) {
        this.sleepDate = sleepDate;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    @Override
    public String toString() {
        return "SleepInfo{" +
                "userID='" + userID + '\'' +
                ", type=" + type +
                ", sleepDate='" + sleepDate + '\'' +
                ", time=" + time +
                '}';
    }
}
