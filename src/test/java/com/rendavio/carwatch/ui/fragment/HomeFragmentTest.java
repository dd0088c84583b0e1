/*
 * Runs the dashboard through two syncs with a simulated watch whose clock watchClock moves. At
 * noon it waits for the first sync and the sleep card. At 23:00 it stores a sport record, pulls to
 * refresh and waits for the step ring and sport card. It then starts the notification service with
 * the last started intent and checks the step notification, calories, heart rate chart, sleep view
 * and sport card. text reads a TextView's string for these checks.
 */
package com.rendavio.carwatch.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.rendavio.carwatch.App;
import com.rendavio.carwatch.R;
import com.rendavio.carwatch.notification.NotificationService;
import com.rendavio.carwatch.ui.SyncedApp;
import com.rendavio.carwatch.ui.activity.MainActivity;
import com.rendavio.carwatch.ui.view.CircleProgress;
import com.rendavio.carwatch.ui.view.SleepView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import app.prefs.PreferenceStore;
import app.ui.misc.AppUtils;
import app.util.DateUtil;
import start.Harness;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    @Rule
    public final Harness harness = new Harness();

    @Test
    public void dashboardShowsTheWatchDayLastNightAndTheLatestSport() {
        // A step target of 100000 sets the ring's scale: the ring's fraction is the watch's step
        // total divided by 100000.
        PreferenceStore.getInstance("sport_watch").putInt("target_step", 100000);
        MainActivity main = harness.signedInWithWatch();
        watchClock(12);
        // Waits for exactly one sleep row on the server and no sync running, so the cards come
        // from a finished sync.
        SyncedApp.await(() -> harness.server.records.rows("sleep_time").size() == 1 && !App.instance.bleService.isSyncing);
        // the sync's end redraws the cards from the watch's figures and the server's queries
        TextView sleepTotal = main.findViewById(R.id.home_sleep_hours_minutes);
        Map<String, String> night = harness.server.records.rows("sleep_time").get(0);
        String slept = AppUtils.formatMinuteSpan(Integer.parseInt(night.get("light_sleep")) + Integer.parseInt(night.get("deep_sleep")));
        SyncedApp.await(() -> slept.equals(sleepTotal.getText().toString()));
        // later in the day a pull syncs again, with the watch's new totals, and shows the sport the server now holds
        watchClock(23);
        SyncedApp.store(harness, "sport", "id", "1", "date_time", DateUtil.formatDate(new Date(), "yyyy-MM-dd") + " 18:00:00",
                "sport_mode", "4", "calories", "321");
        SyncedApp.pull(main.findViewById(R.id.home_fragment_swipe_refresh_layout));
        TextView sport = main.findViewById(R.id.home_sport_calories_value);
        long[] totals = harness.watch.state.totals();
        CircleProgress ring = main.findViewById(R.id.circle_progress_bar_step);
        // The ring must be within 1e-6 of totals[0] / 100000; with 25000 steps it must read 0.25.
        SyncedApp.await(() -> sport.getText().length() > 0 && Math.abs(totals[0] / 100000f - ring.getFraction()) < 1e-6);

        // the step notification is posted with the new total
        Intent start = null;
        // Drains every started service intent and keeps the last one, so the notification is built
        // from the most recent start.
        for (Intent i; (i = shadowOf(App.instance).getNextStartedService()) != null; ) start = i;
        // Builds the notification service from that intent and runs one start command, so it posts
        // the notification the next lines read.
        Robolectric.buildService(NotificationService.class, start).create().startCommand(0, 1);
        Notification shown = shadowOf(App.instance.getSystemService(NotificationManager.class)).getNotification(2333);
        // The notification text is the step total followed by a fixed suffix character.
        assertEquals(totals[0] + "\u6b65", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Calories are totals[1] divided by 1000 with three decimals; 45678 becomes "45.678".
        assertEquals(main.getString(R.string.home_total_calories, String.format(Locale.getDefault(), "%.3f",
                totals[1] / 1000f)), text(main, R.id.home_total_calories));
        // The chart's top value must equal the largest of today's heart rates on the watch.
        assertEquals(Arrays.stream(harness.watch.state.heartRatesToday()).max().getAsInt(), ((LineChart) main.findViewById(R.id.home_hr_line_chart)).getData().getYMax(), 0);
        // The stored sleep row is dated the day before today.
        assertEquals(DateUtil.formatDate(DateUtil.minusDays(new Date(), 1), "yyyy-MM-dd"), night.get("sleep_date"));
        assertEquals(harness.server.records.rows("sleep").size(), ((SleepView) main.findViewById(R.id.home_sleep_view)).sleepData.size());
        // The sport record's sport_mode 4 must show as the riding sport type.
        assertEquals(main.getString(R.string.action_sport_riding), text(main, R.id.home_sport_type));
        // The calories value 321 must display as "321.0".
        assertEquals("321.0", sport.getText().toString());
    }

    /** Sets the watch's clock to that hour of today. */
    private void watchClock(int hour) {
        Calendar time = Calendar.getInstance();
        time.set(Calendar.HOUR_OF_DAY, hour);
        time.set(Calendar.MINUTE, 0);
        harness.watch.state.clockOffsetMs = time.getTimeInMillis() - System.currentTimeMillis();
    }

    static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }
}
