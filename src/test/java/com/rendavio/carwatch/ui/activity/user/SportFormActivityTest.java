/*
 * Stores hourly step records on the test server, opens the sport report from the user tab and
 * reads its charts. steps writes one hour's record. month reads the line chart's value at an x
 * position and gives -1 when there is no entry there. The week test checks the monthly totals and
 * the left arrow; the month test finds which bar carries today's steps.
 */
package com.rendavio.carwatch.ui.activity.user;

import static org.junit.Assert.assertEquals;

import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.rendavio.carwatch.R;
import com.rendavio.carwatch.ui.SyncedApp;
import com.rendavio.carwatch.ui.activity.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.Date;

import app.util.DateUtil;
import start.Harness;

@RunWith(RobolectricTestRunner.class)
public class SportFormActivityTest {
    @Rule
    public final Harness harness = new Harness();

    /** One hour of steps, as the server holds them from a watch sync. */
    private void steps(Date day, int hour, int count) {
        // The day is formatted as yyyy-MM-dd, and the hour and count are stored as strings.
        SyncedApp.store(harness, "steps", "steps_date", DateUtil.formatDate(day, "yyyy-MM-dd"), "hours", String.valueOf(hour),
                "walk_steps", String.valueOf(count));
    }

    /** The line chart's total of the month at x (0 two months back, 2 the report's month). */
    private static float month(SportFormActivity report, int x) {
        Entry entry = report.lineChart.getData().getDataSetByIndex(0).getEntryForXValue(x);
        // Returning -1 for a missing entry keeps conditions such as month(report, 2) > 0 false
        // until the chart is filled.
        return entry == null ? -1 : entry.getY();
    }

    @Test
    public void weekReportTotalsTheStepsByMonth() {
        MainActivity main = harness.signedIn();
        Date today = new Date();
        steps(today, 8, 1000);
        steps(today, 9, 500);
        steps(DateUtil.minusMonths(today, 1), 10, 2000);
        Calendar monthStart = Calendar.getInstance();
        monthStart.set(Calendar.DAY_OF_MONTH, 1);
        // The day before the first of this month is the last day of last month, so its 300 steps
        // add to last month's 2000.
        steps(DateUtil.minusDays(monthStart.getTime(), 1), 10, 300);

        Harness.click(main.findViewById(R.id.sportReport_MenuItemView_UserFragment).findViewById(R.id.touchView_Button_MenuItemView));
        FormListActivity list = Harness.next(main, FormListActivity.class);
        Harness.click(list.findViewById(R.id.user_sport_from_week_layout));
        SportFormActivity report = Harness.next(list, SportFormActivity.class);
        assertEquals(report.getString(R.string.user_sport_form_week), report.getTitleView().getText().toString());

        Harness.waitFor(() -> month(report, 2) > 0);
        // Worked totals: this month is 1000 + 500 = 1500 at x 2, last month is 2000 + 300 = 2300
        // at x 1, and two months back has an entry of 0 at x 0.
        assertEquals(0, month(report, 0), 0);
        assertEquals(2300, month(report, 1), 0);
        assertEquals(1500, month(report, 2), 0);

        // the left arrow goes back a month: last month's total, to its last day, moves to the report's place
        Harness.click(report.findViewById(R.id.sport_form_left_iv));
        Harness.waitFor(() -> month(report, 2) == 2300);
        // After the shift, x 1 is two months before today, which has no steps.
        assertEquals(0, month(report, 1), 0);
    }

    @Test
    public void monthReportShowsTodaysStepsOnTodaysBar() {
        MainActivity main = harness.signedIn();
        steps(new Date(), 8, 1000);

        Harness.click(main.findViewById(R.id.sportReport_MenuItemView_UserFragment).findViewById(R.id.touchView_Button_MenuItemView));
        FormListActivity list = Harness.next(main, FormListActivity.class);
        Harness.click(list.findViewById(R.id.user_sport_from_month_layout));
        SportFormActivity report = Harness.next(list, SportFormActivity.class);
        Harness.waitFor(() -> month(report, 2) > 0);

        // Scans every bar for the one worth 1000 and keeps its x; only today's record holds that
        // count.
        IBarDataSet bars = report.barChart.getData().getDataSetByIndex(0);
        float day = -1;
        for (int i = 0; i < bars.getEntryCount(); i++) {
            BarEntry bar = bars.getEntryForIndex(i);
            if (bar.getY() == 1000) day = bar.getX();
        }
        // Bars start at x 0 for the first day of the month, so today's bar sits at the day of the
        // month minus one; on the 15th it is x 14.
        assertEquals(Calendar.getInstance().get(Calendar.DAY_OF_MONTH) - 1, day, 0);
    }
}
