/*
 * Stores one day of steps and one sport record on the test server, then checks the score screen's
 * totals and the level screen's score, level and list. The level screen is built with the cached
 * user info cleared, so its figures come from the server.
 */
package com.rendavio.carwatch.ui.activity.user;

import static org.junit.Assert.assertEquals;

import com.rendavio.carwatch.App;
import com.rendavio.carwatch.R;
import com.rendavio.carwatch.ui.SyncedApp;
import com.rendavio.carwatch.ui.activity.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;

import app.util.DateUtil;
import start.Harness;

@RunWith(RobolectricTestRunner.class)
public class UserScoreActivityTest {
    @Rule
    public final Harness harness = new Harness();

    @Test
    public void scoreAndLevelComeFromTheStoredRecords() {
        MainActivity main = harness.signedIn();
        // a day's steps from a watch sync and an hour's run from the sport screen
        String today = DateUtil.formatDate(new Date(), "yyyy-MM-dd");
        SyncedApp.store(harness, "steps", "steps_date", today, "hours", "8", "walk_steps", "100000");
        // A sport_time of 3600 seconds is the 60 sport minutes counted into the score below.
        SyncedApp.store(harness, "sport", "id", "1", "date_time", today + " 08:00:00", "type_from", "1",
                "distance", "10000", "sport_time", "3600");

        Harness.click(main.findViewById(R.id.summaryResult_MenuItemView_UserFragment).findViewById(R.id.touchView_Button_MenuItemView));
        UserScoreActivity score = Harness.next(main, UserScoreActivity.class);
        Harness.waitFor(() -> score.userTotalStepTv.getText().length() > 0);
        // 100000 steps on a single day give a step total of 100000 and a day count of 1.
        assertEquals(score.getString(R.string.user_sport_total_steps, "100000"), score.userTotalStepTv.getText().toString());
        assertEquals(score.getString(R.string.user_sport_total_days, "1"), score.userSportDaysTv.getText().toString());

        // the level screen as a new process opens it: nothing cached, so it asks the server
        App.instance.userInfo = null;
        // Built directly rather than through navigation, so it starts the way a freshly started
        // process would.
        UserLevelActivity level = Robolectric.buildActivity(UserLevelActivity.class).setup().get();
        Harness.waitFor(() -> level.userLevelListRv.getAdapter() != null);
        // 100000 steps / 100 + 60 sport minutes = 1060, past level 2's 1000
        assertEquals(level.getString(R.string.user_cur_level_score, 1060), level.userScoreTv.getText().toString());
        assertEquals(level.getString(R.string.user_level, 2), level.userLevelTv.getText().toString());
        // The level list must hold 20 entries.
        assertEquals(20, level.userLevelListRv.getAdapter().getItemCount());
    }
}
