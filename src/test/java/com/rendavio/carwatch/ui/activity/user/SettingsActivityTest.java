package com.rendavio.carwatch.ui.activity.user;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    @Test
    public void switchedOffAutoSyncStaysOffWhenTheScreenIsOpenedAgain() {
        ActivityController<SettingsActivity> first = Robolectric.buildActivity(SettingsActivity.class).setup();
        assertTrue(first.get().settingsAutoSyncSwitch.isChecked());
        first.get().settingsAutoSyncSwitch.setChecked(false);
        first.pause().stop().destroy();

        SettingsActivity again = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertFalse(again.settingsAutoSyncSwitch.isChecked());
    }
}
