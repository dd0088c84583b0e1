// Stand-in for the QQ Connect open SDK's sign-in client (not served by the registry), with the members LoginActivity calls. A login asks the QQ app (com.tencent.mobileqq) for the result; the answer arrives only as the result Intent of request 11101, which a host/test can build (key_action "action_login", key_error_code, key_response JSON with "openid").
package app.qq.connect.common;

/** Settings of the next login: OEM login and its channels. */
public class ApiConfig {
    public static boolean oemLogin;
    public static String installChannel;
    public static String registerChannel;
    public static String businessId;
}
