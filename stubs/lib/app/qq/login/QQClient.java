// Stand-in for the QQ Connect open SDK's sign-in client (not served by the registry), with the members LoginActivity calls. A login asks the QQ app (com.tencent.mobileqq) for the result; the answer arrives only as the result Intent of request 11101, which a host/test can build (key_action "action_login", key_error_code, key_response JSON with "openid").
package app.qq.login;

import android.content.Context;

import app.qq.connect.auth.AuthSession;

/** The sign-in client for one app id; one shared instance at a time. */
public class QQClient {
    public static QQClient sharedInstance;

    public final Context context;
    public AuthSession auth;

    public QQClient(String appId, Context context) {
        this.context = context;
        this.auth = new AuthSession(appId);
    }

    /** True when an app id is given. */
    public static boolean isConfigValid(Context context, String appId) {
        return context != null && appId != null && !appId.isEmpty();
    }

    /** Drops this client's session. */
    public void release() {
        auth = null;
    }
}
