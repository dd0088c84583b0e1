/*
 * Requests a verification code for a phone number. The chaining setters fill the public fields,
 * and buildFormParams turns them into three form fields. The reply is parsed into ResultEntity and
 * handed to a Callback through executeCallback. NetworkTask's generic parameters tie these hooks
 * to this task's result and callback types. Set type before the form is built, because
 * buildFormParams dereferences it.
 */
package com.rendavio.network.verificationcode;

import com.rendavio.network.base.NetworkTask;

import java.util.HashMap;
import java.util.Map;

public class GetVerificationCodeTask extends NetworkTask<GetVerificationCodeTask.ResultEntity, GetVerificationCodeTask.Callback> {
    /**
     * Reply body fields. Each setter returns this, so a result can be built in one chained
     * expression.
     */
    public static class ResultEntity {
        public int status;
        public String message;
        public String errMsg;
        public String data;

        public String getData() {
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

        public ResultEntity setData(String data) {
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
                    ", data='" + data + '\'' +
                    '}';
        }
    }

    /**
     * Purpose of the code request. Only the _v string of the chosen constant is sent, as the
     * "type" form field.
     */
    public static enum VcType {
        Register("register"),
        ResetPwd("resetpasswd"),
        BindPhone("xcxuserbind"),
        QQBindPhone("qquserbind"),
        ;

        public final String _v;

        /**
         * Each constant's sending value is fixed here when the enum is initialised, and the final
         * field never changes afterwards.
         */
        VcType(String value) {
            this._v = value;
        }
    }

    public interface Callback {
        void onGetVerificationCodeResult(GetVerificationCodeTask task, ResultEntity result);
    }

    /**
     * Request inputs. If they are never set, phone stays null and platform stays 0.
     */
    public String phone;
    public VcType type;
    public int platform;

    @Override
    public Map<String, String> buildFormParams() {
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        // A null type throws NullPointerException here, so setType must be called before the form
        // is built.
        map.put("type", type._v);
        // platform goes out as decimal text: an unset platform sends "0", and setPlatform(3) sends
        // "3".
        map.put("platform", String.valueOf(platform));
        return map;
    }

    @Override
    public String getURL() {
        return "https://api.watch-vendor.example/api/v1/users/verifycode";
    }

    @Override
    public Class<ResultEntity> getResultEntityClass() {
        return ResultEntity.class;
    }

    public GetVerificationCodeTask setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public GetVerificationCodeTask setType(VcType type) {
        this.type = type;
        return this;
    }

    @Override
    public void executeCallback(GetVerificationCodeTask.Callback callback, ResultEntity result) {
        // Passes this task along with the result, so a listener shared across tasks can see which
        // task produced it.
        callback.onGetVerificationCodeResult(this, result);
    }

    public GetVerificationCodeTask setPlatform(int platform) {
        this.platform = platform;
        return this;
    }

    @Override
    public GetVerificationCodeTask setCallback(Callback callback) {
        // Narrows the return type: the screens keep the chained result in a variable of this class.
        return (GetVerificationCodeTask) super.setCallback(callback);
    }
}
