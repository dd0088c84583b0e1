/*
 * Holds one speed detail row parsed by Gson. Each field is bound to a snake_case JSON key by
 * @SerializedName and kept as a String, so time_per_miles and order_number must be parsed before
 * any arithmetic.
 */
package com.rendavio.network.sport;

import com.google.gson.annotations.SerializedName;

public class SpeedDetail {

    /**
     * The annotations let the JSON use snake_case while the Java fields stay camelCase. Renaming a
     * Java field leaves parsing unchanged, but changing an annotation string breaks the match.
     */
    @SerializedName("date_time")
    public String dateTime;
    @SerializedName("order_number")
    public String orderNumber;
    @SerializedName("time_per_miles")
    public String timePerMiles;
    @SerializedName("user_id")
    public String userId;

    public String getDateTime() {
        return dateTime;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public String getTimePerMiles() {
        return timePerMiles;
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

    public void setTimePerMiles(String timePerMiles) {
        this.timePerMiles = timePerMiles;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
