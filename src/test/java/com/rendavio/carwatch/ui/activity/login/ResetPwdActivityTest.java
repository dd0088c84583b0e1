/*
 * Robolectric test of password reset from end to end. An account is created, forget-password opens
 * the checker screen, and the server's code is typed back. A new password is then set, and the
 * login screen that follows accepts it and opens the main screen.
 */
package com.rendavio.carwatch.ui.activity.login;

import com.rendavio.carwatch.R;
import com.rendavio.carwatch.ui.activity.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import start.Harness;

@RunWith(RobolectricTestRunner.class)
public class ResetPwdActivityTest {
    @Rule
    public final Harness harness = new Harness();

    @Test
    public void resetThenLogInWithTheNewPassword() {
        harness.signUp(Harness.PHONE, Harness.PASSWORD);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Harness.click(login.findViewById(R.id.forget_pwd_tv));
        ResetPwdCheckerActivity checker = Harness.next(login, ResetPwdCheckerActivity.class);
        checker.etAccount.setText(Harness.PHONE);
        // requestCode returns the six-digit code once the checker holds it, so it goes straight
        // into the code field.
        checker.etCode.setText(Steps.requestCode(checker.chronometer, () -> checker.verifyCode));
        Harness.click(checker.btNext);
        ResetPwdActivity reset = Harness.next(checker, ResetPwdActivity.class);
        reset.etPsd.setText("newpass1");
        reset.etCheckPsd.setText("newpass1");
        Harness.click(reset.resetPwdBt);

        LoginActivity again = Harness.next(reset, LoginActivity.class);
        again.usernameEt.setText(Harness.PHONE);
        again.psdEt.setText("newpass1");
        // The agreement box is ticked by a click here before the login button is tapped.
        Harness.click(again.findViewById(R.id.agree_CheckBox_LoginActivity));
        Harness.click(again.loginBt);
        Harness.next(again, MainActivity.class);
    }
}
