/*
 * Robolectric tests of registration. filledIn opens the register screen from login, requests a
 * code and fills every field. Each test then submits a right or wrong code or lets the resend
 * countdown run out. A right code registers the account, so the same phone and password then log
 * in. A wrong one leaves the server's account list empty.
 */
package com.rendavio.carwatch.ui.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;

import com.rendavio.carwatch.R;
import com.rendavio.carwatch.ui.SyncedApp;
import com.rendavio.carwatch.ui.activity.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import start.AppStart;
import start.Harness;

@RunWith(RobolectricTestRunner.class)
public class RegistActivityTest {
    @Rule
    public final Harness harness = new Harness();

    /** The register screen opened from login, filled in, with the server's code sent and its countdown running. */
    private RegistActivity filledIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Harness.click(login.findViewById(R.id.login_new_user_tv));
        RegistActivity regist = Harness.next(login, RegistActivity.class);
        regist.etAccount.setText(Harness.PHONE);
        // requestCode taps the button and waits until verifyCode holds six digits. The button then
        // stays disabled and shows the 60-second countdown.
        Steps.requestCode(regist.chronometer, () -> regist.verifyCode);
        assertFalse(regist.chronometer.isEnabled());
        assertEquals(regist.getString(R.string.reget_vc_time, 60), regist.chronometer.getText().toString());
        regist.etPsd.setText(Harness.PASSWORD);
        regist.etCheckPsd.setText(Harness.PASSWORD);
        ((CheckBox) regist.findViewById(R.id.agree_CheckBox_RegistActivity)).setChecked(true);
        return regist;
    }

    @Test
    public void registerThenLogInWithTheNewAccount() {
        RegistActivity regist = filledIn();
        // The screen's verifyCode holds the code the server sent, so typing it back is the right
        // answer.
        regist.etCode.setText(regist.verifyCode);
        Harness.click(regist.btRegist);
        // Registration is done once the register screen finishes; only then does login try the new
        // account.
        Harness.waitFor(regist::isFinishing);

        LoginActivity login = Harness.typeLogin(Harness.PHONE, Harness.PASSWORD);
        Harness.click(login.findViewById(R.id.login_bt));
        Harness.next(login, MainActivity.class);
    }

    @Test
    public void wrongVerificationCodeIsRefused() {
        RegistActivity regist = filledIn();
        // Any six digits other than the sent code: if the code happens to be 000000, then 111111
        // is typed, so the two never match.
        regist.etCode.setText(regist.verifyCode.equals("000000") ? "111111" : "000000");
        Harness.click(regist.btRegist);
        assertEquals(regist.getString(R.string.input_correct_vc), AppStart.toast());
        assertFalse(regist.isFinishing());
        // Pending work is let settle before checking that no account was created on the server.
        SyncedApp.settle();
        assertTrue(harness.server.accounts.users().isEmpty());
    }

    @Test
    public void codeButtonComesBackWhenTheCountdownEnds() {
        RegistActivity regist = filledIn();
        // Without shown the window stays hidden to its views and the chronometer never ticks.
        Steps.shown(regist);
        // 58 seconds into the 60-second countdown the button is still disabled. Three more
        // seconds, 61 in all, pass its end, so it is enabled and reads reget_vc again.
        ShadowLooper.idleMainLooper(58, TimeUnit.SECONDS);
        assertFalse(regist.chronometer.isEnabled());
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertTrue(regist.chronometer.isEnabled());
        assertEquals(regist.getString(R.string.reget_vc), regist.chronometer.getText().toString());
    }
}
