package com.rendavio.carwatch.ui.activity.sport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.google.android.material.tabs.TabLayout;
import com.rendavio.carwatch.R;
import com.rendavio.carwatch.ui.activity.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

import app.ble.frame.DataFrame;
import common.link.ble.core.frame.SportCommands;
import start.Harness;

@RunWith(RobolectricTestRunner.class)
public class IndoorSportActivityTest {
    @Rule
    public final Harness harness = new Harness();

    private boolean watchGot(SportCommands.Type command, char payload) {
        DataFrame sent = command.createFrame();
        for (DataFrame frame : harness.watch.received()) {
            if (frame.protocolType == sent.protocolType && frame.protocolID == sent.protocolID
                    && (payload == 0 || frame.payload != null && frame.payload[0] == payload)) {
                return true;
            }
        }
        return false;
    }

    /** The seconds a shown duration ("00:01:05", none while blank) stands for. */
    private static long seconds(CharSequence shown) {
        long seconds = 0;
        for (String part : shown.length() == 0 ? new String[0] : shown.toString().split(":")) {
            seconds = seconds * 60 + Long.parseLong(part);
        }
        return seconds;
    }

    @Test
    public void indoorRunShowsTheWatchFiguresAndStops() {
        MainActivity main = harness.signedInWithWatch();
        TabLayout tabs = main.findViewById(R.id.sport_tab_layout);
        tabs.getTabAt(1).select();
        Harness.click(main.findViewById(R.id.sport_start_btn));
        IndoorSportActivity indoor = Harness.next(main, IndoorSportActivity.class);
        shadowOf(indoor.videoView).getOnCompletionListener().onCompletion(null);

        // the time and distance of one second of the watch's session, which runs 2.5 m a second
        long ran = Harness.waitFor(() -> seconds(indoor.indoorPasstimeTv.getText()) > 0 ? seconds(indoor.indoorPasstimeTv.getText()) : null);
        assertEquals(String.format(Locale.getDefault(), "%.3f", ran * 5 / 2 / 1000.0), indoor.indoorMileageTv.getText().toString());
        assertTrue(watchGot(SportCommands.Type.CONFIRM, (char) 0));

        Harness.click(indoor.indoorPauseIv);
        assertTrue(Harness.waitFor(() -> watchGot(SportCommands.Type.CONTROL, (char) 1)));
        Harness.click(indoor.indoorStopIv);
        assertTrue(Harness.waitFor(() -> watchGot(SportCommands.Type.STOP, (char) 0)));
        assertTrue(indoor.isFinishing());
    }
}
