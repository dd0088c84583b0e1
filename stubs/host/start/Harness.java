package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.rendavio.carwatch.App;
import com.rendavio.carwatch.R;
import com.rendavio.carwatch.ui.activity.MainActivity;
import com.rendavio.carwatch.ui.activity.login.LoginActivity;
import com.rendavio.network.encrypt.AesUtils;
import com.rendavio.network.register.RegisterTask;
import com.rendavio.network.verificationcode.GetVerificationCodeTask;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import app.prefs.PreferenceStore;
import app.ui.misc.AppUtils;
import server.ApiServer;
import watch.Watch;

/**
 * Host-side harness shared by the start command and the tests (not app code), as a JUnit rule: it
 * runs the server and watch stand-ins beside the app under Robolectric for each test and takes the
 * steps a user takes to reach a signed-in app with its watch — signing up as the register screen
 * does, signing in through LoginActivity, and leaving the watch bound the way AddingDeviceActivity
 * saves it, so that the app itself reconnects to it when its home screen comes up.
 */
public class Harness extends ExternalResource {
    public static final String PHONE = "13800138000";
    public static final String PASSWORD = "secret123";
    /** The watch-type name the server's catalog knows, which the add-device screen matches. */
    public static final String WATCH_NAME = "CW-W1";
    public static final String WATCH_MAC = "C4:7A:00:00:00:01";

    public ApiServer server;
    public Watch watch;

    /** The server stand-in on a free loopback port, with the app pointed at it. */
    @Override
    protected void before() {
        server = ApiServer.start();
    }

    @Override
    protected void after() {
        if (watch != null) {
            watch.close();
        }
        server.stop();
    }

    /** Runs what is due on the main looper and moves the clock on by step, until done or 30 s. */
    public static <T> T waitFor(Supplier<T> done) {
        long deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(30);
        while (true) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            T value = done.get();
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            if (System.nanoTime() > deadline) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * A tap, a second after the last one: the app refuses taps closer than a second apart by the
     * wall clock, which the looper's clock doesn't move, so the last tap's time is put a second back.
     */
    public static void click(View view) {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        AppUtils.lastClickTime = System.currentTimeMillis() - 1000;
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The activity the given one started next, created and resumed. */
    public static <A extends Activity> A next(Activity from, Class<A> type) {
        Intent intent = waitFor(() -> shadowOf(from).getNextStartedActivity());
        if (!type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("started " + intent.getComponent().getClassName());
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Signs the user up on the server through the app's own tasks, as the register screen does. */
    public void signUp(String phone, String password) {
        CompletableFuture<GetVerificationCodeTask.ResultEntity> sent = new CompletableFuture<>();
        new GetVerificationCodeTask().setPhone(phone).setType(GetVerificationCodeTask.VcType.Register).setPlatform(2)
                .setCallback((task, entity) -> sent.complete(entity)).start(App.threadPool);
        String code = AesUtils.decryptData(sent.join().getData());
        CompletableFuture<RegisterTask.ResultEntity> registered = new CompletableFuture<>();
        new RegisterTask().setPhone(phone).setCode(code).setPasswd(AesUtils.encryptData(password)).setPlatform(2)
                .setCallback((task, entity) -> registered.complete(entity)).start(App.threadPool);
        if (registered.join().status != 200) {
            throw new AssertionError(registered.join().message);
        }
    }

    /** The login screen with the phone and password typed in and the agreement ticked. */
    public static LoginActivity typeLogin(String phone, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.username_et)).setText(phone);
        ((EditText) login.findViewById(R.id.psd_et)).setText(password);
        ((CheckBox) login.findViewById(R.id.agree_CheckBox_LoginActivity)).setChecked(true);
        return login;
    }

    /** Signs up, signs in through LoginActivity and returns the main screen it opens. */
    public MainActivity signedIn() {
        signUp(PHONE, PASSWORD);
        LoginActivity login = typeLogin(PHONE, PASSWORD);
        click(login.findViewById(R.id.login_bt));
        return next(login, MainActivity.class);
    }

    /**
     * A watch in range, saved as the bound watch the way AddingDeviceActivity saves a bind; the
     * app's home screen reconnects to it when it comes up.
     */
    public Watch boundWatch() {
        watch = Watch.inRange(WATCH_NAME, WATCH_MAC);
        PreferenceStore store = PreferenceStore.getInstance("sport_watch");
        store.putString("device_name", WATCH_NAME);
        store.putString("mac_address", WATCH_MAC);
        store.putBoolean("is_add_success", true, true);
        return watch;
    }

    /** Signed in with the bound watch connected. */
    public MainActivity signedInWithWatch() {
        boundWatch();
        MainActivity main = signedIn();
        waitFor(() -> App.instance.bleService != null && App.instance.bleService.connected);
        return main;
    }
}
