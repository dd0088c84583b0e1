package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.Utils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import watch.Watch;

/**
 * The README's start command (host side, not app code): starts the app under Robolectric as a
 * phone would — the manifest's Application, then the launcher activity of the launch intent — with
 * the server and watch stand-ins running, follows the screens for as long as they move on by
 * themselves (the splash countdown and update check, then the login or main screen), then prints
 * the text the last screen (and a dialog over it) shows and saves its picture to target/start-screen.png.
 * Run: mvn -B -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
public class AppStart {
    @Rule
    public final Harness harness = new Harness();

    @Test
    public void start() throws Exception {
        harness.watch = Watch.inRange(Harness.WATCH_NAME, Harness.WATCH_MAC);
        // On a phone the utilcode library's own start-up provider does this (Robolectric doesn't run
        // library providers); without it the library looks for /proc/<pid>/cmdline and logs a trace.
        Utils.init(RuntimeEnvironment.getApplication());
        Activity screen = launch();
        StringBuilder route = new StringBuilder(screen.getClass().getSimpleName());
        for (Intent next = nextScreen(screen); next != null; next = nextScreen(screen)) {
            screen = open(next);
            route.append(" -> ").append(screen.getClass().getSimpleName());
        }
        System.out.println("screens: " + route);
        System.out.println("== text on " + screen.getClass().getSimpleName() + ":");
        if (toast() != null) {
            System.out.println("toast: " + toast());
        }
        View root = screen.getWindow().getDecorView();
        printText(root);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== dialog:");
            printText(dialog.getWindow().getDecorView());
        }
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        File file = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file.getAbsolutePath());
    }

    /** The launcher activity, started by the launch intent a home screen sends. */
    public static Activity launch() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        return open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** The activity an intent names, created and resumed. */
    @SuppressWarnings("unchecked")
    public static Activity open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * The screen this one opens within 10 s of the phone's clock and 10 s of real time, or null.
     * The user allows each runtime permission the screen asks for on the way.
     */
    public static Intent nextScreen(Activity screen) {
        long deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(10);
        ShadowActivity.PermissionsRequest answered = null;
        for (int step = 0; step < 100 && System.nanoTime() < deadline; step++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
            if (asked != null && asked != answered) {
                answered = asked;
                allow(screen, asked);
            }
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                return next;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return null;
            }
        }
        return null;
    }

    /** The text of the latest toast (the app's toasts put it in their own view), or null. */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        TextView text = toast == null || toast.getView() == null ? null : toast.getView().findViewById(android.R.id.message);
        return text == null ? ShadowToast.getTextOfLatestToast() : text.getText().toString();
    }

    /** The user taps Allow in the system's permission dialog. */
    private static void allow(Activity screen, ShadowActivity.PermissionsRequest asked) {
        shadowOf(screen.getApplication()).grantPermissions(asked.requestedPermissions);
        int[] results = new int[asked.requestedPermissions.length];
        Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
    }

    private static void printText(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) {
                System.out.println(shown);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printText(group.getChildAt(i));
            }
        }
    }
}
