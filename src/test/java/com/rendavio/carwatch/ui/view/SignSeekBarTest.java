/*
 * Checks that values set from code on the custom seek bar reach its progress listener with the
 * user flag off, after rounding and clamping to the maximum.
 */
package com.rendavio.carwatch.ui.view;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SignSeekBarTest {
    @Test
    public void reportsSetValuesAsNotFromTheUser() {
        SignSeekBar bar = new SignSeekBar(RuntimeEnvironment.getApplication(), null);
        bar.setMax(30);
        List<String> events = new ArrayList<>();
        bar.setOnProgressChangedListener(new SignSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(SignSeekBar signSeekBar, int progress, float progressFloat, boolean fromUser) {
                // Each event is recorded as the integer progress plus whether it came from the
                // user, so the list keeps both the order and the source of the calls.
                events.add(progress + (fromUser ? " user" : " set"));
            }

            @Override
            public void onStartTrackingTouch(SignSeekBar signSeekBar, int progress, float progressFloat) {
            }

            @Override
            public void onStopTrackingTouch(SignSeekBar signSeekBar, int progress, float progressFloat, boolean fromUser) {
            }
        });

        bar.setProgress(12.6f);
        // 12.6 rounds to 13, and 99 is above the maximum of 30 set above, so it is clamped and
        // reported as 30.
        bar.setProgress(99f);

        assertEquals(30, bar.getProgress());
        assertEquals(List.of("13 set", "30 set"), events);
    }
}
