/*
 * Gson-mapped reading: SerializedName binds the snake_case reply keys to the fields, and toString
 * formats a record for logs.
 */
package com.rendavio.network.health.bo;

import com.google.gson.annotations.SerializedName;

/**
 * A blood-oxygen reading (percent) as the query returns it.
 */
public class BoInfo {

    @SerializedName("user_id")
    public String userID;
    /**
     * A reply without "blood_oxygen" leaves bo at 0.
     */
    @SerializedName("blood_oxygen")
    public int bo;
    @SerializedName("date_time")
    public String dateTime;

    public int getBo() {
        return bo;
    }

    public String getDateTime() {
        return dateTime;
    }

    @Override
    public String toString() {
        return "BoInfo{" +
                "userID='" + userID + '\'' +
                ", bo=" + bo +
                ", dateTime='" + dateTime + '\'' +
                '}';
    }
}
