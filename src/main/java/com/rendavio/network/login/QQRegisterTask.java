/*
 * Requests a state value from the users/appQQstate endpoint with a GET that carries no form fields
 * and no headers, since both build methods return new empty maps. The reply is read as
 * ResultEntity, whose Data holds only that state string, and executeCallback passes it to
 * Callback.onQQStateLoginResult. QQLoginInfoTask sends a form field with the same name, state,
 * which a caller sets through setState.
 */
package com.rendavio.network.login;

import com.rendavio.network.base.NetworkTask;

import java.util.HashMap;
import java.util.Map;

public class QQRegisterTask extends NetworkTask<QQRegisterTask.ResultEntity,QQRegisterTask.Callback> {

    public QQRegisterTask(){
        // Set in the constructor, before any caller can use the task, so every instance starts as
        // a GET.
        method="GET";
    }

    public interface Callback {
        void onQQStateLoginResult(QQRegisterTask task, ResultEntity result);
    }

    @Override
    public Map<String, String> buildFormParams() {
        return new HashMap<>();
    }

    @Override
    public Map<String, String> buildHeaderMap() {
        return new HashMap<>();
    }

    @Override
    public void executeCallback(Callback callback, ResultEntity entity) {
        callback.onQQStateLoginResult(this,entity);
    }

    @Override
    public Class<ResultEntity> getResultEntityClass() {
        return ResultEntity.class;
    }

    @Override
    public String getURL() {
        return "https://api.watch.example/api/v1/users/appQQstate";
    }

  /**
   * Has the same shape as LoginTask.ResultEntity, with status, message, errMsg and a nested Data,
   * but it is a separate class, so a change to one reply does not carry over to the other.
   */
  public  static class ResultEntity {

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
         * Holds only state; the setter returns this so it can be chained.
         */
        public static class Data {

            public String state;

            public String getState() {
                return state;
            }

            public Data setState(String state) {
                this.state = state;
                return this;
            }

            @Override
            public String toString() {
                return "Data{" +
                        "state='" + state + '\'' +
                        '}';
            }
        }
    }
}
