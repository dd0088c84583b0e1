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

    @Test
    public void indoorRunShowsTheWatchFiguresAndStops() {
        MainActivity main = harness.signedInWithWatch();
        TabLayout tabs = main.findViewById(R.id.sport_tab_layout);
        tabs.getTabAt(1).select();
        Harness.click(main.findViewById(R.id.sport_start_btn));
        IndoorSportActivity indoor = Harness.next(main, IndoorSportActivity.class);
        shadowOf(indoor.videoView).getOnCompletionListener().onCompletion(null);

        Harness.waitFor(() -> !indoor.indoorMileageTv.getText().toString().equals("0.00"));
        assertTrue(watchGot(SportCommands.Type.CONFIRM, (char) 0));
        assertTrue(indoor.indoorPasstimeTv.getText().toString().startsWith("00:"));

        Harness.click(indoor.indoorPauseIv);
        assertTrue(Harness.waitFor(() -> watchGot(SportCommands.Type.CONTROL, (char) 1)));
        Harness.click(indoor.indoorStopIv);
        assertTrue(Harness.waitFor(() -> watchGot(SportCommands.Type.STOP, (char) 0)));
        assertTrue(indoor.isFinishing());
    }
}
