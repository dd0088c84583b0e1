package com.rendavio.network.login;

import static com.rendavio.network.ServerSession.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.rendavio.network.ServerSession;
import com.rendavio.network.base.NetworkTask;
import com.rendavio.network.encrypt.AesUtils;
import com.rendavio.network.register.RegisterTask;
import com.rendavio.network.user.QueryUserBaseInfoTask;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CompletableFuture;

@RunWith(RobolectricTestRunner.class)
public class LoginTaskTest {
    private final ServerSession session = new ServerSession();

    @After
    public void tearDown() {
        session.close();
    }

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
        assertEquals(login.getData().getUid(), info.getResult().get(0).getUserID());
    }

    @Test
    public void wrongPasswordUnknownPhoneAndBadCodeAreRefused() throws Exception {
        session.signUp("13800000002", "secret2");

        assertEquals(400, session.login("13800000002", "secret3").getStatus());
        assertEquals(404, session.login("13900000000", "secret2").getStatus());
        CompletableFuture<RegisterTask.ResultEntity> registered = new CompletableFuture<>();
        new RegisterTask().setPhone("13800000003").setCode("000000").setPasswd(AesUtils.encryptData("x")).setPlatform(2)
                .setCallback((task, entity) -> registered.complete(entity)).start(session.pool);
        assertEquals(400, await(registered).status);
    }

    @Test
    public void unknownTokenIsStatus401AndReachesThe401Callbacks() throws Exception {
        CompletableFuture<Boolean> notified = new CompletableFuture<>();
        NetworkTask.OnNetworkTask401Callback callback = () -> notified.complete(true);
        NetworkTask.registerOnNetworkTask401Callback(callback);
        try {
            assertEquals(401, userInfo("no-such-token").getStatus());
            assertTrue(await(notified));
        } finally {
            NetworkTask.unregisterOnNetworkTask401Callback(callback);
        }
    }
}
