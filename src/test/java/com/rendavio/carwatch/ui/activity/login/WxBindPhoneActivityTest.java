/*
 * Robolectric tests of third-party sign-in: a WeChat authorization or a QQ result leads to the
 * bind-phone screen. bindPhone finishes both by entering the phone and the server's code. The main
 * screen then opens and "is_login" is set. The server's first user then holds the phone and an
 * identity made of a provider prefix and the id, such as "wx:wx-code-1" or "qq:qq-open-1".
 */
package com.rendavio.carwatch.ui.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.CheckBox;

import com.rendavio.carwatch.R;
import com.rendavio.carwatch.ui.activity.MainActivity;
import com.rendavio.carwatch.wxapi.WXEntryActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.prefs.PreferenceStore;
import server.Accounts;
import start.Harness;
import wechat.WeChat;

@RunWith(RobolectricTestRunner.class)
public class WxBindPhoneActivityTest {
    @Rule
    public final Harness harness = new Harness();

    /** Binds the phone on the bind-phone screen with the code the server sent; the main screen opens signed in. */
    private void bindPhone(WxBindPhoneActivity bind, String identity) {
        bind.etAccount.setText(Harness.PHONE);
        bind.etCode.setText(Steps.requestCode(bind.chronometer, () -> bind.expectedCode));
        Harness.click(bind.btNext);
        Harness.next(bind, MainActivity.class);
        assertTrue(PreferenceStore.getInstance("sport_watch").getBoolean("is_login"));
        // get(0) takes the server's first user, which this check expects to be the one just bound.
        Accounts.User user = harness.server.accounts.users().get(0);
        assertEquals(Harness.PHONE, user.phone);
        assertTrue(user.identities.contains(identity));
    }

    @Test
    public void weChatCodeThenBindPhoneReachesMain() {
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        // Login is paused and stopped while the WeChat entry screen runs in front of it.
        controller.pause().stop();
        Application app = RuntimeEnvironment.getApplication();
        // Hands the code "wx-code-1" to the app. The entry activity is built from the intent that
        // was started, and it must finish at once.
        WeChat.authorize(app, "wx-code-1", app.getPackageName());
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertTrue(entry.isFinishing());
        // Once login is restarted and resumed, its next screen must be bind phone with the WeChat
        // code.
        controller.restart().resume();

        WxBindPhoneActivity bind = Harness.next(controller.get(), WxBindPhoneActivity.class);
        bindPhone(bind, "wx:wx-code-1");
    }

    @Test
    public void qqSignInThenBindPhoneReachesMain() {
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        // A package named for QQ is installed in the shadow package manager before login is built.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qq);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((CheckBox) login.findViewById(R.id.agree_CheckBox_LoginActivity)).setChecked(true);
        Harness.click(login.findViewById(R.id.login_qq_iv));
        Intent request = shadowOf(login).getNextStartedActivity();
        // The fed-back result carries action_login and a JSON response with openid qq-open-1,
        // which the server stores as the identity qq:qq-open-1.
        shadowOf(login).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("key_action", "action_login")
                .putExtra("key_response", "{\"openid\":\"qq-open-1\"}"));

        WxBindPhoneActivity bind = Harness.next(login, WxBindPhoneActivity.class);
        // bindType 1 is the value the bind screen holds on the QQ path.
        assertEquals(1, bind.bindType);
        bindPhone(bind, "qq:qq-open-1");
    }
}
