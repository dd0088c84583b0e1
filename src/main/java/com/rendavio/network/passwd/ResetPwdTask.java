/*
 * Builds a password-reset request from a phone number, a new password and a code. All three go
 * into the form exactly as set, with no encryption step. buildHeaderMap and the request method are
 * not overridden, so both come from NetworkTask, and no Token header is added here. ResultEntity
 * carries the status, message and error text of the reply, and executeCallback passes it, together
 * with this task, to Callback.onResetPwdResult.
 */
package com.rendavio.network.passwd;

import com.rendavio.network.base.NetworkTask;

import java.util.HashMap;
import java.util.Map;

public class ResetPwdTask extends NetworkTask<ResetPwdTask.ResultEntity, ResetPwdTask.Callback> {

    public static class ResultEntity {
        public int status;
        public String message;
        public String errMsg;

        public int getStatus() {
            return status;
        }

        public String getMessage() {
            return message;
        }

        public String getErrMsg() {
            return errMsg;
        }

        public ResultEntity setStatus(int status) {
            this.status = status;
            return this;
        }

        public ResultEntity setMessage(String message) {
            this.message = message;
            return this;
        }

        public ResultEntity setErrMsg(String errMsg) {
            this.errMsg = errMsg;
            return this;
        }

        @Override
        public String toString() {
            return "ResultEntity{" +
                    "status=" + status +
                    ", message='" + message + '\'' +
                    ", errMsg='" + errMsg + '\'' +
                    '}';
        }
    }

    /**
     * The task is passed back with the result so that a listener serving several resets can tell
     * them apart.
     */
    public interface Callback {
        void onResetPwdResult(ResetPwdTask task, ResultEntity resultEntity);
    }

    /**
     * These fields are read only when buildFormParams runs, so set all three with the chained
     * setters first; any field left null goes into the map as a null value, which HashMap allows.
     */
    public String phone;
    public String passwd;
    public String code;

    @Override
    public Map<String, String> buildFormParams() {
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("passwd", passwd);
        params.put("code", code);
        return params;
    }

    @Override
    public String getURL() {
        return "https://api.watch.example/api/v1/users/resetpasswd";
    }

    @Override
    public void executeCallback(Callback callback, ResultEntity entity) {
        callback.onResetPwdResult(this, entity);
    }

    @Override
    public Class<ResultEntity> getResultEntityClass() {
        return ResultEntity.class;
    }

    // setters

    public ResetPwdTask setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public ResetPwdTask setPasswd(String passwd) {
        this.passwd = passwd;
        return this;
    }

    public ResetPwdTask setCode(String code) {
        this.code = code;
        return this;
    }
}
