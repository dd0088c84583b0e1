// Stand-in for the QQ Connect open SDK's sign-in client (not served by the registry), with the members LoginActivity calls. A login asks the QQ app (com.tencent.mobileqq) for the result; the answer arrives only as the result Intent of request 11101, which a host/test can build (key_action "action_login", key_error_code, key_response JSON with "openid").
package app.qq.open.utils;

import android.content.Context;

/** Remembers the app id the SDK was set up with, in the app's preferences. */
public class AppIdRegistry {
    public static void register(Context context, String appId) {
        context.getSharedPreferences("openSdk.pref", Context.MODE_PRIVATE).edit().putString("appid", appId).apply();
    }
}
