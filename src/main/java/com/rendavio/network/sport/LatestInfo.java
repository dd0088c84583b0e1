/*
 * Holds the newest value of each health category, all kept as raw strings. It is read from the
 * result object of QueryLatestTimeTask's reply. Gson's @SerializedName maps the snake_case keys,
 * such as heart_rate, blood_oxygen and sleep_time, onto the camel-case fields. sport, steps and
 * sleep need no annotation because their field names match their keys. The getters and setters
 * only read and write the public fields.
 */
package com.rendavio.network.sport;

import com.google.gson.annotations.SerializedName;

public class LatestInfo {

    @SerializedName("heart_rate")
    public String heartRate;

    @SerializedName("blood_oxygen")
    public String bloodOxygen;

    @SerializedName("blood_pressure")
    public String bloodPressure;

    /**
     * No annotation is needed here: Gson matches the field name, so the JSON key sport fills this
     * field.
     */
    public String sport;

    public String steps;

    /**
     * sleep_time and sleep are separate keys, and each is stored as the string the server sent,
     * without parsing.
     */
    @SerializedName("sleep_time")
    public String sleepTime;

    public String sleep;

    public String getHeartRate() {
        return heartRate;
    }

    public String getBloodOxygen() {
        return bloodOxygen;
    }

    public String getBloodPressure() {
        return bloodPressure;
    }

    public String getSport() {
        return sport;
    }

    public String getSteps() {
        return steps;
    }

    public String getSleepTime() {
        return sleepTime;
    }

    public String getSleep() {
        return sleep;
    }


    public void setHeartRate(String heartRate) {
        this.heartRate = heartRate;
    }

    public void setBloodOxygen(String bloodOxygen) {
        this.bloodOxygen = bloodOxygen;
    }

    public void setBloodPressure(String bloodPressure) {
        this.bloodPressure = bloodPressure;
    }

    public void setSport(String sport) {
        this.sport = sport;
    }

    public void setSteps(String steps) {
        this.steps = steps;
    }

    public void setSleep(String sleep) {
        this.sleep = sleep;
    }

    public void setSleepTime(String sleepTime) {
        this.sleepTime = sleepTime;
    }

    /**
     * Every value is wrapped in single quotes, and string concatenation turns null into the text
     * null. So an unset steps field prints as steps='null'.
     */
    @Override
    public String toString() {
        return "LatestInfo{" +
                "heartRate='" + heartRate + '\'' +
                ", bloodOxygen='" + bloodOxygen + '\'' +
                ", bloodPressure='" + bloodPressure + '\'' +
                ", sport='" + sport + '\'' +
                ", steps='" + steps + '\'' +
                ", sleepTime='" + sleepTime + '\'' +
                ", sleep='" + sleep + '\'' +
                '}';
    }
}
