/*
 * Uploads one pace record for a sport session. A caller sets a SpeedDetail and a token through the
 * chained setters. The overridden hooks then supply the form fields, the Token header, the
 * endpoint and the reply type. The reply is a status code and a message in the nested
 * ResultEntity, and executeCallback passes it, together with this task, to the single Callback
 * method. speedDetail must be set before the form is built, because every field is read from it.
 */
package com.rendavio.network.sport;

import com.rendavio.network.base.NetworkTask;

import java.util.HashMap;
import java.util.Map;

/**
 * 同步步速值
 */
public class AddSpeedDetailTask extends NetworkTask<AddSpeedDetailTask.ResultEntity, AddSpeedDetailTask.Callback> {

    public String token;
    public SpeedDetail speedDetail;

    @Override
    public Map<String, String> buildFormParams() {
        // All four keys are always put. A null getter value is sent as an empty string, so a
        // SpeedDetail with no order number still posts order_number as "".
        Map<String, String> paramsMap = new HashMap<>();

        paramsMap.put("user_id", speedDetail.getUserId() == null ? "" : speedDetail.getUserId());
        paramsMap.put("date_time", speedDetail.getDateTime() == null ? "" : speedDetail.getDateTime());
        paramsMap.put("order_number", speedDetail.getOrderNumber() == null ? "" : speedDetail.getOrderNumber());
        paramsMap.put("time_per_miles", speedDetail.getTimePerMiles() == null ? "" : speedDetail.getTimePerMiles());

        return paramsMap;
    }

    @Override
    public Map<String, String> buildHeaderMap() {
        Map<String, String> headerMap = new HashMap<>();
        // A null token is sent as an empty Token header; the header is never left out.
        headerMap.put("Token", token == null ? "" : token);
        return headerMap;
    }

    @Override
    public void executeCallback(Callback callback, ResultEntity resultEntity) {
        // The task is passed along with the result, so the listener can read the values the
        // request was built from.
        callback.onAddSpeedDetailResult(this, resultEntity);
    }

    @Override
    public Class<ResultEntity> getResultEntityClass() {
        return ResultEntity.class;
    }

    @Override
    public String getURL() {
        return "https://api.backend.example/api/v1/sport_speed_detail/add";
    }

    public interface Callback {
        void onAddSpeedDetailResult(AddSpeedDetailTask task, ResultEntity resultEntity);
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


    /**
     * Both setters return this, so a task can be set up in one chain, e.g. new
     * AddSpeedDetailTask().setToken(t).setSpeedDetail(d).
     */
    public AddSpeedDetailTask setSpeedDetail(SpeedDetail speedDetail) {
        this.speedDetail = speedDetail;
        return this;
    }

    public AddSpeedDetailTask setToken(String token) {
        this.token = token;
        return this;
    }
}
