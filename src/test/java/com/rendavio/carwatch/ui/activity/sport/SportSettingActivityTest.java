/*
 * Drives the sport settings screen, opened from a signed-in main screen, in a Robolectric test. It
 * turns on keep-screen-on and picks a target in the options picker. It then checks that both
 * choices land in the "sport_watch" preference store and that the target label shows the saved
 * value.
 */
package com.rendavio.carwatch.ui.activity.sport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.rendavio.carwatch.R;
import com.rendavio.carwatch.ui.activity.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.prefs.PreferenceStore;
import start.Harness;

@RunWith(RobolectricTestRunner.class)
public class SportSettingActivityTest {
    @Rule
    public final Harness harness = new Harness();

    @Test
    public void keepScreenOnAndTargetAreSaved() {
        MainActivity main = harness.signedIn();
        Harness.click(main.findViewById(R.id.sport_settings));
        SportSettingActivity settings = Harness.next(main, SportSettingActivity.class);

        Harness.click(settings.keepScreenOnSwitch);
        Harness.click(settings.sportTargetIv);
        assertTrue(settings.optionsPicker.isShowing());
        // Selects option 1 in the first wheel and option 2 in the second, then submits. The checks
        // below expect the second index saved as sport_target_index2 and the saved target text to
        // equal the picker01 string.
        settings.optionsPicker.setSelectOptions(1, 2);
        Harness.click(settings.optionsPicker.findViewById(R.id.btnSubmit));

        PreferenceStore prefs = PreferenceStore.getInstance("sport_watch");
        assertTrue(prefs.getBoolean("screen_on", false));
        assertEquals(settings.getString(R.string.picker01), prefs.getString("sport_target"));
        assertEquals(2, prefs.getInt("sport_target_index2", -1));
        // The label joins the saved target text and the daily distance unit with no space between
        // them.
        assertEquals(settings.getString(R.string.picker01) + settings.getString(R.string.daily_distance_unit),
                settings.sportTargetNum.getText().toString());
    }
}
