/*
 * After a full sync, opens the common detail screen by intent type. Type 1 shows today's totals
 * from the watch. Type 9 leads through its menu to the history screen, whose sleep figures come
 * from the night record that the sync uploaded.
 */
package com.rendavio.carwatch.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.github.mikephil.charting.data.BarEntry;
import com.rendavio.carwatch.App;
import com.rendavio.carwatch.R;
import com.rendavio.carwatch.ui.SyncedApp;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;
import java.util.Map;

import app.ui.misc.AppUtils;
import start.Harness;

@RunWith(RobolectricTestRunner.class)
public class CommonActivityTest {
    @Rule
    public final Harness harness = new Harness();

    /**
     * Builds and fully sets up the activity; the type extra selects the measure it shows.
     */
    private static CommonActivity page(int type) {
        return Robolectric.buildActivity(CommonActivity.class,
                new Intent(App.instance, CommonActivity.class).putExtra("intent_type", type)).setup().get();
    }

    @Test
    public void todaysStepsFromTheWatchThenTheSleepHistoryFromTheServer() {
        SyncedApp.synced(harness);
        CommonActivity steps = page(1);
        long[] totals = harness.watch.state.totals();
        assertEquals(totals[0] + "步", steps.totalNumTv.getText().toString());
        // The second and third totals are shown divided by 1000 with two decimals, formatted in
        // the default locale.
        assertEquals(String.format(Locale.getDefault(), "%.2f", totals[1] / 1000.0),
                steps.bottomLeftDataTv.getText().toString());
        assertEquals(String.format(Locale.getDefault(), "%.2f", totals[2] / 1000.0),
                steps.bottomRightDataTv.getText().toString());

        CommonActivity sleep = page(9);
        shadowOf(sleep).clickMenuItem(R.id.action_data);
        CommonHistoryActivity history = Harness.next(sleep, CommonHistoryActivity.class);
        assertEquals(9, history.intentType);
        // The single night record the sync uploaded supplies the expected figures.
        Map<String, String> night = harness.server.records.rows("sleep_time").get(0);
        int light = Integer.parseInt(night.get("light_sleep"));
        int deep = Integer.parseInt(night.get("deep_sleep"));
        // Total sleep is light plus deep minutes; awake time is not counted.
        String total = AppUtils.formatMinuteSpan(light + deep);
        // The history loads from the server in the background, so the test waits until the header
        // shows the total.
        Harness.waitFor(() -> total.equals(history.totalNumTv.getText().toString()));
        // last night is the sixth bar: awake (the rest of 12 hours), light, deep
        BarEntry lastNight = history.chart.getData().getDataSetByIndex(0).getEntryForIndex(5);
        // The bar stacks hours, with awake filling the rest of a 720-minute window: 240 light and
        // 120 deep minutes give 6, 4 and 2.
        assertArrayEquals(new float[]{(720 - light - deep) / 60f, light / 60f, deep / 60f}, lastNight.getYVals(), 1e-4f);
    }
}
