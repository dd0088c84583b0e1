/*
 * Holds one sport detail row parsed by Gson, with every field kept as a String. Most fields are
 * bound to snake_case keys by @SerializedName, while speed and steps have no annotation and match
 * keys of their own names under Gson's default naming.
 */
package com.rendavio.network.sport;

import com.google.gson.annotations.SerializedName;

public class SportDetail {

    @SerializedName("date_time")
    public String dateTime;
    @SerializedName("order_number")
    public String orderNumber;
    /**
     * The annotation repeats the field name, so it changes nothing now, but it keeps the key pace
     * fixed if the Java field is renamed.
     */
    @SerializedName("pace")
    public String pace;
    public String speed;
    public String steps;
    @SerializedName("user_id")
    public String userId;

    public String getDateTime() {
        return dateTime;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public String getPace() {
        return pace;
    }

    public String getSpeed() {
        return speed;
    }

    public String getSteps() {
        return steps;
    }

    public String getUserId() {
        return userId;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public void setPace(String pace) {
        this.pace = pace;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public void setSteps(String steps) {
        this.steps = steps;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
