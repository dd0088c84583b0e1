package com.rendavio.network.login;

/**
 * Reply of QQLoginInfoTask: the login data of the user linked to the QQ identity, and
 * whether a phone is bound to it yet (qq_bind_phone 1 = bound).
 */
public class QQLoginInfo {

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
        public int qq_bind_phone;

        public int getQq_bind_phone() {
            return qq_bind_phone;
        }
    }
}
