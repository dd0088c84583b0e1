/*
 * Sends the same header and form fields as AddUserBaseInfoTask, but to the modify endpoint.
 */
package com.rendavio.network.user;

/**
 * 修改个人信息（与添加一样）
 */
public class ModifyUserBaseInfoTask extends AddUserBaseInfoTask {
    @Override
    public String getURL() {
        return "https://api.watch.vendor.example/api/v1/users/modify";
    }
}
