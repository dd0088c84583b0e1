/*
 * Holds one step record, used both as the body AddStepInfoTask uploads and as each element of the
 * list QueryStepInfoTask returns. The Gson @SerializedName annotations tie each field to the
 * snake_case key, so the Java names can differ from it: stepCount maps to walk_steps and hour maps
 * to hours. Every value is kept as a String, so counts, calories and distance are never parsed
 * here.
 */
package com.rendavio.network.health.step;

import com.google.gson.annotations.SerializedName;

public class StepInfo {
    @SerializedName("calories")
    public String calories;
    @SerializedName("distance")
    public String distance;
    @SerializedName("distance_unit")
    public String distanceUnit;
    @SerializedName("hours")
    public String hour;
    @SerializedName("walk_steps")
    public String stepCount;
    @SerializedName("steps_date")
    public String stepDate;
    @SerializedName("user_id")
    public String userID;


    public String getCalories() {
        return calories;
    }

    public String getDistance() {
        return distance;
    }

    public String getDistanceUnit() {
        return distanceUnit;
    }

    public String getHour() {
        return hour;
    }

    public String getStepCount() {
        return stepCount;
    }

    public String getStepDate() {
        return stepDate;
    }

    public String getUserID() {
        return userID;
    }

    public void setCalories(String calories) {
        this.calories = calories;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setDistanceUnit(String distanceUnit) {
        this.distanceUnit = distanceUnit;
    }

    public void setHour(String hour) {
        this.hour = hour;
    }

    public void setStepCount(String stepCount) {
        this.stepCount = stepCount;
    }

    public void setStepDate(String stepDate) {
        this.stepDate = stepDate;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    /**
     * Only userID and stepDate are quoted in this text; the other values are printed bare, and a
     * null field prints as null.
     */
    @Override
    public String toString() {
        return "StepInfo{" +
                "userID='" + userID + '\'' +
                ", stepDate='" + stepDate + '\'' +
                ", hour=" + hour +
                ", stepCount=" + stepCount +
                ", calories=" + calories +
                ", distance=" + distance +
                ", distanceUnit=" + distanceUnit +
                '}';
    }
}
