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

    /**
     * The password login's data (token, mobile, uid) plus the bind flag.
     */
    public static class Data extends LoginTask.ResultEntity.Data {
        public int wx_bind_phone;

        public int getWx_bind_phone() {
            return wx_bind_phone;
        }
    }
}
