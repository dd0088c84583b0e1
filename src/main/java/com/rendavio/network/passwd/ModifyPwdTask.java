/*
 * Builds the password-change request for a user who holds a token: the token goes into the Token
 * header, and the old and new passwords each pass through AesUtils.encryptData before they are
 * placed in the form. ResultEntity holds the status, message and error text of the reply, and
 * executeCallback hands it, together with this task, to Callback.onModifyPwdResult. No request
 * method is set here, so the method is whatever NetworkTask provides. Set token, oldPwd and newPwd
 * with the chained setters before the task runs, because the build methods read them at call time.
 */
package com.rendavio.network.passwd;

import com.rendavio.network.base.NetworkTask;
import com.rendavio.network.encrypt.AesUtils;

import java.util.HashMap;
import java.util.Map;

public class ModifyPwdTask extends NetworkTask<ModifyPwdTask.ResultEntity, ModifyPwdTask.Callback> {

    /**
     * The reply has three fields: an int status and two strings. toString prints all three and
     * wraps the two strings in single quotes.
     */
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

    public interface Callback {
        void onModifyPwdResult(ModifyPwdTask task, ResultEntity resultEntity);
    }

    public String token;
    public String oldPwd;
    public String newPwd;


    @Override
    public Map<String, String> buildFormParams() {
        // Each password is encrypted on its own, so the form carries two separate encrypted values
        // under oldpasswd and newpasswd, and neither plain value is placed in the map.
        Map<String, String> params = new HashMap<>();
        params.put("oldpasswd", AesUtils.encryptData(oldPwd));
        params.put("newpasswd", AesUtils.encryptData(newPwd));
        return params;
    }

    @Override
    public Map<String, String> buildHeaderMap() {
        Map<String, String> headers = new HashMap<>();
        headers.put("Token", token);
        return headers;
    }

    @Override
    public String getURL() {
        return "https://api.watch.example/api/v1/users/modifypasswd";
    }

    @Override
    public void executeCallback(Callback callback, ResultEntity entity) {
        callback.onModifyPwdResult(this, entity);
    }

    @Override
    public Class<ResultEntity> getResultEntityClass() {
        return ResultEntity.class;
    }

    // setters

    public ModifyPwdTask setToken(String token) {
        this.token = token;
        return this;
    }

    public ModifyPwdTask setOldPwd(String oldPwd) {
        this.oldPwd = oldPwd;
        return this;
    }

    public ModifyPwdTask setNewPwd(String newPwd) {
        this.newPwd = newPwd;
        return this;
    }
}
