package com.rendavio.carwatch.ui.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.rendavio.carwatch.R;
import com.rendavio.carwatch.ui.activity.user.AboutActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import start.Harness;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
    /** Taps link on from and checks the web page screen it opens, until its page has loaded. */
    private static void open(Activity from, View link, int title, String page) {
        Harness.click(link);
        WebViewActivity web = Harness.next(from, WebViewActivity.class);
        assertEquals(from.getString(title), web.getTitleView().getText().toString());
        ShadowWebView shadow = shadowOf(web.webview);
        assertTrue(shadow.getLastLoadedUrl(), shadow.getLastLoadedUrl().endsWith(page));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        shadow.getWebChromeClient().onProgressChanged(web.webview, 100);
        Harness.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /** The link showing title (the login and register links are wired by android:onClick and have no id). */
    private static View link(Activity activity, int title) {
        return Steps.withText(activity.getWindow().getDecorView(), activity.getString(title));
    }

    @Test
    public void agreementAndPrivacyPagesOpenFromLoginRegisterAndAbout() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        open(login, link(login, R.string.AOD_Watch_service_agreement), R.string.AOD_Watch_service_agreement, "/service.html");
        Harness.click(login.findViewById(R.id.login_new_user_tv));
        RegistActivity regist = Harness.next(login, RegistActivity.class);
        open(regist, link(regist, R.string.AOD_Watch_user_privacy_policy), R.string.AOD_Watch_user_privacy_policy, "/privacy.html");
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        open(about, about.findViewById(R.id.about_privacy_policy_tv), R.string.AOD_Watch_user_privacy_policy, "/privacy.html");
    }
}
