package com.rendavio.network;

import com.rendavio.network.encrypt.AesUtils;
import com.rendavio.network.login.LoginTask;
import com.rendavio.network.register.RegisterTask;
import com.rendavio.network.verificationcode.GetVerificationCodeTask;

import org.junit.rules.ExternalResource;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import server.ApiServer;

/**
 * Test helper, as a JUnit rule: the server stand-in on a free port, the app pointed at it, and a
 * signed-up user; stopped after each test.
 */
public class ServerSession extends ExternalResource {
    public final ApiServer server = ApiServer.start();
    public final ExecutorService pool = Executors.newCachedThreadPool();
    public String token;
    public String uid;

    /** The value a task callback hands over, waited for at most 10 s. */
    public static <T> T await(CompletableFuture<T> result) throws Exception {
        return result.get(10, TimeUnit.SECONDS);
    }

    /** Signs up through the app's tasks as the register screen does, then logs in. */
    public LoginTask.ResultEntity signUp(String phone, String password) throws Exception {
        CompletableFuture<GetVerificationCodeTask.ResultEntity> sent = new CompletableFuture<>();
        new GetVerificationCodeTask().setPhone(phone).setType(GetVerificationCodeTask.VcType.Register).setPlatform(2)
                .setCallback((task, entity) -> sent.complete(entity)).start(pool);
        String code = AesUtils.decryptData(await(sent).getData());
        CompletableFuture<RegisterTask.ResultEntity> registered = new CompletableFuture<>();
        new RegisterTask().setPhone(phone).setCode(code).setPasswd(AesUtils.encryptData(password)).setPlatform(2)
                .setCallback((task, entity) -> registered.complete(entity)).start(pool);
        if (await(registered).status != 200) {
            throw new AssertionError(registered.get().message);
        }
        LoginTask.ResultEntity login = login(phone, password);
        token = login.getData().getToken();
        uid = login.getData().getUid();
        return login;
    }

    public LoginTask.ResultEntity login(String phone, String password) throws Exception {
        CompletableFuture<LoginTask.ResultEntity> done = new CompletableFuture<>();
        new LoginTask().setPhone(phone).setPasswd(AesUtils.encryptData(password))
                .setCallback((task, entity) -> done.complete(entity)).start(pool);
        return await(done);
    }

    @Override
    protected void after() {
        pool.shutdownNow();
        server.stop();
    }
}
