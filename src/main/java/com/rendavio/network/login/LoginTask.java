/*
 * Logs a user in with a phone number and password against the users/login endpoint. The two
 * chaining setters fill the fields, buildFormParams sends them as the phone and passwd form
 * fields, and the reply is read as ResultEntity and passed with this task to
 * Callback.onLoginResult. Unlike AddStepInfoTask, this class overrides no header method and sets
 * no token. The token instead comes back inside the reply's Data.
 */
package com.rendavio.network.login;

import com.rendavio.network.base.NetworkTask;

import java.util.HashMap;
import java.util.Map;

public class LoginTask extends NetworkTask<LoginTask.ResultEntity, LoginTask.Callback> {

    public String phone;
    public String passwd;

    public LoginTask setPasswd(String passwd) {
        this.passwd = passwd;
        return this;
    }

    public LoginTask setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public interface Callback {
        void onLoginResult(LoginTask task, ResultEntity result);
    }

    @Override
    public Map<String, String> buildFormParams() {
        Map<String, String> map = new HashMap<>();
        // Null fields are put as they are, without the swap to an empty string that
        // AddStepInfoTask does, so both setters should run before the request is built.
        map.put("phone", phone);
        map.put("passwd", passwd);
        return map;
    }

    @Override
    public void executeCallback(Callback callback, ResultEntity entity) {
        callback.onLoginResult(this, entity);
    }

    @Override
    public Class<ResultEntity> getResultEntityClass() {
        return ResultEntity.class;
    }

    @Override
    public String getURL() {
        return "https://api.watch.example/api/v1/users/login";
    }


    /**
     * status, message and errMsg describe the outcome, and data holds the signed-in account. Its
     * setters return this, so a reply can also be built in a chain.
     */
    public static class ResultEntity {

        public int status;
        public String message;
        public String errMsg;
        public Data data;

        public Data getData() {
            return data;
        }

        public String getErrMsg() {
            return errMsg;
        }

        public String getMessage() {
            return message;
        }

        public int getStatus() {
            return status;
        }

        public ResultEntity setData(Data data) {
            this.data = data;
            return this;
        }

        public ResultEntity setErrMsg(String errMsg) {
            this.errMsg = errMsg;
            return this;
        }

        public ResultEntity setMessage(String message) {
            this.message = message;
            return this;
        }

        public ResultEntity setStatus(int status) {
            this.status = status;
            return this;
        }

        @Override
        public String toString() {
            return "ResultEntity{" +
                    "status=" + status +
                    ", message='" + message + '\'' +
                    ", errMsg='" + errMsg + '\'' +
                    ", data=" + data +
                    '}';
        }

        /**
         * token, mobile and uid come back from the login. Nothing in this class stores or forwards
         * the token; tasks such as AddStepInfoTask and WxBindPhoneInfoTask take a token only
         * through their own setToken.
         */
        public static class Data {
            public String token;
            public String mobile;
            public String uid;

            public String getMobile() {
                return mobile;
            }

            public String getToken() {
                return token;
            }

            public String getUid() {
                return uid;
            }

            public Data setMobile(String mobile) {
                this.mobile = mobile;
                return this;
            }

            public Data setToken(String token) {
                this.token = token;
                return this;
            }

            public Data setUid(String uid) {
                this.uid = uid;
                return this;
            }

            @Override
            public String toString() {
                return "Data{" +
                        "token='" + token + '\'' +
                        ", mobile='" + mobile + '\'' +
                        ", uid='" + uid + '\'' +
                        '}';
            }
        }
    }
}
