/*
 * Runs a full watch sync, starts the main screen afresh and opens the user data screen. It checks
 * the step total against the watch, the heart rate against the newest server row and the sleep
 * time against the stored night. Finally it checks that tapping the sleep row opens the sleep
 * record screen.
 */
package com.rendavio.carwatch.ui.activity.user;

import static org.junit.Assert.assertEquals;

import com.rendavio.carwatch.R;
import com.rendavio.carwatch.ui.SyncedApp;
import com.rendavio.carwatch.ui.activity.MainActivity;
import com.rendavio.carwatch.ui.activity.daily.SleepRecordActivity;
import com.rendavio.carwatch.ui.view.MenuItemView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Comparator;
import java.util.Map;

import app.prefs.PreferenceStore;
import app.ui.misc.AppUtils;
import start.Harness;

@RunWith(RobolectricTestRunner.class)
public class UserDataActivityTest {
    @Rule
    public final Harness harness = new Harness();

    @Test
    public void watchTotalsLatestHeartRateAndLastNightOpenTheirScreens() {
        SyncedApp.synced(harness);
        // the app comes up again; its dashboard keeps the latest heart rate and last night's sleep
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        PreferenceStore account = PreferenceStore.getInstance("sport_watch");
        // The data screen is opened only once both latest_heart and sleep_time in preferences are
        // above zero.
        Harness.waitFor(() -> account.getInt("latest_heart", 0) > 0 && account.getInt("sleep_time", 0) > 0);
        Harness.click(((MenuItemView) main.findViewById(R.id.userData_MenuItemView_UserFragment)).touchView);
        UserDataActivity data = Harness.next(main, UserDataActivity.class);

        assertEquals(data.getString(R.string.user_sport_total_steps, String.valueOf(harness.watch.state.totals()[0])),
                data.userDataStepTv.getText().toString());
        // Picks the heart rate row with the greatest date_time string; in the "yyyy-MM-dd
        // HH:mm:ss" form, text order matches time order.
        Map<String, String> newest = harness.server.records.rows("heart_rate").stream()
                .max(Comparator.comparing(row -> row.get("date_time"))).get();
        assertEquals(newest.get("heart_rate") + "bpm", data.userDataHrTv.getText().toString());
        Map<String, String> night = harness.server.records.rows("sleep_time").get(0);
        // Sleep time is light plus deep minutes, formatted with AppUtils.formatMinuteSpan; for 300
        // + 120 the span of 420 minutes is formatted.
        assertEquals(AppUtils.formatMinuteSpan(Integer.parseInt(night.get("light_sleep")) + Integer.parseInt(night.get("deep_sleep"))),
                data.userDataSleepTv.getText().toString());
        Harness.click(data.findViewById(R.id.user_data_sleep_layout));
        Harness.next(data, SleepRecordActivity.class);
    }
}
