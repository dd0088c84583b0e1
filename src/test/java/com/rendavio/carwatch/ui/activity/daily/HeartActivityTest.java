/*
 * Checks the heart-rate screen in two states. After a full sync, a newly built main screen stores
 * the newest heart rate from the server in preferences. The heart screen then shows that value,
 * today's min-max range from the watch's samples, and a stacked bar for today on the tab at index
 * 2. Without a network, confirming yesterday in the date picker must leave no loading dialog on
 * screen.
 */
package com.rendavio.carwatch.ui.activity.daily;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;

import com.rendavio.carwatch.R;
import com.rendavio.carwatch.ui.SyncedApp;
import com.rendavio.carwatch.ui.activity.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Calendar;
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
        // latest_heart stays 0 until that load stores a value.
        Harness.waitFor(() -> PreferenceStore.getInstance("sport_watch").getInt("latest_heart", 0) > 0);
        Harness.click(main.findViewById(R.id.home_hr_lyt));
        HeartActivity heart = Harness.next(main, HeartActivity.class);

        // The expected value is the row whose date_time text compares greatest.
        Map<String, String> newest = harness.server.records.rows("heart_rate").stream()
                .max(Comparator.comparing(row -> row.get("date_time"))).get();
        assertEquals(newest.get("heart_rate"), heart.latestHeartValueTv.getText().toString());
        int[] rates = harness.watch.state.heartRatesToday();
        int min = Arrays.stream(rates).min().getAsInt();
        int max = Arrays.stream(rates).max().getAsInt();
        // The range is the lowest and highest of the watch's samples for today.
        assertEquals(min + "-" + max, heart.curHeartRangeTv.getText().toString());

        heart.heartTabLayout.getTabAt(2).select();
        // The bars fill in from the server, so the test waits for seven of them and for today's
        // bar at index 6 to be non-zero.
        Harness.waitFor(() -> heart.barEntries.size() == 7 && heart.barEntries.get(6).getY() > 0);
        // A floating stacked bar: a base of min plus a visible part of max minus min, so readings
        // of 58 to 96 give {58, 38}.
        assertArrayEquals(new float[]{min, max - min}, heart.barEntries.get(6).getYVals(), 0);
        // Highlighting today's bar puts its range and its date back in the header.
        heart.barChart.highlightValue(6, 0);
        assertEquals(min + "-" + max, heart.curHeartRangeTv.getText().toString());
        assertEquals(DateUtil.formatDate(new Date(), "yyyy-MM-dd"), heart.curHeartTimeTv.getText().toString());
    }

    @Test
    public void aPastDayPickedWithoutNetworkLeavesNoLoadingDialog() {
        harness.signedIn();
        HeartActivity heart = Robolectric.buildActivity(HeartActivity.class).setup().get();
        // A null active network makes the device look offline.
        shadowOf((ConnectivityManager) heart.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        shadowOf(heart).clickMenuItem(R.id.action_data);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar yesterday = Calendar.getInstance();
        yesterday.setTime(DateUtil.minusDays(new Date(), 1));
        // Calendar months count from 0, which is also what DatePickerDialog.updateDate expects.
        picker.updateDate(yesterday.get(Calendar.YEAR), yesterday.get(Calendar.MONTH), yesterday.get(Calendar.DAY_OF_MONTH));
        Harness.click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        // After the click, the latest dialog is the loading one if any was opened and otherwise
        // the picker; either way it must no longer be showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
