// Stand-in for the QQ Connect open SDK's sign-in client (not served by the registry), with the members LoginActivity calls. A login asks the QQ app (com.tencent.mobileqq) for the result; the answer arrives only as the result Intent of request 11101, which a host/test can build (key_action "action_login", key_error_code, key_response JSON with "openid").
package app.tools.core.util;

import android.content.Context;

/** The QQ SDK's global state: the application context and the action each request code stands for. */
public class SdkContext {
    public static final int REQUEST_LOGIN = 11101;

    public static Context appContext;

    /** "action_login" for the login request code, else null. */
    public static String actionForRequestCode(int requestCode) {
        return requestCode == REQUEST_LOGIN ? "action_login" : null;
    }
}
