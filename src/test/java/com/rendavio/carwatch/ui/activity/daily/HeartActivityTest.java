package com.rendavio.carwatch.ui.activity.daily;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.github.mikephil.charting.data.BarEntry;
import com.rendavio.carwatch.R;
import com.rendavio.carwatch.ui.SyncedApp;
import com.rendavio.carwatch.ui.activity.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.Map;

import app.prefs.PreferenceStore;
import app.util.DateUtil;
import start.Harness;

@RunWith(RobolectricTestRunner.class)
public class HeartActivityTest {
    @Rule
    public final Harness harness = new Harness();

    @Test
    public void latestReadingTheDaysRangeAndTodaysBarOfTheWeek() {
        SyncedApp.synced(harness);
        // the app comes up again: its dashboard keeps the newest heart rate the server holds
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Harness.waitFor(() -> PreferenceStore.getInstance("sport_watch").getInt("latest_heart", 0) > 0);
        Harness.click(main.findViewById(R.id.home_hr_lyt));
        HeartActivity heart = Harness.next(main, HeartActivity.class);

        Map<String, String> newest = harness.server.records.rows("heart_rate").stream()
                .max(Comparator.comparing(row -> row.get("date_time"))).get();
        assertEquals(newest.get("heart_rate"), heart.latestHeartValueTv.getText().toString());
        int[] rates = harness.watch.state.heartRatesToday();
        int min = Arrays.stream(rates).min().getAsInt();
        int max = Arrays.stream(rates).max().getAsInt();
        assertEquals(min + "-" + max, heart.curHeartRangeTv.getText().toString());

        heart.heartTabLayout.getTabAt(2).select();
        Harness.waitFor(() -> heart.barEntries.size() == 7 && heart.barEntries.get(6).getY() > 0);
        assertArrayEquals(new float[]{min, max - min}, ((BarEntry) heart.barEntries.get(6)).getYVals(), 0);
        heart.barChart.highlightValue(6, 0);
        assertEquals(min + "-" + max, heart.curHeartRangeTv.getText().toString());
        assertEquals(DateUtil.formatDate(new Date(), "yyyy-MM-dd"), heart.curHeartTimeTv.getText().toString());
    }
}
