/*
 * Holds one sport session record from the list in QuerySportInfoTask.ResultEntity, parsed by Gson.
 * Unlike the other detail classes here, it uses numeric types: averages and calories are double,
 * counts and strides are int, and distance, steps, sport time and pause time are long, while id,
 * dateTime and userId stay String. @SerializedName binds snake_case keys to camelCase fields, and
 * calories, distance, id, speed-free keys such as steps match by their own names. It is a plain
 * holder with paired getters and setters and no logic.
 */
package com.rendavio.network.sport;

import com.google.gson.annotations.SerializedName;

public class SportInfo {

    @SerializedName("avg_cadence")
    public int avgCadence;
    @SerializedName("avg_heart_rate")
    public double avgHeartRate;
    @SerializedName("avg_pace")
    public double avgPace;
    @SerializedName("avg_speed")
    public double avgSpeed;
    @SerializedName("avg_steps")
    public double avgSteps;
    @SerializedName("avg_stride")
    public int avgStride;
    public double calories;
    @SerializedName("data_per_minutes_numbers")
    public int dataPerMinutesNumbers;
    @SerializedName("date_time")
    public String dateTime;
    /**
     * Stored as a long, so totals above 2147483647 do not wrap as an int would.
     */
    public long distance;
    @SerializedName("heart_rate_numbers")
    public int heartRateNumbers;
    public String id;
    @SerializedName("max_stride")
    public int maxStride;
    @SerializedName("min_stride")
    public int minStride;
    /**
     * pause_time (long) and pause_times (int) differ by one letter, and only these annotations
     * keep them apart.
     */
    @SerializedName("pause_time")
    public long pauseTime;
    @SerializedName("pause_times")
    public int pauseTimes;
    /**
     * This is the same sport_mode key that QuerySportInfoTask sends as a form param, read back
     * here as an int.
     */
    @SerializedName("sport_mode")
    public int sportMode;
    @SerializedName("sport_time")
    public long sportTime;
    public long steps;
    @SerializedName("type_from")
    public int typeFrom;
    @SerializedName("user_id")
    public String userId;

    /**
     * These accessors only read and write the public fields, so direct field access and accessor
     * calls always see the same value.
     */
    public int getAvgCadence() {
        return avgCadence;
    }

    public double getAvgHeartRate() {
        return avgHeartRate;
    }

    public double getAvgPace() {
        return avgPace;
    }

    public double getAvgSpeed() {
        return avgSpeed;
    }

    public double getAvgSteps() {
        return avgSteps;
    }

    public int getAvgStride() {
        return avgStride;
    }

    public double getCalories() {
        return calories;
    }

    public int getDataPerMinutesNumbers() {
        return dataPerMinutesNumbers;
    }

    public String getDateTime() {
        return dateTime;
    }

    public long getDistance() {
        return distance;
    }

    public int getHeartRateNumbers() {
        return heartRateNumbers;
    }

    public String getId() {
        return id;
    }

    public int getMaxStride() {
        return maxStride;
    }

    public int getMinStride() {
        return minStride;
    }

    public long getPauseTime() {
        return pauseTime;
    }

    public int getPauseTimes() {
        return pauseTimes;
    }

    public int getSportMode() {
        return sportMode;
    }

    public long getSportTime() {
        return sportTime;
    }

    public long getSteps() {
        return steps;
    }

    public int getTypeFrom() {
        return typeFrom;
    }

    public String getUserId() {
        return userId;
    }

    public void setAvgCadence(int avgCadence) {
        this.avgCadence = avgCadence;
    }

    public void setAvgHeartRate(double avgHeartRate) {
        this.avgHeartRate = avgHeartRate;
    }

    public void setAvgPace(double avgPace) {
        this.avgPace = avgPace;
    }

    public void setAvgSpeed(double avgSpeed) {
        this.avgSpeed = avgSpeed;
    }

    public void setAvgSteps(double avgSteps) {
        this.avgSteps = avgSteps;
    }

    public void setAvgStride(int avgStride) {
        this.avgStride = avgStride;
    }

    public void setCalories(double calories) {
        this.calories = calories;
    }

    public void setDataPerMinutesNumbers(int dataPerMinutesNumbers) {
        this.dataPerMinutesNumbers = dataPerMinutesNumbers;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public void setDistance(long distance) {
        this.distance = distance;
    }

    public void setHeartRateNumbers(int heartRateNumbers) {
        this.heartRateNumbers = heartRateNumbers;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMaxStride(int maxStride) {
        this.maxStride = maxStride;
    }

    public void setMinStride(int minStride) {
        this.minStride = minStride;
    }

    public void setPauseTime(long pauseTime) {
        this.pauseTime = pauseTime;
    }

    public void setPauseTimes(int pauseTimes) {
        this.pauseTimes = pauseTimes;
    }

    public void setSportMode(int sportMode) {
        this.sportMode = sportMode;
    }

    public void setSportTime(long sportTime) {
        this.sportTime = sportTime;
    }

    public void setSteps(long steps) {
        this.steps = steps;
    }

    public void setTypeFrom(int typeFrom) {
        this.typeFrom = typeFrom;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
