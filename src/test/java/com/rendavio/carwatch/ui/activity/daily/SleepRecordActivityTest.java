/*
 * Drives the sleep record screen from the home screen's sleep card and checks it against the rows
 * the test server holds in its sleep and sleep_time tables. The day view must show every phase in
 * time order, with totals built from one night's light, deep and awake minutes. The week tab must
 * then list that single night and chart it in bar 6. SyncedApp.settle runs after each step that
 * loads data, so the views are filled before they are read.
 */
package com.rendavio.carwatch.ui.activity.daily;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.rendavio.carwatch.R;
import com.rendavio.carwatch.ui.SyncedApp;
import com.rendavio.carwatch.ui.activity.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import app.ui.misc.AppUtils;
import start.Harness;

@RunWith(RobolectricTestRunner.class)
public class SleepRecordActivityTest {
    @Rule
    public final Harness harness = new Harness();

    @Test
    public void lastNightsPhasesAndTotalsThenTheWeek() {
        MainActivity main = SyncedApp.synced(harness);
        Harness.click(main.findViewById(R.id.home_sleep_lyt));
        SleepRecordActivity sleep = Harness.next(main, SleepRecordActivity.class);
        SyncedApp.settle();

        // the night's phases as the watch sent them, in time order
        List<String> phases = harness.server.records.rows("sleep").stream()
                .sorted(Comparator.comparing(row -> Integer.parseInt(row.get("time"))))
                .map(row -> row.get("time") + ":" + row.get("type")).collect(Collectors.toList());
        // More than three phases are required, so the equality below compares a real sequence and
        // not an empty or near-empty list.
        assertTrue(phases.size() > 3);
        assertEquals(phases, sleep.sleepView.sleepData.stream().map(s -> s.time + ":" + s.type).collect(Collectors.toList()));
        Map<String, String> night = harness.server.records.rows("sleep_time").get(0);
        int light = Integer.parseInt(night.get("light_sleep"));
        int deep = Integer.parseInt(night.get("deep_sleep"));
        // Total sleep is light plus deep only, and awake minutes are shown on their own; for
        // example 300 light and 120 deep minutes give formatMinuteSpan(420).
        assertEquals(AppUtils.formatMinuteSpan(light + deep), sleep.sleepViewCurSleepTimeTv.getText().toString());
        assertEquals(AppUtils.formatMinuteSpan(deep), sleep.avgSleepTimeDeepTv.getText().toString());
        assertEquals(AppUtils.formatMinuteSpan(Integer.parseInt(night.get("awake_time"))), sleep.avgSleepTimeAwakeTv.getText().toString());

        sleep.tabLayout.getTabAt(1).select();
        SyncedApp.settle();
        assertEquals(1, sleep.adapter.getItemCount());
        assertEquals(night.get("sleep_date"), sleep.adapter.sleepInfos.get(0).sleepDate);
        // Bar 6, the seventh entry, holds the night, stacked in hours at positions 1 and 2, so 420
        // minutes must sum to 7.0 within 1e-4.
        assertEquals((light + deep) / 60f, sleep.barEntries.get(6).getYVals()[1] + sleep.barEntries.get(6).getYVals()[2], 1e-4);
    }
}
