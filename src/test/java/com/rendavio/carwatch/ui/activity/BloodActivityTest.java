/*
 * Places blood records straight into the server's store and reaches the blood screen through the
 * user data page. A pull-to-refresh then loads the rows, and the test checks the header, the list
 * and a delete by long press. A second test opens the same activity with intent type 6 and no
 * records and checks the empty placeholders.
 */
package com.rendavio.carwatch.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.rendavio.carwatch.App;
import com.rendavio.carwatch.R;
import com.rendavio.carwatch.ui.SyncedApp;
import com.rendavio.carwatch.ui.activity.user.UserDataActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Date;

import app.util.DateUtil;
import start.Harness;

@RunWith(RobolectricTestRunner.class)
public class BloodActivityTest {
    @Rule
    public final Harness harness = new Harness();

    @Test
    public void bloodPressureFromTheServerNewestFirstAndALongPressDeletesARow() {
        MainActivity main = harness.signedIn();
        String today = DateUtil.formatDate(new Date(), "yyyy-MM-dd");
        String yesterday = DateUtil.formatDate(DateUtil.minusDays(new Date(), 1), "yyyy-MM-dd");
        // Yesterday's reading is stored first, so the newest-first order below does not come from
        // insertion order.
        SyncedApp.store(harness, "blood_pressure", "date_time", yesterday + " 08:00:00", "sbp", "121", "dbp", "79");
        SyncedApp.store(harness, "blood_pressure", "date_time", today + " 08:00:00", "sbp", "118", "dbp", "76");
        Harness.click(((com.rendavio.carwatch.ui.view.MenuItemView) main.findViewById(R.id.userData_MenuItemView_UserFragment)).touchView);
        UserDataActivity data = Harness.next(main, UserDataActivity.class);
        Harness.click(data.findViewById(R.id.user_data_bp_layout));
        BloodActivity blood = Harness.next(data, BloodActivity.class);
        // The pull calls the refresh listener directly, and settle waits for the network tasks and
        // the screen updates they post.
        SyncedApp.pull(blood.swipeRefreshLayout);
        SyncedApp.settle();

        assertEquals("118/76", blood.bloodNumTv.getText().toString());
        // The header splits the stored date_time at its space into a date line and a time line.
        assertEquals(today + "\n08:00:00", blood.dataTimeTv.getText().toString());
        assertEquals(2, blood.adapter.getItemCount());
        // List rows add the unit to the value; the header does not.
        assertEquals("121/79mmHg", blood.items.get(1).name);

        // Long-pressing the first row (today's reading) opens a confirmation dialog, and its
        // positive button deletes that row.
        blood.recyclerView.getChildAt(0).findViewById(R.id.blood_item_conlyt).performLongClick();
        Harness.click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive_tv));
        // The list shrinks at once without another refresh, so yesterday's row moves to index 0.
        assertEquals(1, blood.adapter.getItemCount());
        assertEquals("121/79mmHg", blood.items.get(0).name);
    }

    @Test
    public void noBloodOxygenShowsNoData() {
        harness.signedIn();
        BloodActivity blood = Robolectric.buildActivity(BloodActivity.class,
                new Intent(App.instance, BloodActivity.class).putExtra("intent_type", 6)).setup().get();
        SyncedApp.pull(blood.swipeRefreshLayout);
        SyncedApp.settle();
        // With no rows the value falls back to "-/-", and the time label shows the no-data string
        // with its spaces turned into line breaks.
        assertEquals("-/-", blood.bloodNumTv.getText().toString());
        assertEquals(blood.getString(R.string.no_data).replace(" ", "\n"), blood.dataTimeTv.getText().toString());
        assertEquals(0, blood.adapter.getItemCount());
    }
}
