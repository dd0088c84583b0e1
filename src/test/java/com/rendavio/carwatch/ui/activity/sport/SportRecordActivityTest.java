/*
 * Robolectric tests of the sport records list. Runs are stored on the server as phone-recorded
 * rows, and the list groups them by month with the newest month open. Tapping a run opens its
 * detail with the distance in km. Long-pressing it and confirming deletes it on the server too. A
 * run with zero seconds is still listed.
 */
package com.rendavio.carwatch.ui.activity.sport;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;

import com.rendavio.carwatch.R;
import com.rendavio.carwatch.ui.SyncedApp;
import com.rendavio.carwatch.ui.activity.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Date;

import app.util.DateUtil;
import start.Harness;

@RunWith(RobolectricTestRunner.class)
public class SportRecordActivityTest {
    @Rule
    public final Harness harness = new Harness();

    /** A run recorded on the phone, as the server holds it. */
    private void run(String id, Date start, long metres, long seconds) {
        // type_from 1 marks a run recorded on the phone. Distance is in metres and sport_time in
        // seconds, both passed as strings.
        SyncedApp.store(harness, "sport", "id", id, "date_time", DateUtil.formatDate(start, "yyyy-MM-dd HH:mm:ss"),
                "type_from", "1", "distance", String.valueOf(metres), "sport_time", String.valueOf(seconds));
    }

    @Test
    public void recordsAreListedByMonthShownAndDeleted() {
        MainActivity main = harness.signedIn();
        run("1", DateUtil.dayStart(new Date()), 5234, 1800);
        // 40 days back always falls in an earlier month, so two month titles appear.
        run("2", DateUtil.minusDays(new Date(), 40), 3000, 1200);
        Harness.click(main.findViewById(R.id.home_sport_lyt));
        SportRecordActivity records = Harness.next(main, SportRecordActivity.class);
        // the newest month is open (title + its run), the older one closed (title only)
        Harness.waitFor(() -> records.recordAdapter.getItemCount() == 3
                && records.sportRecordRcv.findViewHolderForAdapterPosition(2) != null);

        Harness.click(records.sportRecordRcv.findViewHolderForAdapterPosition(1).itemView
                .findViewById(R.id.sport_record_item_conlyt));
        SportRecordDetailActivity detail = Harness.next(records, SportRecordDetailActivity.class);
        // 5234 m is shown as "5.23" km, to two places.
        assertEquals("5.23", detail.sportDetailDistanceTv.getText().toString());

        records.sportRecordRcv.findViewHolderForAdapterPosition(1).itemView
                .findViewById(R.id.sport_record_item_conlyt).performLongClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        Harness.click(dialog.findViewById(R.id.dialog_positive_tv));
        // After the delete only the two month titles remain, and the server keeps just the 3000 m
        // run.
        Harness.waitFor(() -> records.recordAdapter.getItemCount() == 2);
        assertEquals(1, harness.server.records.rows("sport").size());
        assertEquals("3000", harness.server.records.rows("sport").get(0).get("distance"));
    }

    @Test
    public void runWithoutTimeIsListed() {
        MainActivity main = harness.signedIn();
        run("1", DateUtil.dayStart(new Date()), 120, 0);
        Harness.click(main.findViewById(R.id.home_sport_lyt));
        SportRecordActivity records = Harness.next(main, SportRecordActivity.class);
        // Two items, the month title and the run, even though its time is 0 seconds.
        Harness.waitFor(() -> records.recordAdapter.getItemCount() == 2);
    }
}
