/*
 * Holds one heart-rate sample from the list in QuerySportHeartTask.ResultEntity, parsed by Gson,
 * with snake_case keys mapped through @SerializedName. Every field is kept as a String, heart_rate
 * included.
 */
package com.rendavio.network.sport;

import com.google.gson.annotations.SerializedName;

public class SportHeartInfo {

    @SerializedName("date_time")
    public String dateTime;
    /**
     * detail_date_time and date_time are distinct keys; mixing up these two annotations would swap
     * the values without any error.
     */
    @SerializedName("detail_date_time")
    public String detailDateTime;
    @SerializedName("heart_rate")
    public String heartRate;
    @SerializedName("user_id")
    public String userId;

    public String getDateTime() {
        return dateTime;
    }

    public String getDetailDateTime() {
        return detailDateTime;
    }

    public String getHeartRate() {
        return heartRate;
    }

    public String getUserId() {
        return userId;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public void setDetailDateTime(String detailDateTime) {
        this.detailDateTime = detailDateTime;
    }

    public void setHeartRate(String heartRate) {
        this.heartRate = heartRate;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
