// STAND-IN for the WeChat app (com.tencent.mm), which is not on this host: it answers an app's sign-in
// request the way the WeChat app does, by starting <app package>.wxapi.WXEntryActivity with a SendAuth
// response sent through the open SDK's own message channel (MMessageActV2), so IWXAPI.handleIntent accepts it.
package wechat;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

/** The WeChat side of a sign-in: the user's consent reaches the asking app as a SendAuth.Resp. */
public class WeChat {
    /**
     * The user allows the sign-in: sends appPackage's WXEntryActivity an ERR_OK response carrying
     * code and the request's state.
     */
    public static void authorize(Context app, String code, String state) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = code;
        resp.state = state;
        respond(app, resp);
    }

    /** Sends resp to app's WXEntryActivity from the WeChat package. */
    static void respond(Context app, BaseResp resp) {
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.content = "weixin://sendresp?type=" + resp.getType();
        args.bundle = bundle;
        Context weChat = new ContextWrapper(app.getApplicationContext()) {
            @Override
            public String getPackageName() {
                return MMessageActV2.MM_ENTRY_PACKAGE_NAME;
            }
        };
        if (!MMessageActV2.send(weChat, args)) {
            throw new IllegalStateException("WeChat could not answer " + args.targetPkgName);
        }
    }
}
