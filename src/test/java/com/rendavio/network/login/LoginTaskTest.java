package com.rendavio.network.login;

import static com.rendavio.network.ServerSession.await;
import static org.junit.Assert.assertEquals;

import com.rendavio.network.ServerSession;
import com.rendavio.network.encrypt.AesUtils;
import com.rendavio.network.register.RegisterTask;
import com.rendavio.network.user.QueryUserBaseInfoTask;
import com.rendavio.network.verificationcode.GetVerificationCodeTask;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CompletableFuture;

@RunWith(RobolectricTestRunner.class)
public class LoginTaskTest {
    @Rule
    public final ServerSession session = new ServerSession();

    private QueryUserBaseInfoTask.ResultEntity userInfo(String token) throws Exception {
        CompletableFuture<QueryUserBaseInfoTask.ResultEntity> done = new CompletableFuture<>();
        new QueryUserBaseInfoTask().setToken(token).setUserID(session.uid)
                .setCallback((task, entity) -> done.complete(entity)).start(session.pool);
        return await(done);
    }

    @Test
    public void signUpThenLogInGivesATokenForTheNewUser() throws Exception {
        LoginTask.ResultEntity login = session.signUp("13800000001", "secret1");

        assertEquals(200, login.getStatus());
        assertEquals("13800000001", login.getData().getMobile());
        QueryUserBaseInfoTask.ResultEntity info = userInfo(login.getData().getToken());
        assertEquals(200, info.getStatus());
        // The profile found with the new token must belong to the user ID that login returned.
        assertEquals(login.getData().getUid(), info.getResult().get(0).getUserID());
    }

    @Test
    public void wrongPasswordUnknownPhoneBadCodeAndUnknownTokenAreRefused() throws Exception {
        session.signUp("13800000002", "secret2");

        // A wrong password gives 400, an unknown phone 404, an unrequested verification code 400,
        // and an unknown token 401.
        assertEquals(400, session.login("13800000002", "secret3").getStatus());
        assertEquals(404, session.login("13900000000", "secret2").getStatus());
        CompletableFuture<RegisterTask.ResultEntity> registered = new CompletableFuture<>();
        // No code was requested for this phone, so the supplied code is expected to be refused.
        new RegisterTask().setPhone("13800000003").setCode("000000").setPasswd(AesUtils.encryptData("x")).setPlatform(2)
                .setCallback((task, entity) -> registered.complete(entity)).start(session.pool);
        assertEquals(400, await(registered).status);
        assertEquals(401, userInfo("no-such-token").getStatus());
    }

    private WxLoginInfo wxLogin(String wxCode) throws Exception {
        CompletableFuture<WxLoginInfo> done = new CompletableFuture<>();
        new WxLoginInfoTask().setWxCode(wxCode).setPlatform(2).setCallback((task, info) -> done.complete(info)).start(session.pool);
        return await(done);
    }

    @Test
    public void weChatSignInAsksForAPhoneOnceAndThenLogsStraightIn() throws Exception {
        WxLoginInfo first = wxLogin("wx-code-1");
        // A first login with a new code creates an account whose bind flag is 0, and its token is
        // then used to bind a phone.
        assertEquals(0, first.getData().getWx_bind_phone());

        CompletableFuture<GetVerificationCodeTask.ResultEntity> sent = new CompletableFuture<>();
        new GetVerificationCodeTask().setPhone("13800000005").setType(GetVerificationCodeTask.VcType.BindPhone).setPlatform(2)
                .setCallback((task, entity) -> sent.complete(entity)).start(session.pool);
        CompletableFuture<WxBindPhoneInfo> bound = new CompletableFuture<>();
        // The code is taken from the verification response, which carries it encrypted, as signUp
        // in ServerSession also does.
        new WxBindPhoneInfoTask().setPhone("13800000005").setCode(AesUtils.decryptData(await(sent).getData()))
                .setToken(first.getData().getToken()).setType(0).setCallback((task, info) -> bound.complete(info)).start(session.pool);
        assertEquals("13800000005", await(bound).getData().getMobile());

        WxLoginInfo again = wxLogin("wx-code-1");
        // Logging in again with the same code now reports the phone as bound and returns the same
        // user ID.
        assertEquals(1, again.getData().getWx_bind_phone());
        assertEquals(first.getData().getUid(), again.getData().getUid());
    }
}
