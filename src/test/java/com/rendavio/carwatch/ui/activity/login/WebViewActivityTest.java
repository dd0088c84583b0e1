/*
 * Robolectric test that the service agreement link on login and the privacy policy link on
 * register each open the web page screen. Each page is titled as its link and loads a URL ending
 * in service.html or privacy.html. webPage also checks that the loading dialog closes at 100%
 * progress.
 */
package com.rendavio.carwatch.ui.activity.login;

import android.app.Activity;
import android.view.View;

import com.rendavio.carwatch.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import start.Harness;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
    /** The link showing title (the login and register links are wired by android:onClick and have no id). */
    private static View link(Activity activity, int title) {
        // withText takes the first view showing the text, so the link must come first among views
        // with that title.
        return Steps.withText(activity.getWindow().getDecorView(), activity.getString(title));
    }

    @Test
    public void agreementAndPrivacyPagesOpenFromLoginAndRegister() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Steps.webPage(login, link(login, R.string.AOD_Watch_service_agreement), R.string.AOD_Watch_service_agreement, "/service.html");
        Harness.click(login.findViewById(R.id.login_new_user_tv));
        RegistActivity regist = Harness.next(login, RegistActivity.class);
        Steps.webPage(regist, link(regist, R.string.AOD_Watch_user_privacy_policy), R.string.AOD_Watch_user_privacy_policy, "/privacy.html");
    }
}
