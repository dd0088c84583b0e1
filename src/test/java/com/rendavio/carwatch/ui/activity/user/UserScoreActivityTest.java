package com.rendavio.carwatch.ui.activity.user;

import static org.junit.Assert.assertEquals;

import com.rendavio.carwatch.App;
import com.rendavio.carwatch.R;
import com.rendavio.carwatch.ui.activity.MainActivity;
import com.rendavio.network.health.step.AddStepInfoTask;
import com.rendavio.network.health.step.StepInfo;
import com.rendavio.network.sport.AddSportInfoTask;
import com.rendavio.network.sport.SportInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;
import java.util.concurrent.CompletableFuture;

import app.prefs.PreferenceStore;
import app.util.DateUtil;
import start.Harness;

@RunWith(RobolectricTestRunner.class)
public class UserScoreActivityTest {
    @Rule
    public final Harness harness = new Harness();

    /** Stores a day's steps as the watch sync does and an hour's run as the sport screen does. */
    private static void storeRecords() {
        String token = PreferenceStore.getInstance("sport_watch").getString("token");
        StepInfo steps = new StepInfo();
        steps.stepDate = DateUtil.formatDate(new Date(), "yyyy-MM-dd");
        steps.hour = "8";
        steps.stepCount = "100000";
        CompletableFuture<Object> stored = new CompletableFuture<>();
        new AddStepInfoTask().setToken(token).setStepInfo(steps).setCallback((t, e) -> stored.complete(e)).start(App.threadPool);
        stored.join();
        SportInfo run = new SportInfo();
        run.setDateTime(DateUtil.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss"));
        run.setTypeFrom(1);
        run.setDistance(10000);
        run.setSportTime(3600);
        CompletableFuture<Object> uploaded = new CompletableFuture<>();
        new AddSportInfoTask().setToken(token).setSportInfo(run).setCallback((t, e) -> uploaded.complete(e)).start(App.threadPool);
        uploaded.join();
    }

    @Test
    public void scoreAndLevelComeFromTheStoredRecords() {
        MainActivity main = harness.signedIn();
        storeRecords();

        Harness.click(main.findViewById(R.id.summaryResult_MenuItemView_UserFragment).findViewById(R.id.touchView_Button_MenuItemView));
        UserScoreActivity score = Harness.next(main, UserScoreActivity.class);
        Harness.waitFor(() -> score.userTotalStepTv.getText().length() > 0);
        assertEquals(score.getString(R.string.user_sport_total_steps, "100000"), score.userTotalStepTv.getText().toString());
        assertEquals(score.getString(R.string.user_sport_total_days, "1"), score.userSportDaysTv.getText().toString());

        // the level screen as a new process opens it: nothing cached, so it asks the server
        App.instance.userInfo = null;
        UserLevelActivity level = Robolectric.buildActivity(UserLevelActivity.class).setup().get();
        Harness.waitFor(() -> level.userLevelListRv.getAdapter() != null);
        // 100000 steps / 100 + 60 sport minutes = 1060, past level 2's 1000
        assertEquals(level.getString(R.string.user_cur_level_score, 1060), level.userScoreTv.getText().toString());
        assertEquals(level.getString(R.string.user_level, 2), level.userLevelTv.getText().toString());
        assertEquals(20, level.userLevelListRv.getAdapter().getItemCount());
    }
}
