/*
 * Asks the server to delete sport data. The request carries an optional date_time form field and
 * an optional Token header, both set through the chained setters. It is the only task shown that
 * sets its HTTP method explicitly; the constructor sets it to POST. The reply is a status and a
 * message, and it is handed with the task to Callback.onDeleteSportResult.
 */
package com.rendavio.network.sport;

import android.text.TextUtils;

import com.rendavio.network.base.NetworkTask;

import java.util.HashMap;
import java.util.Map;

/**
 * 删除运动记录
 */

public class DeleteSportTask extends NetworkTask<DeleteSportTask.ResultEntity, DeleteSportTask.Callback> {
    public DeleteSportTask() {
        // method is inherited from NetworkTask, and this request is sent as POST.
        method = "POST";
    }

    public String token;
    public String dateTime;

    @Override
    public Map<String, String> buildFormParams() {
        Map<String, String> formsMap = new HashMap<>();

        // Unlike the upload tasks, this one leaves the key out entirely when dateTime is null or
        // "", because TextUtils.isEmpty is true for both. So with no date set, the form is empty.
        if (!TextUtils.isEmpty(dateTime)) {
            formsMap.put("date_time", dateTime);
        }

        return formsMap;
    }

    @Override
    public Map<String, String> buildHeaderMap() {
        Map<String, String> headMap = new HashMap<>();

        // The Token header follows the same rule: it is absent, not empty, when token is null or
        // "".
        if (!TextUtils.isEmpty(token)) {
            headMap.put("Token", token);
        }

        return headMap;
    }

    @Override
    public void executeCallback(Callback callback, ResultEntity resultEntity) {
        callback.onDeleteSportResult(this, resultEntity);
    }

    /**
     * dateTime and token have getters, so a listener can read back which request a result belongs
     * to.
     */
    public String getDateTime() {
        return dateTime;
    }

    @Override
    public Class<ResultEntity> getResultEntityClass() {
        return ResultEntity.class;
    }

    public String getToken() {
        return token;
    }

    @Override
    public String getURL() {
        return "https://api.backend.example/api/v1/sport/delete";
    }

    public interface Callback {
        void onDeleteSportResult(DeleteSportTask task, ResultEntity resultEntity);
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
     * Returns this for chaining, e.g. setToken(t).setDateTime(d).
     */
    public DeleteSportTask setDateTime(String dateTime) {
        this.dateTime = dateTime;
        return this;
    }

    public DeleteSportTask setToken(String token) {
        this.token = token;
        return this;
    }
}
