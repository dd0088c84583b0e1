/*
 * Checks the daily detail screen after a sync that sets the watch's clock to 23:00. The first tab
 * lists today's hours from the watch. The second tab shows today as its single server row, with
 * today at bar index 6. An empty account on the third tab still draws 30 bars. A final test
 * repeats the calorie list under a comma-decimal default locale and restores the locale
 * afterwards.
 */
package com.rendavio.carwatch.ui.activity.daily;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.rendavio.carwatch.App;
import com.rendavio.carwatch.R;
import com.rendavio.carwatch.ui.SyncedApp;
import com.rendavio.carwatch.ui.activity.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;
import java.util.Locale;

import app.util.DateUtil;
import start.Harness;

@RunWith(RobolectricTestRunner.class)
public class DailyActivityTest {
    @Rule
    public final Harness harness = new Harness();

    @Test
    public void todayFromTheWatchHourByHourThenTheWeekFromTheServer() {
        MainActivity main = SyncedApp.synced(harness);
        Harness.click(main.findViewById(R.id.circle_progress_bar_step));
        DailyActivity daily = Harness.next(main, DailyActivity.class);
        long watchSteps = harness.watch.state.totals()[0];
        String steps = String.valueOf(watchSteps);
        assertEquals(steps, daily.totalStepTv.getText().toString());
        // one row per hour with steps (07:00-21:59), newest first
        assertEquals(15, daily.adapter.getItemCount());
        assertEquals("21:00-22:00", daily.adapter.stepInfos.get(0).stepDate);

        daily.tabLayout.getTabAt(1).select();
        // These rows come from the server, so the test waits until the single day with data
        // arrives.
        Harness.waitFor(() -> daily.adapter.getItemCount() == 1);
        assertEquals(DateUtil.formatDate(new Date(), "yyyy-MM-dd"), daily.adapter.stepInfos.get(0).stepDate);
        assertEquals(steps, daily.adapter.stepInfos.get(0).stepCount);
        assertEquals(steps, daily.totalStepTv.getText().toString());
        // Bar 6 is today and carries the watch's steps as the sync uploaded them.
        assertEquals(watchSteps, daily.barEntries.get(6).getY(), 0);
    }

    @Test
    public void noDataLeavesZeroTotalsAndNoList() {
        harness.signedIn();
        DailyActivity daily = Robolectric.buildActivity(DailyActivity.class,
                new Intent(App.instance, DailyActivity.class).putExtra("intent_type", 3)).setup().get();
        // On the third tab with no data, the total shows 0 and the list title is hidden but keeps
        // its space in the layout.
        daily.tabLayout.getTabAt(2).select();
        SyncedApp.settle();
        assertEquals("0", daily.totalStepTv.getText().toString());
        assertEquals(0, daily.adapter.getItemCount());
        assertEquals(View.INVISIBLE, daily.dailyListTitleLayout.getVisibility());
        assertEquals(30, daily.barEntries.size());
    }

    @Test
    public void todaysCaloriesUnderACommaDecimalLanguage() {
        SyncedApp.synced(harness);
        Locale given = Locale.getDefault();
        // The German locale formats decimals with a comma, and the list must still build all 15
        // hourly rows.
        Locale.setDefault(Locale.GERMANY);
        try {
            DailyActivity calories = Robolectric.buildActivity(DailyActivity.class,
                    new Intent(App.instance, DailyActivity.class).putExtra("intent_type", 3)).setup().get();
            assertEquals(15, calories.adapter.getItemCount());
        } finally {
            // The default locale is shared across the whole JVM, so it is restored in finally to
            // keep it from leaking into later tests.
            Locale.setDefault(given);
        }
    }
}
