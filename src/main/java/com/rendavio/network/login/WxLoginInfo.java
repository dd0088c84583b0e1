package com.rendavio.network.login;

/**
 * Reply of WxLoginInfoTask: the login data of the user linked to the Wx identity, and
 * whether a phone is bound to it yet (wx_bind_phone 1 = bound).
 */
public class WxLoginInfo {

    public int status;
    public String message;
    public Data data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        public String token;
        public String mobile;
        public String uid;
        public int wx_bind_phone;

        public String getToken() {
            return token;
        }

        public String getMobile() {
            return mobile;
        }

        public String getUid() {
            return uid;
        }

        public int getWx_bind_phone() {
            return wx_bind_phone;
        }
    }
}
