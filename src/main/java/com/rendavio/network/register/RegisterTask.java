/*
 * Builds the account-registration request: phone, code, passwd and platform are copied into the
 * form. There is no header override and no request method is set, so both come from NetworkTask.
 * ResultEntity holds the status, message and error text of the reply, and executeCallback delivers
 * it, together with this task, to Callback.onRegisterResult. Fill every field with the chained
 * setters before the task runs, because buildFormParams reads them at call time.
 */
package com.rendavio.network.register;

import com.rendavio.network.base.NetworkTask;

import java.util.HashMap;
import java.util.Map;

public class RegisterTask extends NetworkTask<RegisterTask.ResultEntity, RegisterTask.Callback> {

    /**
     * toString wraps the two string fields in single quotes and prints the status without quotes.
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
        void onRegisterResult(RegisterTask task, ResultEntity resultEntity);
    }

    public String phone;
    public String code;
    public String passwd;
    /**
     * Stored as an int and sent as its decimal text; a task whose setPlatform is never called
     * sends 0, the default value of an int field.
     */
    public int platform;

    @Override
    public Map<String, String> buildFormParams() {
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("code", code);
        params.put("passwd", passwd);
        // The form map holds only strings, so String.valueOf turns, for example, platform 3 into
        // "3"; a negative value keeps its minus sign.
        params.put("platform", String.valueOf(platform));
        return params;
    }

    @Override
    public String getURL() {
        return "https://api.watch.example/api/v1/users/register";
    }

    @Override
    public void executeCallback(Callback callback, ResultEntity entity) {
        callback.onRegisterResult(this, entity);
    }

    @Override
    public Class<ResultEntity> getResultEntityClass() {
        return ResultEntity.class;
    }

    // setters

    public RegisterTask setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public RegisterTask setCode(String code) {
        this.code = code;
        return this;
    }

    public RegisterTask setPasswd(String passwd) {
        this.passwd = passwd;
        return this;
    }

    public RegisterTask setPlatform(int platform) {
        this.platform = platform;
        return this;
    }
}
