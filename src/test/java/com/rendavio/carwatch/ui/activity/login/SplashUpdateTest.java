package com.rendavio.carwatch.ui.activity.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static start.Harness.click;
import static start.Harness.waitFor;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.rendavio.carwatch.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

import start.Harness;

@RunWith(RobolectricTestRunner.class)
public class SplashUpdateTest {
    @Rule
    public final Harness harness = new Harness();

    @Test
    public void newerAppVersionOnTheServerIsOffered() {
        Map<String, Object> release = new HashMap<>();
        release.put("platform", "2");
        release.put("version", "V1.0.1");
        harness.server.catalog.entries("versioninfo").add(release);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog dialog = waitFor(ShadowDialog::getLatestDialog);
        assertEquals(splash.getString(R.string.find_new_version),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        click(((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals(Intent.ACTION_VIEW, shadowOf(splash).getNextStartedActivity().getAction());
    }
}
