/*
 * Carries a heart-rate reading for upload by AddHrInfoTask, which reads the fields directly into
 * form parameters with the same keys. Date and time are separate here, whereas HrInfo's query
 * results use one date_time value.
 */
package com.rendavio.network.health.hr;

import com.google.gson.annotations.SerializedName;

public class HrsInfo {
    @SerializedName("user_id")
    public String userID;
    /**
     * Kept as a String, so AddHrInfoTask sends it without any number conversion.
     */
    @SerializedName("heart_rate")
    public String hr;
    @SerializedName("date")
    public String date;
    @SerializedName("time")
    public String time;

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getHr() {
        return hr;
    }

    public void setHr(String hr) {
        this.hr = hr;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    @Override
    public String toString() {
        return "HrsInfo{" +
                "userID='" + userID + '\'' +
                ", hr='" + hr + '\'' +
                ", date='" + date + '\'' +
                ", time='" + time + '\'' +
                '}';
    }
}
