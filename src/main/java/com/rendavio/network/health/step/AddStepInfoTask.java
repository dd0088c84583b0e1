/*
 * Uploads one StepInfo record to the steps/add endpoint. The caller sets a token and a StepInfo
 * through the chaining setters. buildFormParams flattens the record into form fields, and
 * buildHeaderMap sends the token under the Token header. The reply is read as ResultEntity, a
 * status plus a message, and executeCallback passes it with this task to Callback.onAddBpResult.
 * Every null value, whether a record field or the token, is replaced by an empty string, so no map
 * entry built here is null.
 */
package com.rendavio.network.health.step;

import com.rendavio.network.base.NetworkTask;

import java.util.HashMap;
import java.util.Map;

public class AddStepInfoTask extends NetworkTask<AddStepInfoTask.ResultEntity, AddStepInfoTask.Callback> {

    public String token;

    public StepInfo stepInfo;

    @Override
    public Map<String, String> buildFormParams() {
        // stepInfo must be set before this runs, because each line reads its fields directly. The
        // keys match the @SerializedName names in StepInfo: a stepCount of "1200" goes out as
        // walk_steps=1200, and a null distanceUnit goes out as distance_unit="".
        Map<String, String> map = new HashMap<>();
        map.put("user_id", stepInfo.userID == null ? "" : stepInfo.userID);
        map.put("steps_date", stepInfo.stepDate == null ? "" : stepInfo.stepDate);
        map.put("hours", stepInfo.hour == null ? "" : stepInfo.hour);
        map.put("walk_steps", stepInfo.stepCount == null ? "" : stepInfo.stepCount);
        map.put("calories", stepInfo.calories == null ? "" : stepInfo.calories);
        map.put("distance", stepInfo.distance == null ? "" : stepInfo.distance);
        map.put("distance_unit", stepInfo.distanceUnit == null ? "" : stepInfo.distanceUnit);
        return map;
    }

    @Override
    public Map<String, String> buildHeaderMap() {
        Map<String, String> map = new HashMap<>();
        map.put("Token", token == null ? "" : token);
        return map;
    }

    @Override
    public void executeCallback(Callback callback, ResultEntity entity) {
        callback.onAddBpResult(this, entity);
    }

    @Override
    public Class<ResultEntity> getResultEntityClass() {
        return ResultEntity.class;
    }

    @Override
    public String getURL() {
        return "https://api.watch.example/api/v1/steps/add";
    }

    public AddStepInfoTask setStepInfo(StepInfo stepInfo) {
        this.stepInfo = stepInfo;
        return this;
    }

    public AddStepInfoTask setToken(String token) {
        this.token = token;
        return this;
    }

    public interface Callback {
        void onAddBpResult(AddStepInfoTask task, ResultEntity result);
    }

    public static class ResultEntity {

        public int status;
        public String message;

        public String getMessage() {
            return message;
        }

        public int getStatus() {
            return status;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        @Override
        public String toString() {
            return "ResultEntity{" +
                    "status=" + status +
                    ", message='" + message + '\'' +
                    '}';
        }
    }

}
