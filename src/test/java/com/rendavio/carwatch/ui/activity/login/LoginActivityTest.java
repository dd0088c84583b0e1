/*
 * Robolectric tests of the login screen. One test signs in through the harness and checks that the
 * main screen follows with its three tabs. The other checks that an empty phone field and a wrong
 * password are both turned away. Each test gets a fresh Harness rule, and the sign-in state is
 * read back from the "sport_watch" preference store under "is_login".
 */
package com.rendavio.carwatch.ui.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.rendavio.carwatch.R;
import com.rendavio.carwatch.ui.activity.MainActivity;
import com.rendavio.carwatch.ui.fragment.HomeFragment;
import com.rendavio.carwatch.ui.fragment.SportFragment;
import com.rendavio.carwatch.ui.fragment.UserFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.prefs.PreferenceStore;
import start.AppStart;
import start.Harness;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    @Rule
    public final Harness harness = new Harness();

    @Test
    public void loginOpensMainWithItsThreeTabs() {
        MainActivity main = harness.signedIn();
        assertEquals(main.getString(R.string.login_success), AppStart.toast());
        assertTrue(PreferenceStore.getInstance("sport_watch").getBoolean("is_login"));
        // The cast relies on the pager's adapter being MainActivity's FragmentListAdapter, whose
        // pages 0 to 2 are home, sport and user.
        MainActivity.FragmentListAdapter pages = (MainActivity.FragmentListAdapter) main.vp.getAdapter();
        assertEquals(3, main.bottomNavView.getMenu().size());
        assertTrue(pages.getItem(0) instanceof HomeFragment);
        assertTrue(pages.getItem(1) instanceof SportFragment);
        assertTrue(pages.getItem(2) instanceof UserFragment);
        // Selecting the user item must move the pager to page 2 and resume that fragment, so the
        // bottom bar and the pager stay linked.
        main.bottomNavView.setSelectedItemId(R.id.navigation_user);
        assertEquals(2, main.vp.getCurrentItem());
        assertTrue(pages.getItem(2).isResumed());
    }

    @Test
    public void emptyFieldOrWrongPasswordIsRefused() {
        harness.signUp(Harness.PHONE, Harness.PASSWORD);
        LoginActivity login = Harness.typeLogin("", Harness.PASSWORD);
        Harness.click(login.loginBt);
        // This is asserted right after the click with no wait, so the empty phone field is refused
        // on the screen itself.
        assertEquals(login.getString(R.string.input_11_phone_number), AppStart.toast());

        login.usernameEt.setText(Harness.PHONE);
        login.psdEt.setText("wrong-password");
        Harness.click(login.loginBt);
        // The wrong password needs the server's reply, so this waits for its toast. Afterwards the
        // button is usable again, no screen was started and the flag stays false.
        Harness.waitFor(() -> "wrong password".equals(AppStart.toast()));
        assertTrue(login.loginBt.isEnabled());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(PreferenceStore.getInstance("sport_watch").getBoolean("is_login"));
    }
}
