/*
 * Robolectric test of an indoor run with a connected watch: the run is started from the sport tab,
 * and the time and distance shown are checked against the watch's session. The run is then paused
 * and stopped, and a sync takes the session to the server and the sport records list. watchGot and
 * asked scan the frames the fake watch received, matching type and id against a reference frame. A
 * final sync shows the session is listed again but neither queried nor uploaded a second time.
 */
package com.rendavio.carwatch.ui.activity.sport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.tabs.TabLayout;
import com.rendavio.carwatch.App;
import com.rendavio.carwatch.R;
import com.rendavio.carwatch.ble.BleService;
import com.rendavio.carwatch.ui.SyncedApp;
import com.rendavio.carwatch.ui.activity.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

import app.ble.frame.DataFrame;
import app.sport.model.SportRecordItem;
import common.link.ble.core.frame.SportCommands;
import start.Harness;

@RunWith(RobolectricTestRunner.class)
public class IndoorSportActivityTest {
    @Rule
    public final Harness harness = new Harness();

    /**
     * True when the watch received a frame with the same protocol type and id as command's own
     * frame. When payload is nonzero, the frame's first payload byte must also equal it; 0 accepts
     * any payload.
     */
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

    /** How often the watch was asked for a frame of this type and id (and kind, the payload's fourth byte, when given). */
    private long asked(DataFrame sent, int kind) {
        // A negative kind counts every frame of that type and id. Otherwise the fourth payload
        // byte must equal kind.
        return harness.watch.received().stream().filter(f -> f.protocolType == sent.protocolType && f.protocolID == sent.protocolID
                && (kind < 0 || f.payload[3] == kind)).count();
    }

    /** The seconds a shown duration ("00:01:05", none while blank) stands for. */
    private static long seconds(CharSequence shown) {
        // Each part multiplies the total by 60 before adding, so "00:01:05" gives 0, then 1, then
        // 65. An empty text gives 0.
        long seconds = 0;
        for (String part : shown.length() == 0 ? new String[0] : shown.toString().split(":")) {
            seconds = seconds * 60 + Long.parseLong(part);
        }
        return seconds;
    }

    @Test
    public void indoorRunShowsTheWatchFiguresStopsAndReachesSportRecordsOnce() {
        MainActivity main = harness.signedInWithWatch();
        TabLayout tabs = main.findViewById(R.id.sport_tab_layout);
        // Tab 1 is selected before the start button is tapped, so the indoor screen opens.
        tabs.getTabAt(1).select();
        Harness.click(main.findViewById(R.id.sport_start_btn));
        IndoorSportActivity indoor = Harness.next(main, IndoorSportActivity.class);
        // Completing the countdown video by hand lets the run begin.
        shadowOf(indoor.videoView).getOnCompletionListener().onCompletion(null);

        // the time and distance of one second of the watch's session, which runs 2.5 m a second
        long ran = Harness.waitFor(() -> seconds(indoor.indoorPasstimeTv.getText()) > 0 ? seconds(indoor.indoorPasstimeTv.getText()) : null);
        // The distance is ran*5/2 metres in long arithmetic, shown in km to three places: 3
        // seconds gives 15/2 = 7 m, "0.007".
        assertEquals(String.format(Locale.getDefault(), "%.3f", ran * 5 / 2 / 1000.0), indoor.indoorMileageTv.getText().toString());
        assertTrue(watchGot(SportCommands.Type.CONFIRM, (char) 0));

        Harness.click(indoor.indoorPauseIv);
        // Pause must reach the watch as CONTROL with payload 1, and stop as STOP, after which the
        // screen finishes.
        assertTrue(Harness.waitFor(() -> watchGot(SportCommands.Type.CONTROL, (char) 1)));
        Harness.click(indoor.indoorStopIv);
        assertTrue(Harness.waitFor(() -> watchGot(SportCommands.Type.STOP, (char) 0)));
        assertTrue(indoor.isFinishing());

        // the watch keeps the session: a sync uploads it, and Sport records lists it with the watch's figures
        long[] session = harness.watch.state.sessions.get(0);
        SwipeRefreshLayout home = main.findViewById(R.id.home_fragment_swipe_refresh_layout);
        // Any sync already running must end before the pull, so the pull starts a fresh one.
        SyncedApp.await(() -> !App.instance.bleService.isSyncing);
        SyncedApp.pull(home);
        // Done once the server holds exactly one sport row and the sync has ended.
        SyncedApp.await(() -> harness.server.records.rows("sport").size() == 1 && !App.instance.bleService.isSyncing);
        Harness.click(main.findViewById(R.id.home_sport_lyt));
        SportRecordActivity records = Harness.next(main, SportRecordActivity.class);
        // Two items, a month title and then the run, so the run sits at index 1.
        Harness.waitFor(() -> records.recordAdapter.getItemCount() == 2);
        SportRecordItem item = (SportRecordItem) records.recordAdapter.items.get(1);
        assertEquals(R.mipmap.sport_data_source_watch, item.dataSourceType);
        assertEquals(R.mipmap.sport_indoor_icon, item.sportType);
        // Start and end are each cut to whole seconds before subtracting: 1500 and 62900 ms give
        // 62 - 1 = 61.
        assertEquals(session[2] / 1000 - session[1] / 1000, item.sportTime);
        assertEquals(session[3] * 150 / 60, item.step);

        // the next sync lists the session again but neither asks for it nor uploads it again
        long lists = asked(BleService.HISTORY_QUERY, BleService.HISTORY_SPORT);
        SyncedApp.pull(home);
        SyncedApp.await(() -> asked(BleService.HISTORY_QUERY, BleService.HISTORY_SPORT) > lists && !App.instance.bleService.isSyncing);
        // Still exactly one session query and one server row after the second sync.
        assertEquals(1, asked(BleService.SESSION_QUERY, -1));
        assertEquals(1, harness.server.records.rows("sport").size());
    }
}
