package com.rendavio.carwatch.ui.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.rendavio.carwatch.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import start.Harness;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
    /** Taps the link showing title on from and checks the web page screen it opens, until its page has loaded. */
    private static void open(Activity from, int title, String page) {
        Steps.tapText(from.getWindow().getDecorView(), from.getString(title));
        WebViewActivity web = Harness.next(from, WebViewActivity.class);
        assertEquals(from.getString(title), web.getTitleView().getText().toString());
        ShadowWebView shadow = shadowOf(web.webview);
        assertTrue(shadow.getLastLoadedUrl(), shadow.getLastLoadedUrl().endsWith(page));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        shadow.getWebChromeClient().onProgressChanged(web.webview, 100);
        Harness.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void agreementAndPrivacyPagesOpenFromLoginAndRegister() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        open(login, R.string.AOD_Watch_service_agreement, "/service.html");
        Harness.click(login.findViewById(R.id.login_new_user_tv));
        open(Harness.next(login, RegistActivity.class), R.string.AOD_Watch_user_privacy_policy, "/privacy.html");
    }
}
