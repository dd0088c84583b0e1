// Stand-in for the QQ Connect open SDK's sign-in client (not served by the registry), with the members LoginActivity calls. A login asks the QQ app (com.tencent.mobileqq) for the result; the answer arrives only as the result Intent of request 11101, which a host/test can build (key_action "action_login", key_error_code, key_response JSON with "openid").
package app.qq.open.log;

import android.util.Log;

/** The SDK's log, written to the Android log. */
public class OpenLog {
    public static void debug(String tag, String msg) { Log.d(tag, msg); }

    public static void info(String tag, String msg) { Log.i(tag, msg); }

    public static void warn(String tag, String msg) { Log.w(tag, msg); }

    public static void error(String tag, String msg) { Log.e(tag, msg); }

    public static void exception(String tag, String msg, Throwable e) { Log.e(tag, msg, e); }
}
