/*
 * Gson-mapped reading: SerializedName binds user_id and date_time, and toString formats a record
 * for logs.
 */
package com.rendavio.network.health.bp;

import com.google.gson.annotations.SerializedName;

/**
 * A blood-pressure reading (systolic/diastolic, mmHg) as the query returns it.
 */
public class BpInfo {

    @SerializedName("user_id")
    public String userID;
    /**
     * sbp and dbp have no SerializedName, so the reply keys must be exactly "sbp" and "dbp". A
     * missing key leaves the value at 0.
     */
    public int sbp;
    public int dbp;
    @SerializedName("date_time")
    public String dateTime;

    public int getSbp() {
        return sbp;
    }

    public int getDbp() {
        return dbp;
    }

    public String getDateTime() {
        return dateTime;
    }

    @Override
    public String toString() {
        return "BpInfo{" +
                "userID='" + userID + '\'' +
                ", sbp=" + sbp +
                ", dbp=" + dbp +
                ", dateTime='" + dateTime + '\'' +
                '}';
    }
}
