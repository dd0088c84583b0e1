/*
 * Stores a run and a ride for a signed-up user, dated one and two days before today, then checks
 * the sport query by mode, deletion by date and time, and the summary built from the stored
 * sports. Because the dates are relative to the current day, both sports always fall in the
 * seven-day window that query asks for.
 */
package com.rendavio.network.sport;

import static com.rendavio.network.ServerSession.await;
import static org.junit.Assert.assertEquals;

import com.rendavio.network.ServerSession;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.util.List;
import java.util.concurrent.CompletableFuture;

@RunWith(RobolectricTestRunner.class)
public class AddSportInfoTaskTest {
    @Rule
    public final ServerSession session = new ServerSession();
    /**
     * Each string is a date followed by a fixed clock time, and it also serves as the key that
     * DeleteSportTask removes by.
     */
    private final String run = LocalDate.now().minusDays(1) + " 07:30:00";
    private final String ride = LocalDate.now().minusDays(2) + " 18:00:00";

    @Before
    public void setUp() throws Exception {
        session.signUp("13800000010", "pw");
        add(run, 3, 5200, 330.4, 0);
        // Mode 3 is the run, with an average pace and no speed; mode 4 is the ride, with a speed
        // and no pace.
        add(ride, 4, 20000, 0, 24.5);
    }

    private void add(String dateTime, int mode, long distance, double pace, double speed) throws Exception {
        SportInfo info = new SportInfo();
        info.setUserId(session.uid);
        info.setDateTime(dateTime);
        info.setSportMode(mode);
        info.setDistance(distance);
        info.setAvgPace(pace);
        info.setAvgSpeed(speed);
        info.setCalories(312.5);
        CompletableFuture<AddSportInfoTask.ResultEntity> done = new CompletableFuture<>();
        new AddSportInfoTask().setToken(session.token).setSportInfo(info)
                .setCallback((task, entity) -> done.complete(entity)).start(session.pool);
        // Each add must be accepted with status 200 before setUp goes on.
        assertEquals(200, await(done).status);
    }

    private List<SportInfo> query(int mode) throws Exception {
        CompletableFuture<QuerySportInfoTask.ResultEntity> done = new CompletableFuture<>();
        new QuerySportInfoTask().setToken(session.token).setUserID(session.uid).setSportMode(mode)
                .setStartDateTime(LocalDate.now().minusDays(7).toString()).setEndDateTime(LocalDate.now().toString())
                .setCallback((task, entity) -> done.complete(entity)).start(session.pool);
        return await(done).getResult();
    }

    @Test
    public void addedSportsComeBackByModeAndDeleteRemovesOne() throws Exception {
        assertEquals(2, query(0).size());
        // Mode 0 returns both sports, newest first, so the run comes before the ride.
        assertEquals(run, query(0).get(0).getDateTime());
        SportInfo running = query(3).get(0);
        assertEquals(5200, running.getDistance());
        assertEquals(312.5, running.getCalories(), 0);

        CompletableFuture<DeleteSportTask.ResultEntity> deleted = new CompletableFuture<>();
        new DeleteSportTask().setToken(session.token).setDateTime(run)
                .setCallback((task, entity) -> deleted.complete(entity)).start(session.pool);
        assertEquals(200, await(deleted).status);
        // Deleting by the run's time empties mode 3 but leaves the ride in the mode 0 list.
        assertEquals(0, query(3).size());
        assertEquals(1, query(0).size());
    }

    @Test
    public void summaryIsComputedFromTheStoredSports() throws Exception {
        CompletableFuture<QueryUserSummaryResultsTask.ResultEntity> done = new CompletableFuture<>();
        new QueryUserSummaryResultsTask().setToken(session.token).setUserID(session.uid)
                .setCallback((task, entity) -> done.complete(entity)).start(session.pool);
        QueryUserSummaryResultsTask.ResultEntity.Data summary = await(done).result;

        // Two sports on two days give a day total of 2, and the older ride gives the first start
        // time. The run's pace of 330.4 is expected as 330, while the cycling figures come
        // straight from the ride.
        assertEquals("2", summary.sport_day_total);
        assertEquals(ride, summary.first_start_time);
        assertEquals("5200", summary.run_distance_max_one_day);
        assertEquals("330", summary.run_speed_best_one_day);
        assertEquals("20000", summary.cycling_distance_max_one_day);
        assertEquals("24.5", summary.cycling_speed_best_one_day);
    }
}
