// Stand-in for the QQ Connect open SDK's sign-in client (not served by the registry), with the members LoginActivity calls. A login asks the QQ app (com.tencent.mobileqq) for the result; the answer arrives only as the result Intent of request 11101, which a host/test can build (key_action "action_login", key_error_code, key_response JSON with "openid").
package app.qq.connect.auth;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import app.ble.callback.ErrorInfo;
import app.qq.connect.common.ListenerRegistry;
import app.qq.login.UiListener;
import app.tools.core.util.SdkContext;

/** Asks the QQ app to sign the user in; its answer comes back as the activity result of request 11101. */
public class AuthAgent {
    private final QQToken token;

    public AuthAgent(QQToken token) {
        this.token = token;
    }

    /**
     * Registers listener for the login result and starts the QQ app's login screen (from fragment
     * when given); without the QQ app, listener hears onError.
     */
    public void login(Activity activity, String scope, UiListener listener, boolean qrCode, Fragment fragment, boolean force) {
        ListenerRegistry.getInstance().setListener("action_login", listener);
        Intent intent = new Intent().setClassName("com.tencent.mobileqq", "com.tencent.open.agent.AgentActivity")
                .putExtra("key_action", "action_login")
                .putExtra("client_id", token.appId)
                .putExtra("scope", scope);
        try {
            if (fragment != null) fragment.startActivityForResult(intent, SdkContext.REQUEST_LOGIN);
            else activity.startActivityForResult(intent, SdkContext.REQUEST_LOGIN);
        } catch (ActivityNotFoundException e) {
            ListenerRegistry.getInstance().getListener("action_login");
            listener.onError(new ErrorInfo(-6, "QQ is not installed", e.toString()));
        }
    }
}
