/*
 * Posts three heart-rate readings over two days for a signed-up user, then checks the reading
 * query by start time and the per-day minimum and maximum query. The add helper waits for each
 * post, so all readings are stored in order before the queries run.
 */
package com.rendavio.network.health.hr;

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
public class AddHrInfoTaskTest {
    @Rule
    public final ServerSession session = new ServerSession();

    private void add(String date, String time, String hr) throws Exception {
        HrsInfo info = new HrsInfo();
        info.userID = session.uid;
        info.date = date;
        info.time = time;
        info.hr = hr;
        CompletableFuture<AddHrInfoTask.ResultEntity> done = new CompletableFuture<>();
        new AddHrInfoTask().setToken(session.token).setHrInfo(info)
                .setCallback((task, entity) -> done.complete(entity)).start(session.pool);
        await(done);
    }

    @Test
    public void readingsAddedByDateAndTimeGiveEachDaysMinAndMax() throws Exception {
        session.signUp("13800000020", "pw");
        add("2024-05-01", "08:00:00", "61");
        add("2024-05-01", "12:00:00", "95");
        // The first day has 61 and 95, so its expected minimum is 61 and its maximum 95; the
        // second day has one reading.
        add("2024-05-02", "09:15:00", "70");

        CompletableFuture<QueryHrInfoTask.ResultEntity> readings = new CompletableFuture<>();
        new QueryHrInfoTask().setToken(session.token).setUserID(session.uid).setStartDateTime("2024-05-02 00:00:00")
                .setCallback((task, entity) -> readings.complete(entity)).start(session.pool);
        // Starting at midnight of the second day, the first reading returned should be that day's
        // only reading, with its date and time joined by a space.
        assertEquals("2024-05-02 09:15:00", await(readings).getResult().get(0).getDateTime());

        CompletableFuture<QueryMinMaxHrListTask.ResultEntity> done = new CompletableFuture<>();
        new QueryMinMaxHrListTask().setToken(session.token).setUserID(session.uid)
                .setStartDateTime("2024-05-01").setEndDateTime("2024-05-02")
                .setCallback((task, entity) -> done.complete(entity)).start(session.pool);
        List<QueryMinMaxHrListTask.MinMaxHrItem> days = await(done).result;
        // Two days lie in the range, and the earlier day is expected first.
        assertEquals(2, days.size());
        assertEquals("2024-05-01", days.get(0).dateTime);
        assertEquals(61, days.get(0).hrMin);
        assertEquals(95, days.get(0).hrMax);
    }
}
