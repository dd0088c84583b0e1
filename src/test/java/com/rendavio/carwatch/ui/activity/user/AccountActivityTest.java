/*
 * Tests the account screen reached through the user tab; both tests get there through the account
 * helper. Logging out must open login, finish the main screen, clear is_login and the token in the
 * "sport_watch" store, and drop the watch link. Changing the password must carry the signed-in
 * phone into a disabled account field.
 */
package com.rendavio.carwatch.ui.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.rendavio.carwatch.App;
import com.rendavio.carwatch.R;
import com.rendavio.carwatch.ui.activity.MainActivity;
import com.rendavio.carwatch.ui.activity.login.LoginActivity;
import com.rendavio.carwatch.ui.activity.login.ResetPwdCheckerActivity;
import com.rendavio.carwatch.ui.view.MenuItemView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.prefs.PreferenceStore;
import start.Harness;

@RunWith(RobolectricTestRunner.class)
public class AccountActivityTest {
    @Rule
    public final Harness harness = new Harness();

    /** The account screen, opened from the user tab of the main screen. */
    private static AccountActivity account(MainActivity main) {
        // Selecting the tab builds the user fragment. waitFor holds until the account item exists,
        // because the item cannot be clicked before that.
        main.bottomNavView.setSelectedItemId(R.id.navigation_user);
        Harness.waitFor(() -> main.findViewById(R.id.accountCenter_MenuItemView_UserFragment));
        MenuItemView item = main.findViewById(R.id.accountCenter_MenuItemView_UserFragment);
        Harness.click(item.touchView);
        return Harness.next(main, AccountActivity.class);
    }

    @Test
    public void logOutClearsTheLoginStopsTheWatchAndReturnsToLogin() {
        // signedInWithWatch gives a connected watch, so logging out has a link to tear down.
        MainActivity main = harness.signedInWithWatch();
        // the first sync ends first: frames still unanswered at log out go on being resent after the test
        Harness.waitFor(() -> App.instance.bleService.lastSyncTime > 0);
        AccountActivity account = account(main);
        Harness.click(account.findViewById(R.id.account_quit_bt));

        Harness.next(account, LoginActivity.class);
        assertTrue(main.isFinishing());
        // Logging out is checked through stored state: the login flag must read false and the
        // token must be emptied to "".
        assertFalse(PreferenceStore.getInstance("sport_watch").getBoolean("is_login"));
        assertEquals("", PreferenceStore.getInstance("sport_watch").getString("token"));
        // The link drops asynchronously, so this waits instead of asserting at once.
        Harness.waitFor(() -> !harness.watch.isConnected());
    }

    @Test
    public void changePasswordKeepsTheSignedInPhone() {
        AccountActivity account = account(harness.signedIn());
        Harness.click(account.findViewById(R.id.account_change_pwd_rlyt));
        ResetPwdCheckerActivity checker = Harness.next(account, ResetPwdCheckerActivity.class);
        assertEquals(Harness.PHONE, checker.etAccount.getText().toString());
        // The account field must show the phone the harness signed in with and must be disabled.
        assertFalse(checker.etAccount.isEnabled());
    }
}
