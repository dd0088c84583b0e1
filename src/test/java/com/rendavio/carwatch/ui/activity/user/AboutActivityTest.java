/*
 * Opens the about screen from the user tab's about item. It checks the version label, then checks
 * that the privacy link leads to the page at /privacy.html.
 */
package com.rendavio.carwatch.ui.activity.user;

import static org.junit.Assert.assertEquals;
import static start.Harness.click;
import static start.Harness.next;

import com.rendavio.carwatch.R;
import com.rendavio.carwatch.ui.activity.MainActivity;
import com.rendavio.carwatch.ui.activity.login.Steps;
import com.rendavio.carwatch.ui.view.MenuItemView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import start.Harness;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {
    @Rule
    public final Harness harness = new Harness();

    @Test
    public void aboutFromTheMeTabShowsTheVersionAndOpensThePrivacyPage() {
        MainActivity main = harness.signedIn();
        click(((MenuItemView) main.findViewById(R.id.about_MenuItemView_UserFragment)).touchView);
        AboutActivity about = next(main, AboutActivity.class);

        // The expected version is a literal string, so any change to the version text shown on
        // screen fails this check.
        assertEquals("Version 1.0.0", about.aboutVersion.getText().toString());
        // Passes the privacy link view, the expected title resource and the expected page path to
        // Steps.webPage.
        Steps.webPage(about, about.findViewById(R.id.about_privacy_policy_tv), R.string.AOD_Watch_user_privacy_policy, "/privacy.html");
    }
}
