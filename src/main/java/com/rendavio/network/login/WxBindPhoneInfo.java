package com.rendavio.network.login;

/**
 * Reply of WxBindPhoneInfoTask: the same shape as the password login reply (status, message,
 * data with token, mobile and uid).
 */
public class WxBindPhoneInfo extends LoginTask.ResultEntity {
}
