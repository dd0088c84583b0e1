/*
 * Uploads one sub-record of a sport session, namely its pace, steps and speed at an order number.
 * The record is built from a SportDetail plus a token, both set through the chained setters. The
 * overridden hooks supply the form, the Token header, the endpoint and the reply type. The reply
 * is a status and a message in ResultEntity, and it is handed with the task to
 * Callback.onAddSportDetailResult. sportDetail must be set first, because each form value is read
 * from it.
 */
package com.rendavio.network.sport;

import com.rendavio.network.base.NetworkTask;

import java.util.HashMap;
import java.util.Map;

/**
 * 添加运动详情
 */
public class AddSportDetailTask extends NetworkTask<AddSportDetailTask.ResultEntity, AddSportDetailTask.Callback> {


    public String token;
    public SportDetail sportDetail;

    @Override
    public Map<String, String> buildFormParams() {
        Map<String, String> paramsMap = new HashMap<>();

        // All six keys are always sent, and each one on its own turns null into "". For example, a
        // detail with steps null but speed set posts steps as "" and speed with its value.
        paramsMap.put("user_id", sportDetail.getUserId() == null ? "" : sportDetail.getUserId());
        paramsMap.put("date_time", sportDetail.getDateTime() == null ? "" : sportDetail.getDateTime());
        paramsMap.put("order_number", sportDetail.getOrderNumber() == null ? "" : sportDetail.getOrderNumber());
        paramsMap.put("pace", sportDetail.getPace() == null ? "" : sportDetail.getPace());
        paramsMap.put("steps", sportDetail.getSteps() == null ? "" : sportDetail.getSteps());
        paramsMap.put("speed", sportDetail.getSpeed() == null ? "" : sportDetail.getSpeed());

        return paramsMap;
    }

    @Override
    public Map<String, String> buildHeaderMap() {
        Map<String, String> headerMap = new HashMap<>();
        // A null token is sent as an empty Token header instead of being omitted.
        headerMap.put("Token", token == null ? "" : token);
        return headerMap;
    }

    @Override
    public void executeCallback(Callback callback, ResultEntity resultEntity) {
        // Passes this task along, so the listener can see which SportDetail the status refers to.
        callback.onAddSportDetailResult(this, resultEntity);
    }

    @Override
    public Class<ResultEntity> getResultEntityClass() {
        return ResultEntity.class;
    }

    @Override
    public String getURL() {
        return "https://api.backend.example/api/v1/sport_sub_detail/add";
    }

    public interface Callback {
        void onAddSportDetailResult(AddSportDetailTask task, ResultEntity resultEntity);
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
     * Returns this, so the detail and the token can be set in one chained expression.
     */
    public AddSportDetailTask setSportDetail(SportDetail sportDetail) {
        this.sportDetail = sportDetail;
        return this;
    }

    public AddSportDetailTask setToken(String token) {
        this.token = token;
        return this;
    }

}
