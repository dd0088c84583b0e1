package com.rendavio.carwatch.ui.activity.sport;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;

import com.rendavio.carwatch.App;
import com.rendavio.carwatch.R;
import com.rendavio.carwatch.ui.activity.MainActivity;
import com.rendavio.network.sport.AddSportInfoTask;
import com.rendavio.network.sport.SportInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Date;
import java.util.concurrent.CompletableFuture;

import app.prefs.PreferenceStore;
import app.util.DateUtil;
import start.Harness;

@RunWith(RobolectricTestRunner.class)
public class SportRecordActivityTest {
    @Rule
    public final Harness harness = new Harness();

    /** Uploads a phone-recorded run the way SportMapActivity does. */
    private static void upload(Date start, long metres, long seconds) {
        SportInfo info = new SportInfo();
        info.setDateTime(DateUtil.formatDate(start, "yyyy-MM-dd HH:mm:ss"));
        info.setTypeFrom(1);
        info.setDistance(metres);
        info.setSportTime(seconds);
        CompletableFuture<Object> done = new CompletableFuture<>();
        new AddSportInfoTask().setToken(PreferenceStore.getInstance("sport_watch").getString("token"))
                .setSportInfo(info).setCallback((task, entity) -> done.complete(entity)).start(App.threadPool);
        done.join();
    }

    @Test
    public void recordsAreListedByMonthShownAndDeleted() {
        MainActivity main = harness.signedIn();
        upload(DateUtil.dayStart(new Date()), 5234, 1800);
        upload(DateUtil.minusDays(new Date(), 40), 3000, 1200);
        Harness.click(main.findViewById(R.id.home_sport_lyt));
        SportRecordActivity records = Harness.next(main, SportRecordActivity.class);
        // the newest month is open (title + its run), the older one closed (title only)
        Harness.waitFor(() -> records.recordAdapter.getItemCount() == 3
                && records.sportRecordRcv.findViewHolderForAdapterPosition(2) != null);

        Harness.click(records.sportRecordRcv.findViewHolderForAdapterPosition(1).itemView
                .findViewById(R.id.sport_record_item_conlyt));
        SportRecordDetailActivity detail = Harness.next(records, SportRecordDetailActivity.class);
        assertEquals("5.23", detail.sportDetailDistanceTv.getText().toString());

        records.sportRecordRcv.findViewHolderForAdapterPosition(1).itemView
                .findViewById(R.id.sport_record_item_conlyt).performLongClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        Harness.click(dialog.findViewById(R.id.dialog_positive_tv));
        Harness.waitFor(() -> records.recordAdapter.getItemCount() == 2);
        assertEquals(1, harness.server.records.rows("sport").size());
        assertEquals("3000", harness.server.records.rows("sport").get(0).get("distance"));
    }
}
