/*
 * Checks that the user page of the main screen shows the watch's link state and name when the
 * screen opens after the link is already up. The shared harness sets up a signed-in user with a
 * linked watch.
 */
package com.rendavio.carwatch.ui.fragment;

import static org.junit.Assert.assertEquals;

import com.rendavio.carwatch.R;
import com.rendavio.carwatch.ui.activity.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import start.Harness;

@RunWith(RobolectricTestRunner.class)
public class UserFragmentTest {
    @Rule
    public final Harness harness = new Harness();

    @Test
    public void watchCardShowsTheLinkStateOnResume() {
        harness.signedInWithWatch();
        // a main screen that comes up while the watch is linked: no link event reaches it, only the last state
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Index 2 of the main pager's adapter is expected to be the user page, so the cast fails
        // if the page order changes.
        UserFragment user = (UserFragment) ((MainActivity.FragmentListAdapter) main.vp.getAdapter()).getItem(2);
        assertEquals(main.getString(R.string.user_device_ble_connect), user.userDeviceBleStatusTv.getText().toString());
        assertEquals(Harness.WATCH_NAME, user.userDeviceNameTv.getText().toString());
    }
}
