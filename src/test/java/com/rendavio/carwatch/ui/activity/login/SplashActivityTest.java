/*
 * Robolectric tests of the start screen: AppStart.launch starts it, and nextScreen reads the class
 * of the activity it goes to next. Signed out, it goes to login, and with the "is_login"
 * preference set, it goes to main. A newer version in the server's version info shows an update
 * dialog first. With no active network it toasts an error and still goes on to login.
 */
package com.rendavio.carwatch.ui.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.rendavio.carwatch.R;
import com.rendavio.carwatch.ui.activity.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.prefs.PreferenceStore;
import start.AppStart;
import start.Harness;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    @Rule
    public final Harness harness = new Harness();

    /**
     * Gives the class name of the next started activity, or null when none has been started.
     */
    private static String nextScreen(Activity screen) {
        Intent next = AppStart.nextScreen(screen);
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void startOpensLoginWhenSignedOut() throws Exception {
        Activity splash = AppStart.launch();
        assertEquals(LoginActivity.class.getName(), nextScreen(splash));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void startOpensMainWhenSignedIn() throws Exception {
        // Setting the flag before launch makes the start screen go to main instead of login.
        PreferenceStore.getInstance("sport_watch").putBoolean("is_login", true, true);
        assertEquals(MainActivity.class.getName(), nextScreen(AppStart.launch()));
    }

    @Test
    public void newerVersionOnServerAsksToUpdate() throws Exception {
        // Raising the first versioninfo entry on the server to V1.1.0 is what the launch below
        // reports as a new version.
        harness.server.catalog.entries("versioninfo").get(0).put("version", "V1.1.0");
        Activity splash = AppStart.launch();
        AlertDialog dialog = (AlertDialog) Harness.waitFor(ShadowDialog::getLatestDialog);
        assertEquals(splash.getString(R.string.find_new_version), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // While the dialog is up nothing has been started. Confirming it starts an ACTION_VIEW
        // intent.
        assertNull(shadowOf(splash).getNextStartedActivity());
        Harness.click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals(Intent.ACTION_VIEW, shadowOf(splash).getNextStartedActivity().getAction());

        // started again, the user puts the update off and the app goes on
        Activity again = AppStart.launch();
        // The first dialog can still be the latest one, so this waits for a different dialog from
        // the second launch.
        AlertDialog later = (AlertDialog) Harness.waitFor(() -> ShadowDialog.getLatestDialog() != dialog ? ShadowDialog.getLatestDialog() : null);
        Harness.click(later.getButton(AlertDialog.BUTTON_NEGATIVE));
        assertEquals(LoginActivity.class.getName(), nextScreen(again));
    }

    @Test
    public void noNetworkSaysSoAndStillGoesOn() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // With no active network info set, the connectivity manager reports no network during the
        // launch.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Activity splash = AppStart.launch();
        assertEquals(app.getString(R.string.network_error), Harness.waitFor(AppStart::toast));
        assertEquals(LoginActivity.class.getName(), nextScreen(splash));
    }
}
