/*
 * Holds one heart-rate record as returned in QueryHrInfoTask's result list. Gson names map the
 * JSON keys user_id, heart_rate and date_time onto the fields.
 */
package com.rendavio.network.health.hr;

import com.google.gson.annotations.SerializedName;

public class HrInfo {

    @SerializedName("user_id")
    public String userID;
    /**
     * Stored as an int here, while HrsInfo, the type sent by AddHrInfoTask, keeps heart_rate as a
     * String.
     */
    @SerializedName("heart_rate")
    public int hr;
    @SerializedName("date_time")
    public String dateTime;

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public int getHr() {
        return hr;
    }

    public void setHr(int hr) {
        this.hr = hr;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    @Override
    public String toString() {
        return "HrInfo{" +
                "userID='" + userID + '\'' +
                ", hr=" + hr +
                ", dateTime='" + dateTime + '\'' +
                '}';
    }
}
