/*
 * Posts hourly step records for one day and checks how the step query returns them per hour and,
 * with hours set to 24, as one daily total.
 */
package com.rendavio.network.health.step;

import static com.rendavio.network.ServerSession.await;
import static org.junit.Assert.assertEquals;

import com.rendavio.network.ServerSession;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CompletableFuture;

@RunWith(RobolectricTestRunner.class)
public class AddStepInfoTaskTest {
    @Rule
    public final ServerSession session = new ServerSession();

    private void add(String hour, String steps) throws Exception {
        StepInfo info = new StepInfo();
        info.setUserID(session.uid);
        info.setStepDate("2024-05-01");
        info.setHour(hour);
        info.setStepCount(steps);
        info.setCalories("1500");
        info.setDistance("80.5");
        CompletableFuture<AddStepInfoTask.ResultEntity> done = new CompletableFuture<>();
        new AddStepInfoTask().setToken(session.token).setStepInfo(info)
                .setCallback((task, entity) -> done.complete(entity)).start(session.pool);
        await(done);
    }

    /**
     * Both queries cover the same single day; only the hours value changes how rows are grouped.
     */
    private List<StepInfo> query(String hours) throws Exception {
        CompletableFuture<QueryStepInfoTask.ResultEntity> done = new CompletableFuture<>();
        new QueryStepInfoTask().setToken(session.token).setUserID(session.uid)
                .setStartDateTime("2024-05-01").setEndDateTime("2024-05-01").setHours(hours)
                .setCallback((task, entity) -> done.complete(entity)).start(session.pool);
        return await(done).getResult();
    }

    @Test
    public void hourlyStepsComeBackByHourAndSummedForTheDailyView() throws Exception {
        session.signUp("13800000050", "pw");
        add("8", "100");
        add("9", "250");
        // A second record for hour 9 is expected to replace the first rather than add a row, so
        // the day holds two hours.
        add("9", "300");

        // An empty hours value returns one row per stored hour.
        assertEquals(2, query("").size());
        StepInfo day = query("24").get(0);
        // The daily sums use the kept rows: steps 100 + 300 = 400, calories 1500 × 2 = 3000,
        // distance 80.5 × 2 = 161.
        assertEquals("400", day.stepCount);
        assertEquals("3000", day.calories);
        assertEquals("161", day.distance);
    }
}
